/*
 * Decodes the SD-card recording body: six little-endian ints for the cover and timer flags, the
 * recording length, the card status and the sizes in MB, then two single bytes for the channel
 * counts.
 */
package com.p2p;

import com.utility.Convert;

//获取SD卡录像参数回复 (IPC->APP), 消息 0x191
public class MSG_GET_SDCARD_REC_PARAM_RESP {

	/**
	 * The constructor reads offsets 0 to 25: six ints (24 bytes) and two single bytes.
	 */
	public static final int MY_LEN = 28;

	int bRecordCoverInSDCard;   //循环覆盖
	int nRecordTimeLen;         //录像时长 (分钟)
	int bRecordTime;            //定时录像
	int nSDCardStatus;          //SD卡状态 0 无卡, 1 有卡, 2 录像中
	int nSDTotalSpace;          //总容量 (MB)
	int nSDFreeSpace;           //可用容量 (MB)
	byte byt_nTotalChnRecordWhenGetting; //录像通道数
	byte byt_nCurChnRecording;           //当前录像通道

	public MSG_GET_SDCARD_REC_PARAM_RESP(byte[] data) {
		bRecordCoverInSDCard = Convert.byteArrayToInt_Little(data, 0);
		nRecordTimeLen = Convert.byteArrayToInt_Little(data, 4);
		bRecordTime = Convert.byteArrayToInt_Little(data, 8);
		nSDCardStatus = Convert.byteArrayToInt_Little(data, 12);
		// Sizes are signed 32-bit MB counts, read unchanged.
		nSDTotalSpace = Convert.byteArrayToInt_Little(data, 16);
		nSDFreeSpace = Convert.byteArrayToInt_Little(data, 20);
		// Read by direct index, so unlike the int reads a buffer shorter than 26 bytes throws.
		// Java bytes are signed, so a count above 127 comes back negative from the getters.
		byt_nTotalChnRecordWhenGetting = data[24];
		byt_nCurChnRecording = data[25];
	}

	public int getbRecordCoverInSDCard() {
		return bRecordCoverInSDCard;
	}

	public int getnRecordTimeLen() {
		return nRecordTimeLen;
	}

	public int getbRecordTime() {
		return bRecordTime;
	}

	public int getnSDCardStatus() {
		return nSDCardStatus;
	}

	public int getnSDTotalSpace() {
		return nSDTotalSpace;
	}

	public int getnSDFreeSpace() {
		return nSDFreeSpace;
	}

	public byte getByt_nTotalChnRecordWhenGetting() {
		return byt_nTotalChnRecordWhenGetting;
	}

	public byte getByt_nCurChnRecording() {
		return byt_nCurChnRecording;
	}
}
// 结构体定义结束
