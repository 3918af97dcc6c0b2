/*
 * Holds a device's Wi-Fi settings: enable flag, SSID, channel, mode, authtype, encryp, keyformat,
 * defkey, four keys each with a bit count, a WPA pre-shared key and a WMM flag. Callers fill an
 * instance through setters and read it back through getters or toString. The class checks no value
 * and links no field to another, so keeping defkey, the keys and their bit counts consistent with
 * each other is left to the code that sets them.
 */
package camera.app.bean;

import java.io.Serializable;

/**
 * key1 to key4 and key1Bits to key4Bits are parallel pairs of fields; setting one pair leaves the
 * other three as they were. Serializable with no declared serialVersionUID, so any change to the
 * fields changes the derived one.
 */
public class WifiBean implements Serializable{

	/**
	 * did has only a setter here, so toString is the one member that reads it back.
	 */
	private String did;
	private int enable;
	private String ssid;
	private int channel;
	private int mode;
	private int authtype;
	private int encryp;
	private int keyformat;
	private int defkey;
	private String key1;
	private String key2;
	private String key3;
	private String key4;
	/**
	 * Bit counts default to 0 while the key strings default to null, so an unset slot shows as
	 * null with 0 bits.
	 */
	private int key1Bits;
	private int key2Bits;
	private int key3Bits;
	private int key4Bits;
	private String wpaPsk;
	private int wmmEnabled;
	
	public void setDid(String did) {
		this.did = did;
	}

	public int getChannel() {
		return channel;
	}

	public int getWmmEnabled() {
		return wmmEnabled;
	}

	public int getDefkey() {
		return defkey;
	}

	public int getEnable() {
		return enable;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public String getKey1() {
		return key1;
	}

	public int getKey1Bits() {
		return key1Bits;
	}

	public String getKey2() {
		return key2;
	}

	public int getKey2Bits() {
		return key2Bits;
	}

	public void setKeyformat(int keyformat) {
		this.keyformat = keyformat;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public String getKey4() {
		return key4;
	}

	public int getKey4Bits() {
		return key4Bits;
	}

	public int getKeyformat() {
		return keyformat;
	}

	public int getMode() {
		return mode;
	}

	public String getSsid() {
		return ssid;
	}

	public String getWpaPsk() {
		return wpaPsk;
	}

	/**
	 * Labels use snake_case forms such as key1_bits and wpa_psk instead of the field names.
	 */
	@Override
	public String toString() {
		return "WifiBean [did=" + did + ", enable=" + enable + ", ssid=" + ssid
				+ ", channel=" + channel + ", mode=" + mode + ", authtype="
				+ authtype + ", encryp=" + encryp + ", keyformat=" + keyformat
				+ ", defkey=" + defkey + ", key1=" + key1 + ", key2=" + key2
				+ ", key3=" + key3 + ", key4=" + key4 + ", key1_bits="
				+ key1Bits + ", key2_bits=" + key2Bits + ", key3_bits="
				+ key3Bits + ", key4_bits=" + key4Bits + ", wpa_psk=" + wpaPsk
				+ "]";
	}

	public int getAuthtype() {
		return authtype;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public void setWmmEnabled(int wmmEnabled) {
		this.wmmEnabled = wmmEnabled;
	}

	public void setDefkey(int defkey) {
		this.defkey = defkey;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}

	public int getEncryp() {
		return encryp;
	}

	public void setKey1Bits(int key1Bits) {
		this.key1Bits = key1Bits;
	}

	public void setKey2Bits(int key2Bits) {
		this.key2Bits = key2Bits;
	}

	public void setKey3Bits(int key3Bits) {
		this.key3Bits = key3Bits;
	}

	public void setKey4Bits(int key4Bits) {
		this.key4Bits = key4Bits;
	}

	public String getKey3() {
		return key3;
	}

	public int getKey3Bits() {
		return key3Bits;
	}

	public void setAuthtype(int authtype) {
		this.authtype = authtype;
	}

	public void setKey1(String key1) {
		this.key1 = key1;
	}

	public void setKey2(String key2) {
		this.key2 = key2;
	}

	public void setKey3(String key3) {
		this.key3 = key3;
	}

	public void setKey4(String key4) {
		this.key4 = key4;
	}

	public void setEncryp(int encryp) {
		this.encryp = encryp;
	}

	public void setWpaPsk(String wpaPsk) {
		this.wpaPsk = wpaPsk;
	}
}
