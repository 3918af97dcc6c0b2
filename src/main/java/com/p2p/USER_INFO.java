/*
 * Holds one user's name, password, role id and user id. Name and password start as "", so their
 * getters return null only after a setter has stored null. The two ids are public and are written
 * directly.
 */
package com.p2p;

//用户信息 (MSG_GET_USER_INFO2_RESP 中的一条): 用户名[32] 密码[32] 角色 用户ID
public class USER_INFO {

	String chUserName = "";
	String chUserPwd = "";
	public int nUserRoleID;
	public int nUserID;

	public USER_INFO() {
	}

	public String getUserName() {
		return chUserName;
	}

	public void setUserName(String userName) {
		chUserName = userName;
	}

	public String getUserPwd() {
		return chUserPwd;
	}

	public void setUserPwd(String userPwd) {
		chUserPwd = userPwd;
	}

	public int getnUserRoleID() {
		return nUserRoleID;
	}

	public int getnUserID() {
		return nUserID;
	}
}
