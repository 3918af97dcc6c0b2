/*
 * Decodes the date/time body: three little-endian ints, the NTP server string in a 64-byte field
 * at 12, and the time-zone table index at 76.
 */
package com.p2p;

import com.utility.Convert;

//获取时间回复 (IPC->APP), 消息 0x151; 设置请求 0x152 用同样的布局
public class MSG_GET_DATETIME_RESP {

	/**
	 * 80 bytes = 3 ints (12) + 64-byte server field + 1 int at 76.
	 */
	public static final int MY_LEN = 80;

	int nSecToNow;            //1970 年以来的秒数
	int nSecTimeZone;         //时区 (秒)
	int bEnableNTP;           //是否启用 NTP
	String chNTPServer;       //[64] NTP 服务器
	int nIndexTimeZoneTable;  //时区表下标

	public MSG_GET_DATETIME_RESP(byte[] data) {
		// Read as a signed 32-bit int and returned unchanged by the getter.
		nSecToNow = Convert.byteArrayToInt_Little(data, 0);
		nSecTimeZone = Convert.byteArrayToInt_Little(data, 4);
		bEnableNTP = Convert.byteArrayToInt_Little(data, 8);
		chNTPServer = Convert.bytesToString(data, 12);
		nIndexTimeZoneTable = Convert.byteArrayToInt_Little(data, 76);
	}

	public int getnSecToNow() {
		return nSecToNow;
	}

	public int getnSecTimeZone() {
		return nSecTimeZone;
	}

	public int getbEnableNTP() {
		return bEnableNTP;
	}

	public String getntpServer() {
		return chNTPServer;
	}

	public int getIndexTimeZoneTable() {
		return nIndexTimeZoneTable;
	}
}
// 结构体定义结束
