/*
 * Decodes one device entry of a LAN search reply: the DID (64-byte field), MAC and IP text (32
 * bytes each), then port, device type and product series as little-endian ints.
 */
package com.p2p;

import com.utility.Convert;

//局域网搜索回复: 一台设备
public class SEARCH_RESP {

	public static final int MY_LEN = 160;

	String chDID;        //[64] 设备ID
	String chMacAddr;    //[32] MAC 地址
	String chIPAddr;     //[32] 局域网 IP
	int nPort;           //端口
	int nDeviceType;     //设备类型 0 摄像头, 1 NVR, 3 基站
	int nProductSeries;  //产品系列

	public SEARCH_RESP(byte[] data) {
		chDID = Convert.bytesToString(data, 0);
		// MAC and IP are kept as text exactly as sent, not parsed.
		chMacAddr = Convert.bytesToString(data, 64);
		chIPAddr = Convert.bytesToString(data, 96);
		// The ints follow the three strings: 64 + 32 + 32 = 128.
		nPort = Convert.byteArrayToInt_Little(data, 128);
		nDeviceType = Convert.byteArrayToInt_Little(data, 132);
		nProductSeries = Convert.byteArrayToInt_Little(data, 136);
	}

	public String getDID() {
		return chDID;
	}

	public String getMacAddr() {
		return chMacAddr;
	}

	public String getIPAddr() {
		return chIPAddr;
	}

	public int getnPort() {
		return nPort;
	}

	public int getnDeviceType() {
		return nDeviceType;
	}
}
// 结构体定义结束
