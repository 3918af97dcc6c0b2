/*
 * Decodes the e-mail settings body: nine 64-byte NUL-terminated UTF-8 fields (server, login,
 * sender, four receivers, subject), then the port and SSL mode ints, then a 64-byte body text
 * field.
 */
package com.p2p;

import com.utility.Convert;

//获取邮件信息回复 (IPC->APP), 消息 0x171; 设置请求 0x172 用同样的布局
public class MSG_GET_EMAIL_INFO_RESP {

	/**
	 * 648 bytes = 9 × 64 = 576, plus two ints (8), plus the 64-byte text field at 584.
	 */
	public static final int MY_LEN = 648;

	String chSMTPSvr;    //[64]
	String chUser;       //[64]
	String chPwd;        //[64]
	String chSender;     //[64]
	String chReceiver1;  //[64]
	String chReceiver2;  //[64]
	String chReceiver3;  //[64]
	String chReceiver4;  //[64]
	String chSubject;    //[64]
	int nSMTPPort;       //端口
	int nSSLAuth;        //0 无, 1 SSL, 2 TLS
	String chText;       //[64] 正文

	public MSG_GET_EMAIL_INFO_RESP(byte[] data) {
		chSMTPSvr = Convert.bytesToString(data, 0);
		chUser = Convert.bytesToString(data, 64);
		chPwd = Convert.bytesToString(data, 128);
		chSender = Convert.bytesToString(data, 192);
		chReceiver1 = Convert.bytesToString(data, 256);
		chReceiver2 = Convert.bytesToString(data, 320);
		chReceiver3 = Convert.bytesToString(data, 384);
		chReceiver4 = Convert.bytesToString(data, 448);
		chSubject = Convert.bytesToString(data, 512);
		// The two ints follow straight after the ninth string field: 576 and 580.
		nSMTPPort = Convert.byteArrayToInt_Little(data, 576);
		nSSLAuth = Convert.byteArrayToInt_Little(data, 580);
		// The text starts at 580 + 4 = 584.
		chText = Convert.bytesToString(data, 584);
	}

	public String getSMTPSvr() {
		return chSMTPSvr;
	}

	public String getSMTPUser() {
		return chUser;
	}

	public String getPwd() {
		return chPwd;
	}

	public String getSender() {
		return chSender;
	}

	public String getReceiver1() {
		return chReceiver1;
	}

	public String getReceiver2() {
		return chReceiver2;
	}

	public String getReceiver3() {
		return chReceiver3;
	}

	public String getReceiver4() {
		return chReceiver4;
	}

	public String getSubject() {
		return chSubject;
	}

	public int getnSMTPPort() {
		return nSMTPPort;
	}

	public int getSSlAuth() {
		return nSSLAuth;
	}

	public String getText() {
		return chText;
	}
}
// 结构体定义结束
