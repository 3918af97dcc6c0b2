/*
 * Reads the two one-byte fields of the delete reply from the start of the buffer, which must hold
 * at least two bytes. The getters widen the signed bytes to int.
 */
package com.p2p;

//删除电池摄像头回复 (IPC->APP), 消息 0x1E7
public class MSG_BATTERY_CAM_DEL_CHANNEL_RESP {

	public static final int MY_LEN = 4;

	public byte byt_nChannelCam; //摄像头通道
	public byte byt_nResult;     //结果 0 成功, 1 失败

	public MSG_BATTERY_CAM_DEL_CHANNEL_RESP(byte[] data) {
		byt_nChannelCam = data[0];
		byt_nResult = data[1];
	}

	/** 摄像头通道 */
	public int getByt_nChannelCam() {
		return byt_nChannelCam;
	}

	/** 结果 */
	public int getByt_nResult() {
		return byt_nResult;
	}
}
// 结构体定义结束
