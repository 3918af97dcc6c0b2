/*
 * Decodes the user-account body: three name/password pairs (visitor, operator, admin), each a
 * 64-byte NUL-terminated UTF-8 field, in that order from offset 0.
 */
package com.p2p;

import com.utility.Convert;

//获取用户信息回复 (IPC->APP), 消息 0x141; 设置请求 0x142 用同样的布局
public class MSG_GET_USER_INFO_RESP {

	/**
	 * 384 bytes = 6 fields × 64.
	 */
	public static final int MY_LEN = 384;

	String chVisitor;      //[64] 访客
	String chVisitorPwd;   //[64]
	String chOperator;     //[64] 操作者
	String chOperatorPwd;  //[64]
	String chAdmin;        //[64] 管理员
	String chAdminPwd;     //[64]

	public MSG_GET_USER_INFO_RESP(byte[] data) {
		// Each field starts 64 bytes after the one before it. A string is cut at the first NUL
		// from its offset, so an empty field gives "".
		chVisitor = Convert.bytesToString(data, 0);
		chVisitorPwd = Convert.bytesToString(data, 64);
		chOperator = Convert.bytesToString(data, 128);
		chOperatorPwd = Convert.bytesToString(data, 192);
		chAdmin = Convert.bytesToString(data, 256);
		chAdminPwd = Convert.bytesToString(data, 320);
	}

	public String getchVisitor() {
		return chVisitor;
	}

	public String getchVisitorPwd() {
		return chVisitorPwd;
	}

	public String getchOperator() {
		return chOperator;
	}

	public String getchOperatorPwd() {
		return chOperatorPwd;
	}

	public String getchAdmin() {
		return chAdmin;
	}

	public String getchAdminPwd() {
		return chAdminPwd;
	}
}
// 结构体定义结束
