/*
 * Decodes the current-WiFi body from fixed offsets: the enable flag, the SSID text, channel, mode
 * and auth ints, the WEP settings, and the WPA passphrase text. Strings are NUL-terminated UTF-8
 * and ints are little-endian, both read through Convert in the constructor. Several WEP fields are
 * decoded but have no getter, so other classes cannot reach them.
 */
package com.p2p;

import com.utility.Convert;

//获取当前WiFi回复 (IPC->APP), 消息 0x131; 设置请求 0x132 用同样的布局
public class MSG_GET_CURRENT_WIFI_RESP {

	/**
	 * 428 bytes: the WPA passphrase field starts at 364 and is 64 bytes long.
	 */
	public static final int MY_LEN = 428;

	int bEnable;          //是否启用
	String chSSID;        //[64]
	int nChannel;         //信道
	int nMode;            //模式
	int nAuthtype;        //加密方式
	int nWEPEncrypt;
	int nWEPKeyFormat;
	int nWEPDefaultKey;
	String chWEPKey1;     //[64]
	String chWEPKey2;     //[64]
	String chWEPKey3;     //[64]
	String chWEPKey4;     //[64]
	int nWEPKey1_bits;
	int nWEPKey2_bits;
	int nWEPKey3_bits;
	int nWEPKey4_bits;
	String chWPAPsk;      //[64] 密码

	public MSG_GET_CURRENT_WIFI_RESP(byte[] data) {
		bEnable = Convert.byteArrayToInt_Little(data, 0);
		// The SSID field is 64 bytes, so the next int sits at 4 + 64 = 68.
		chSSID = Convert.bytesToString(data, 4);
		nChannel = Convert.byteArrayToInt_Little(data, 68);
		nMode = Convert.byteArrayToInt_Little(data, 72);
		nAuthtype = Convert.byteArrayToInt_Little(data, 76);
		nWEPEncrypt = Convert.byteArrayToInt_Little(data, 80);
		nWEPKeyFormat = Convert.byteArrayToInt_Little(data, 84);
		nWEPDefaultKey = Convert.byteArrayToInt_Little(data, 88);
		// The four WEP key strings start 64 bytes apart (92, 156, 220, 284), and their four
		// bit-count ints follow at 348 to 360.
		chWEPKey1 = Convert.bytesToString(data, 92);
		chWEPKey2 = Convert.bytesToString(data, 156);
		chWEPKey3 = Convert.bytesToString(data, 220);
		chWEPKey4 = Convert.bytesToString(data, 284);
		nWEPKey1_bits = Convert.byteArrayToInt_Little(data, 348);
		nWEPKey2_bits = Convert.byteArrayToInt_Little(data, 352);
		nWEPKey3_bits = Convert.byteArrayToInt_Little(data, 356);
		nWEPKey4_bits = Convert.byteArrayToInt_Little(data, 360);
		// Strings start at fixed offsets and end at the first NUL found from that offset on.
		chWPAPsk = Convert.bytesToString(data, 364);
	}

	public int getbEnable() {
		return bEnable;
	}

	public String getChSSID() {
		return chSSID;
	}

	public int getnChannel() {
		return nChannel;
	}

	public int getnMode() {
		return nMode;
	}

	public int getnAuthtype() {
		return nAuthtype;
	}

	public String getChWEPKey1() {
		return chWEPKey1;
	}

	public String getChWPAPsk() {
		return chWPAPsk;
	}
}
// 结构体定义结束
