/*
 * Decodes one 160-byte camera pairing record at a given offset of a byte buffer into private
 * fields. All of the decoding happens in the constructor, which also prints a debug line. The
 * getters turn the byte-array fields into strings through Convert.bytesToString and widen the
 * single bytes to int; the class has no setters.
 */
package com.p2p;

import com.utility.Convert;

//摄像头配对信息结构:(160byte)
public class CAM_PAIR_INFO {

	/**
	 * Size of one record; the report class steps between records by the same 160 bytes.
	 */
	public static final int MAX_LEN = 160;

	byte[] byt_chaCamMACAddr = new byte[18];//[18]; //摄像头MAC地址
	byte[] byt_chCamIP = new byte[16];//[16]; //摄像头局域网ip
	byte byt_nCamIndex = 0;                //摄像头通道号
	byte byt_CamPaired = 0;                //是否配对(0:不在配对列表, 1:在配对列表
	byte byt_CamOnline = 0;                //是否在线
	byte byt_CamnPower = 0;                //摄像头电源类型 (类型确定了,就不会再变)
	byte[] byt_chVerMcu = new byte[24];//[24];          //mcu版本
	byte[] byt_chVerDsp = new byte[8];//[8]; //dsp版本
	byte[] byt_chAlias = new byte[64];//[64];        //别名

	/**
	 * Offsets are 0–17 MAC, 18–33 IP, 34–37 status bytes, 40–63 MCU, 64–71 DSP and 72–135 alias;
	 * bytes 38–39 and 136–159 are not read, so data needs at least offset+136 bytes or an
	 * IndexOutOfBoundsException is thrown.
	 */
	public CAM_PAIR_INFO(byte[] data, int offset) {//从data的offset处解析一个配对信息结构

		//1.摄像头MAC地址
		System.arraycopy(data, offset, byt_chaCamMACAddr, 0,
				byt_chaCamMACAddr.length);

		//2.摄像头局域网ip
		System.arraycopy(data, offset + 18, byt_chCamIP, 0,
				byt_chCamIP.length);
		//3.摄像头通道号
		byt_nCamIndex = data[offset + 34];
		//4.是否配对(0:不在配对列表, 1:在配对列表
		byt_CamPaired = data[offset + 35];

		//5.是否在线
		byt_CamOnline = data[offset + 36];

		//6.摄像头电源类型.
		byt_CamnPower = data[offset + 37];

		//7.mcu版本
		System.arraycopy(data, offset+40, byt_chVerMcu, 0,byt_chVerMcu.length);

		//8.dsp版本
		System.arraycopy(data, offset+64, byt_chVerDsp, 0,byt_chVerDsp.length);

		//9.摄像头别名
		System.arraycopy(data, offset + 72, byt_chAlias, 0,
				byt_chAlias.length);

		//调试信息
		System.out.println("CAM_PAIR_INFO byt_nCamIndex="+byt_nCamIndex+",byt_CamPaired="+byt_CamPaired+",byt_chVerMcu="
				+ Convert.bytesToString(byt_chVerMcu)+",byt_chAlias="+Convert.bytesToString(byt_chAlias) );
	}

	/** 摄像头地址 */
	public String getchaCamMACAddr() {
		return Convert.bytesToString(byt_chaCamMACAddr);
	}

	/** 摄像头IP地址 */
	public String getchCamIP() {
		return Convert.bytesToString(byt_chCamIP);
	}

	/** 摄像头通道号 */
	public int getnCamIndex() {
		// The byte is sign-extended, so a stored 0xFF comes back as -1; every single-byte getter
		// here behaves the same way.
		return byt_nCamIndex;
	}

	/** 配对状态 */
	public int getCamPaired() {
		return byt_CamPaired;
	}

	/** 在线状态 */
	public int getCamOnline() {
		return byt_CamOnline;
	}

	/** 电源类型 */
	public int getByt_CamnPower() {
		return byt_CamnPower;
	}

	/** mcu版本 */
	public String getByt_chVerMcu() {
		return Convert.bytesToString(byt_chVerMcu);
	}

	/** dsp版本 */
	public String getByt_chVerDsp() {
		return Convert.bytesToString(byt_chVerDsp);
	}

	/** 摄像头别名 */
	public String getByt_chAlias() {
		return Convert.bytesToString(byt_chAlias);
	}

}
// 结构体定义结束
