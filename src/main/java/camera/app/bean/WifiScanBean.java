/*
 * Holds one Wi-Fi scan entry: SSID, MAC, security, dbm0, dbm1, mode and channel, together with a
 * did string.
 */
package camera.app.bean;

import java.io.Serializable;

/**
 * did, mac, dbm1 and mode have setters but no getters, so outside code sees them only through
 * toString; channel has a getter but no setter and stays 0.
 */
public class WifiScanBean implements Serializable{

	private String did;
	private String ssid;
	private String mac;
	private int security;
	private int dbm0;
	private int dbm1;
	private int mode;
	private int channel;
	
	public void setDid(String did) {
		this.did = did;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	public void setSsid(String ssid) {
		this.ssid = ssid;
	}
	public String getSsid() {
		return ssid;
	}
	public void setDbm0(int dbm0) {
		this.dbm0 = dbm0;
	}
	public int getDbm0() {
		return dbm0;
	}
	public int getSecurity() {
		return security;
	}
	public void setSecurity(int security) {
		this.security = security;
	}
	public int getChannel() {
		return channel;
	}
	public void setDbm1(int dbm1) {
		this.dbm1 = dbm1;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	
	@Override
	public String toString() {
		return "WifiScanBean [did=" + did + ", ssid=" + ssid + ", mac=" + mac
				+ ", security=" + security + ", dbm0=" + dbm0 + ", dbm1="
				+ dbm1 + ", mode=" + mode + ", channel=" + channel + "]";
	}
	
	
}
