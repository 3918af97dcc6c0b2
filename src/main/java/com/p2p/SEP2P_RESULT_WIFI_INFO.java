/*
 * Decodes one 204-byte entry of a WiFi scan result: SSID and MAC in 64-byte text fields, two
 * 32-byte signal-quality text fields, then auth type, mode and channel as little-endian ints.
 */
package com.p2p;

import com.utility.Convert;

//WiFi 扫描结果中的一条 (204 字节); 消息 0x135 = 4 字节数目 + N 条
public class SEP2P_RESULT_WIFI_INFO {

	/**
	 * 204 bytes = 64 + 64 + 32 + 32 + 3 ints × 4.
	 */
	public static final int MY_LEN = 204;

	String chSSID;   //[64]
	String chMAC;    //[64]
	String dbm0;     //[32] 信号质量 (十进制文字)
	String dbm1;     //[32]
	int nAuthType;   //加密方式
	int nMode;       //模式
	int nChannel;    //信道

	public SEP2P_RESULT_WIFI_INFO(byte[] data) {
		chSSID = Convert.bytesToString(data, 0);
		chMAC = Convert.bytesToString(data, 64);
		// Signal values stay as text, so callers must parse them to compare them as numbers.
		dbm0 = Convert.bytesToString(data, 128);
		dbm1 = Convert.bytesToString(data, 160);
		// The ints start after the four strings at 192 and step by 4.
		nAuthType = Convert.byteArrayToInt_Little(data, 192);
		nMode = Convert.byteArrayToInt_Little(data, 196);
		nChannel = Convert.byteArrayToInt_Little(data, 200);
	}

	public String getSSID() {
		return chSSID;
	}

	public String getMac() {
		return chMAC;
	}

	public String getdbmo() {
		return dbm0;
	}

	public String getdbm1() {
		return dbm1;
	}

	public int getAuthType() {
		return nAuthType;
	}

	public int getMode() {
		return nMode;
	}

	public int getChannel() {
		return nChannel;
	}
}
// 结构体定义结束
