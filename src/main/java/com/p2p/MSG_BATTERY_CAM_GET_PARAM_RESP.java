/*
 * Decodes a camera's get-parameter reply (IPC to app) from a byte buffer read from index 0: ten
 * single settings bytes, a two-byte recording length, four flag bytes and two four-byte SD card
 * sizes. The constructor only copies bytes. The getters combine the multi-byte values on demand
 * through Convert's little-endian helpers, and the SD sizes are masked into an unsigned long.
 */
package com.p2p;

import com.utility.Convert;

//获取摄像头参数回复 (IPC->APP)
public class MSG_BATTERY_CAM_GET_PARAM_RESP {

	/**
	 * Reply length declared for this message; the constructor reads bytes 0 through 23 of it.
	 */
	public static int MY_LEN = 36;

	public byte byt_nChannelCam; //摄像头通道

	public byte byt_Cam_nPower;   //摄像头电源类型 说明需不需要设置休眠智能亮度,(0-不需要, 1-需要)

	public byte byt_Cam_Video_nFlip; //翻转  0(不旋转) 1(水平) 2(垂直 3 水平垂直) 如果是0，就不显示翻转按钮

	public byte byt_Cam_Pir_nPirSensitivity; //感应器灵敏度

	public byte byt_Cam_video_OSD_evalue; //摄像头时间戳

	public byte byt_BS_BELL_bBell;  //摇铃

	public byte byt_BS_BELL_nBellVolume; //摇铃音量

	public byte byt_BS_BEEP_bBeepWhenBoot;    //开机蜂鸣器

	public byte byt_BS_LED_bLEDRedAfterBoot;  //开机后指示灯红色

	public byte byt_BS_LED_bLEDBlueAfterBoot; //开机后指示灯蓝色

	public byte[] byt_BS_REC_nRecLenOfSD_sec = new byte[2]; //SD卡录像时长（秒）

	public byte byt_bPushWhenAlarm; // 移动侦测后手机推送 1:开启  0：关闭
	public byte byt_bs_nIndexLanguageOfVoice; //摄像头语言
	public byte byt_nSdcardStatus; // Sd卡状态
	public byte byt_bs_bserverpush; //服务器推送 1:开启  0:关闭


	public byte[] byt_bsSdTotalSpace = new byte[4]; //SD卡总容量（byte）
	public byte[] byt_bsNSdFreeSpace = new byte[4]; //SD卡可用容量（byte）


	/**
	 * data must have at least 24 bytes, or the last copy, of bytes 20–23, throws
	 * IndexOutOfBoundsException. Fields keep their on-wire order: 0–9 single settings, 10–11
	 * recording length, 12–15 push, language, SD status and server push, 16–19 total space, 20–23
	 * free space.
	 */
	public MSG_BATTERY_CAM_GET_PARAM_RESP(byte[] data) {
		byt_nChannelCam = data[0];
		byt_Cam_nPower = data[1];
		byt_Cam_Video_nFlip = data[2];
		byt_Cam_Pir_nPirSensitivity = data[3];
		byt_Cam_video_OSD_evalue = data[4];
		byt_BS_BELL_bBell = data[5];
		byt_BS_BELL_nBellVolume = data[6];
		byt_BS_BEEP_bBeepWhenBoot = data[7];
		byt_BS_LED_bLEDRedAfterBoot = data[8];
		byt_BS_LED_bLEDBlueAfterBoot = data[9];


		// Kept as raw bytes; getByt_BS_REC_nRecLenOfSD_sec combines them with
		// Convert.byteArrayToShort_Little starting at index 0.
		System.arraycopy(data, 10, byt_BS_REC_nRecLenOfSD_sec, 0,
				byt_BS_REC_nRecLenOfSD_sec.length);


		byt_bPushWhenAlarm = data[12];
		byt_bs_nIndexLanguageOfVoice = data[13];
		byt_nSdcardStatus = data[14];
		byt_bs_bserverpush = data[15];

		// Stored raw; the getters below apply the unsigned mask, so a decoded int of -1 becomes
		// 4294967295.
		System.arraycopy(data, 16, byt_bsSdTotalSpace, 0,
				byt_bsSdTotalSpace.length);

		System.arraycopy(data, 20, byt_bsNSdFreeSpace, 0,
				byt_bsNSdFreeSpace.length);

	}

	/** SD卡录像时长（秒） */
	public int getByt_BS_REC_nRecLenOfSD_sec() {
		return Convert.byteArrayToShort_Little(byt_BS_REC_nRecLenOfSD_sec, 0);
	}

	/** 摇铃 */
	public int getByt_BS_BELL_bBell() {
		return byt_BS_BELL_bBell;
	}

	/** 侦测灵敏度 */
	public int getByt_Cam_Pir_nPirSensitivity() {
		return byt_Cam_Pir_nPirSensitivity;
	}

	/** 摄像头时间戳 */
	public int getByt_Cam_video_OSD_evalue() {
		return byt_Cam_video_OSD_evalue;
	}

	/** 摄像头电源 */
	public int getByt_Cam_nPower() {
		return byt_Cam_nPower;
	}

	/** 反转 */
	public int getByt_Cam_Video_nFlip() {
		return byt_Cam_Video_nFlip;
	}

	/** 声音大小 */
	public int getByt_BS_BELL_nBellVolume() {
		// The byte is sign-extended, so a stored 0xC8 is returned as -56, not 200; the other
		// single-byte getters behave the same way.
		return byt_BS_BELL_nBellVolume;
	}

	/** 蜂鸣器 */
	public int getByt_BS_BEEP_bBeepAfterBoot() {
		return byt_BS_BEEP_bBeepWhenBoot;
	}

	/** 蓝色指示灯 */
	public int getByt_BS_LED_bLEDBlueWhenBoot() {
		return byt_BS_LED_bLEDBlueAfterBoot;
	}

	/** 红色指示灯*/
	public int getByt_BS_LED_bLEDRedAfterBoot() {
		return byt_BS_LED_bLEDRedAfterBoot;
	}

	/** 手机实时推送 */
	public int getByt_bPushWhenAlarm() {
		return byt_bPushWhenAlarm;
	}

	/** 语言 */
	public int getByt_bs_nIndexLanguageOfVoice() {
		return byt_bs_nIndexLanguageOfVoice;
	}

	/** 摄像头内存状态 */
	public int getByt_nSdcardStatus() {
		return byt_nSdcardStatus;
	}

	/** 服务器推送*/
	public int getByt_bs_bserverpush() {
		return byt_bs_bserverpush;
	}

	/** 摄像头的通道 */
	public int getByt_nChannelCam() {
		return byt_nChannelCam;
	}

	/** 摄像头SD卡总容量（byte） */
	public long getByt_bsSdTotalSpace() {
		// Little-endian unsigned 32-bit value, so capacities of 2^31 bytes and more stay positive.
		return Convert.byteArrayToInt_Little(byt_bsSdTotalSpace) & 0xFFFFFFFFL;
	}

	/** 摄像头SD卡可用容量（byte） */
	public long getByt_bsNSdFreeSpace() {
		// Same unsigned little-endian decoding as the total capacity.
		return Convert.byteArrayToInt_Little(byt_bsNSdFreeSpace) & 0xFFFFFFFFL;
	}
}
// 结构体定义结束
