/*
 * Holds bytes 0, 1 and 2 of an event buffer as device type, channel and notification kind; the
 * getters sign-extend them to int, and data shorter than three bytes throws.
 */
package com.p2p;

public class EVENT_DATA {

	public byte byt_eDeviceType;   //设备类型(DEVICE_TYPE)
	public byte byt_nchannel; //通道号 (第几个探头)
	public byte byt_nTypeNotify; //通知类型(AlarmKind)

	public EVENT_DATA(byte[] data) {

		byt_eDeviceType = data[0];
		byt_nchannel = data[1];
		byt_nTypeNotify = data[2];

	}


	public int geteDeviceType() {
		return byt_eDeviceType;
	}

	public int getnchannel() {
		return byt_nchannel;
	}

	public int getnTypeNotify() {
		return byt_nTypeNotify;
	}

}
