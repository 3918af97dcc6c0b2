/*
 * Decodes the camera-parameter body into fields: thirteen little-endian ints at 4-byte steps from
 * offset 0, then the OSD name as a NUL-terminated UTF-8 string from offset 52. The constructor
 * does all the decoding through Convert, and the getters only return the stored values. Nothing
 * here writes the fields back into a buffer.
 */
package com.p2p;

import com.utility.Convert;

//获取摄像头参数回复 (IPC->APP), 消息 0x121; 设置请求 0x122 用同样的布局, 末尾加 4 字节掩码
public class MSG_GET_CAMERA_PARAM_RESP {

	/**
	 * 116 bytes: 13 ints × 4 = 52, plus the 64-byte OSD name field that starts at 52.
	 */
	public static final int MY_LEN = 116;

	int nResolution;     //分辨率
	int nBright;         //亮度
	int nContrast;       //对比度
	int nHue;            //色度
	int nSaturation;     //饱和度
	int nMode;           //电源频率 (0: 50Hz, 1: 60Hz)
	int nFlip;           //翻转 0 无, 1 垂直, 2 水平, 3 水平垂直
	int nIRLed;          //红外灯 0 关, 2 开
	int nMicVolume;      //麦克风音量
	int nSpeakerVolume;  //喇叭音量
	int bOSDName;        //OSD 显示名称
	int bOSDTime;        //OSD 显示时间
	int bOSDTempHumi;    //OSD 显示温湿度
	String chOSDName;    //OSD 名称 [64]

	public MSG_GET_CAMERA_PARAM_RESP(byte[] data) {
		// Each int read takes whatever of its 4 bytes exist and treats the missing ones as zero,
		// so a short buffer gives zeros here instead of an exception.
		nResolution = Convert.byteArrayToInt_Little(data, 0);
		nBright = Convert.byteArrayToInt_Little(data, 4);
		nContrast = Convert.byteArrayToInt_Little(data, 8);
		nHue = Convert.byteArrayToInt_Little(data, 12);
		nSaturation = Convert.byteArrayToInt_Little(data, 16);
		nMode = Convert.byteArrayToInt_Little(data, 20);
		nFlip = Convert.byteArrayToInt_Little(data, 24);
		nIRLed = Convert.byteArrayToInt_Little(data, 28);
		nMicVolume = Convert.byteArrayToInt_Little(data, 32);
		nSpeakerVolume = Convert.byteArrayToInt_Little(data, 36);
		bOSDName = Convert.byteArrayToInt_Little(data, 40);
		bOSDTime = Convert.byteArrayToInt_Little(data, 44);
		bOSDTempHumi = Convert.byteArrayToInt_Little(data, 48);
		// The name runs from 52 to the first NUL or the end of the array. A buffer shorter than 52
		// bytes throws here, while one of exactly 52 bytes gives an empty name.
		chOSDName = Convert.bytesToString(data, 52);
	}

	public int getnResolution() {
		return nResolution;
	}

	public int getnBright() {
		return nBright;
	}

	public int getnContrast() {
		return nContrast;
	}

	public int getnHue() {
		return nHue;
	}

	public int getnSaturation() {
		return nSaturation;
	}

	public int getnMode() {
		return nMode;
	}

	public int getnFlip() {
		return nFlip;
	}

	public int getnIRLed() {
		return nIRLed;
	}

	public int getnMicVolume() {
		return nMicVolume;
	}

	public int getnSpeakerVolume() {
		return nSpeakerVolume;
	}

	public int getbOSDName() {
		return bOSDName;
	}

	public int getbOSDTime() {
		return bOSDTime;
	}

	public int getbOSDTempHumi() {
		return bOSDTempHumi;
	}

	public String getChOSDName() {
		return chOSDName;
	}
}
// 结构体定义结束
