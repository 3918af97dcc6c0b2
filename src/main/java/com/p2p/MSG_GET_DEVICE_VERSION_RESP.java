/*
 * Decodes the version/capability body: five text fields (four of 32 bytes, one of 8), 8 raw bytes
 * copied as is, five little-endian capability ints, and the admin user name. Text fields are
 * NUL-terminated UTF-8. All decoding happens in the constructor, and the getters return the
 * results.
 */
package com.p2p;

import com.utility.Convert;

//获取设备版本与能力回复 (IPC->APP), 消息 0x1A1
public class MSG_GET_DEVICE_VERSION_RESP {

	/**
	 * The fields read here end at 164 + 32 = 196.
	 */
	public static final int MY_LEN = 204;

	String chFWDdnsAppVer;        //[32] 固件版本
	String chP2pAppVer;           //[32] P2P 程序版本
	String chP2pAPIVer;           //[32] P2P API 版本
	String chP2pAppBuildTime;     //[32] 编译时间
	String chProductSeries;       //[8]  产品系列 "L","M1","M2","X1","X2"
	/**
	 * Allocated at declaration, so it is never null, and the constructor only fills it.
	 */
	byte[] byt_AVcharmeter = new byte[8]; //各码流的分辨率
	int nMaxChannel;              //最大通道数 (NVR)
	int bIsSupportSpecialChar;    //WiFi 密码可否含特殊字符
	int bHasMICVolume;            //是否可调麦克风音量
	int nDelAdd;                  //可否添加删除用户
	int nImnPushFunction;         //是否支持服务器推送
	String chDevAdminName;        //[32] 设备管理员用户名

	public MSG_GET_DEVICE_VERSION_RESP(byte[] data) {
		chFWDdnsAppVer = Convert.bytesToString(data, 0);
		chP2pAppVer = Convert.bytesToString(data, 32);
		chP2pAPIVer = Convert.bytesToString(data, 64);
		chP2pAppBuildTime = Convert.bytesToString(data, 96);
		// The product-series field is only 8 bytes, which puts the raw bytes at 128 + 8 = 136.
		chProductSeries = Convert.bytesToString(data, 128);
		// Copies bytes 136 to 143 without decoding them. A buffer shorter than 144 bytes makes
		// System.arraycopy throw.
		System.arraycopy(data, 136, byt_AVcharmeter, 0, byt_AVcharmeter.length);
		nMaxChannel = Convert.byteArrayToInt_Little(data, 144);
		bIsSupportSpecialChar = Convert.byteArrayToInt_Little(data, 148);
		bHasMICVolume = Convert.byteArrayToInt_Little(data, 152);
		nDelAdd = Convert.byteArrayToInt_Little(data, 156);
		nImnPushFunction = Convert.byteArrayToInt_Little(data, 160);
		chDevAdminName = Convert.bytesToString(data, 164);
	}

	public String getFWDdnsAppVer() {
		return chFWDdnsAppVer;
	}

	public String getP2pAppVer() {
		return chP2pAppVer;
	}

	public String getP2pAPIVer() {
		return chP2pAPIVer;
	}

	public String getP2pAppBuildTime() {
		return chP2pAppBuildTime;
	}

	public String getProductSeries() {
		return chProductSeries;
	}

	/**
	 * Returns the internal array itself, so a caller that changes it also changes this object.
	 */
	public byte[] getAVcharmeter() {
		return byt_AVcharmeter;
	}

	public int getnMaxChannel() {
		return nMaxChannel;
	}

	public int getbIsSupportSpecialChar() {
		return bIsSupportSpecialChar;
	}

	public int getbHasMICVolume() {
		return bHasMICVolume;
	}

	public int getnDelAdd() {
		return nDelAdd;
	}

	public int getnImnPushFunction() {
		return nImnPushFunction;
	}

	public String getDevAdminName() {
		return chDevAdminName;
	}
}
// 结构体定义结束
