/*
 * Holds FTP upload settings: server, user, password, port, mode, upload interval, directory, retry
 * count and a passive-mode flag, filled and read through accessors.
 */
package camera.app.bean;

public class FtpBean {

	private String svrFtp;
	private String user;
	private String pwd;
	/**
	 * port, mode and the other int fields default to 0 until set, and no range checks are made, so
	 * any int value is stored as given.
	 */
	private int port;
	private int mode;
	private int uploadInterval;
	private String dir;
	private int retryCount;
	private int passiveMode;
	public String getDir() {
		return dir;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	public void setSvrFtp(String svrFtp) {
		this.svrFtp = svrFtp;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getPwd() {
		return pwd;
	}
	public String getSvrFtp() {
		return svrFtp;
	}
	public int getUploadInterval(){
		return uploadInterval;
	}
	public String getUser() {
		return user;
	}
	@Override
	public String toString() {
		return "FtpBean [svr_ftp=" + svrFtp + ", user=" + user
				+ ", pwd=" + pwd + ", port=" + port + ", mode=" + mode
				+ ", upload_interval=" + uploadInterval + ", dir=" + dir + "]";
	}
	public void setDir(String dir) {
		this.dir = dir;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	public void setPort(int port) {
		this.port = port;
	}
	public int getPort() {
		return port;
	}
	/**
	 * This uploadInterval is separate from the field of the same name in AlarmBean; setting one
	 * does not change the other.
	 */
	public void setUploadInterval(int uploadInterval) {
		this.uploadInterval = uploadInterval;
	}
	public void setPassiveMode(int passiveMode) {
		this.passiveMode = passiveMode;
	}
	public int getPassiveMode() {
		return passiveMode;
	}
	public int getMode() {
		return mode;
	}
	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}
}
