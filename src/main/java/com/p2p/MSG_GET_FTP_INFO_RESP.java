/*
 * Decodes the FTP settings body: four 64-byte NUL-terminated UTF-8 fields (server, user, password,
 * directory), then five little-endian ints for port, mode, interval and the two test flags.
 */
package com.p2p;

import com.utility.Convert;

//获取FTP信息回复 (IPC->APP), 消息 0x161; 设置请求 0x162 用同样的布局
public class MSG_GET_FTP_INFO_RESP {

	/**
	 * 276 bytes = 4 × 64 = 256, plus 5 ints × 4 = 20.
	 */
	public static final int MY_LEN = 276;

	String chFTPSvr;          //[64] 服务器
	String chUser;            //[64] 用户
	String chPwd;             //[64] 密码
	String chDir;             //[64] 目录
	int nPort;                //端口
	int nMode;                //0 主动, 1 被动
	int nUploadInterval;      //上传间隔
	int nTestWhenSetting;     //设置时测试 (动作)
	int nHastestFunction;     //是否有测试功能 (被动模式)

	public MSG_GET_FTP_INFO_RESP(byte[] data) {
		chFTPSvr = Convert.bytesToString(data, 0);
		chUser = Convert.bytesToString(data, 64);
		chPwd = Convert.bytesToString(data, 128);
		chDir = Convert.bytesToString(data, 192);
		// The ints follow the last string field at 256 and step by 4 up to 272.
		nPort = Convert.byteArrayToInt_Little(data, 256);
		nMode = Convert.byteArrayToInt_Little(data, 260);
		nUploadInterval = Convert.byteArrayToInt_Little(data, 264);
		nTestWhenSetting = Convert.byteArrayToInt_Little(data, 268);
		nHastestFunction = Convert.byteArrayToInt_Little(data, 272);
	}

	public String getFTPSvr() {
		return chFTPSvr;
	}

	public String getUser() {
		return chUser;
	}

	public String getPwd() {
		return chPwd;
	}

	public String getDir() {
		return chDir;
	}

	public int getnPort() {
		return nPort;
	}

	public int getnMode() {
		return nMode;
	}

	public int getnUploadInterval() {
		return nUploadInterval;
	}

	public int getnTestWhenSetting() {
		return nTestWhenSetting;
	}

	public int getnHastestFunction() {
		return nHastestFunction;
	}
}
// 结构体定义结束
