/*
 * Holds outgoing mail settings: server, port, login, an ssl value, a sender, up to five receiver
 * addresses and an enabled switch.
 */
package camera.app.bean;

/**
 * Receivers are five separate fields rather than a list, so each slot is set on its own and any
 * slot not set stays null. Unlike several beans here, the class is not Serializable.
 */
public class MailBean {
	private String svr;
	private String user;
	private int port;
	private String pwd;
	/**
	 * ssl is an int rather than a boolean, unlike enabled, and this class gives no meaning to its
	 * values.
	 */
	private int ssl;
	private String sender;
	private String receiver1;
	private String receiver2;
	private String receiver3;
	private String receiver4;
	private String receiver5;
	
	
	/**
	 * 是否启用邮件服务
	 */
	private boolean enabled;
	
	
	/**
	 * enabled starts as false, so isEnabled returns false until this is called with true.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public String getPwd() {
		return pwd;
	}
	public String getReceiver1() {
		return receiver1;
	}
	public String getReceiver2() {
		return receiver2;
	}
	public String getReceiver3() {
		return receiver3;
	}
	public void setSender(String sender) {
		this.sender = sender;
	}
	public String getSender() {
		return sender;
	}
	public void setSvr(String svr) {
		this.svr = svr;
	}
	public String getSvr() {
		return svr;
	}
	public String getUser() {
		return user;
	}
	public boolean isEnabled() {
		return enabled;
	}
	@Override
	public String toString() {
		return "MailBean [svr=" + svr + ", user=" + user + ", port=" + port
				+ ", pwd=" + pwd + ", ssl=" + ssl + ", sender=" + sender
				+ ", receiver1=" + receiver1 + ", receiver2=" + receiver2
				+ ", receiver3=" + receiver3 + ", receiver4=" + receiver4 + "]";
	}
	/**
	 * Returns 0 until setPort runs; no default port is supplied here.
	 */
	public int getPort() {
		return port;
	}
	public void setSsl(int ssl) {
		this.ssl = ssl;
	}
	public void setReceiver2(String receiver2) {
		this.receiver2 = receiver2;
	}
	public void setReceiver3(String receiver3) {
		this.receiver3 = receiver3;
	}
	public void setReceiver4(String receiver4) {
		this.receiver4 = receiver4;
	}
	public String getReceiver4() {
		return receiver4;
	}
	public void setReceiver5(String receiver5) {
		this.receiver5 = receiver5;
	}
	public int getSsl() {
		return ssl;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public void setPort(int port) {
		this.port = port;
	}
	public void setReceiver1(String receiver1) {
		this.receiver1 = receiver1;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
}
