/*
 * Splits the 8-byte status message into two 4-byte fields. Each field is decoded with
 * Convert.byteArrayToInt_Little only when its getter is called.
 */
package com.p2p;

import com.utility.Convert;

//连接状态 (SDK->APP), 消息 0x100
public class MSG_CONNECT_STATUS {

	public static final int MY_LEN = 8;

	byte[] byt_eConnectStatus = new byte[4]; //连接状态: 0/2 连接中, 3 失败, 4 断开, 5 无效ID, 6 不在线, 7 超时, 8 密码错误, 10 用户过多, 11 在线
	byte[] byt_nRoleID = new byte[4];        //在线时登录用户的角色 (CamObj.X_ROLE_ID_*)

	public MSG_CONNECT_STATUS(byte[] data) {
		// If data is shorter than MY_LEN, System.arraycopy throws; any bytes past MY_LEN are
		// ignored.
		System.arraycopy(data, 0, byt_eConnectStatus, 0, 4);
		System.arraycopy(data, 4, byt_nRoleID, 0, 4);
	}

	/** 连接状态 */
	public int getConnectStatus() {
		return Convert.byteArrayToInt_Little(byt_eConnectStatus);
	}

	/** 登录用户的角色 */
	public int getnRoleID() {
		return Convert.byteArrayToInt_Little(byt_nRoleID);
	}
}
// 结构体定义结束
