/*
 * Holds device clock settings: now and tz as ints, an NTP enable flag, an NTP server name and a
 * timeSetting value.
 */
package camera.app.bean;

/**
 * Does not implement Serializable, unlike most beans in this package, so writing an instance with
 * ObjectOutputStream throws NotSerializableException.
 */
public class DateBean {

	/**
	 * All int fields start at 0 and ntpServer starts at null until their setters run; no ranges
	 * are checked.
	 */
	private int now;
	private int tz;
	private int ntpEnable;
	private String ntpServer;
	public int getTimeSetting(){
		return timeSetting;
	}
	private int timeSetting;
	public int getNow() {
		return now;
	}
	public int getNtpEnable() {
		return ntpEnable;
	}
	public void setTz(int tz) {
		this.tz = tz;
	}
	public int getTz() {
		return tz;
	}
	@Override
	public String toString() {
		return "DateBean [now=" + now + ", tz=" + tz + ", ntp_enable="
				+ ntpEnable + ", ntp_ser=" + ntpServer + "]";
	}
	public void setTimeSetting(int timeSetting) {
		this.timeSetting = timeSetting;
	}
	public void setNow(int now) {
		this.now = now;
	}
	public void setNtpEnable(int ntpEnable) {
		this.ntpEnable = ntpEnable;
	}
	public String getNtpServer() {
		return ntpServer;
	}
	public void setNtpServer(String ntpServer) {
		this.ntpServer = ntpServer;
	}
}
