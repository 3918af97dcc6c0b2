/*
 * Decodes a user-list response buffer in the constructor, and the getters then expose the result.
 * The buffer holds an 8-byte header (user count, current role, add/delete flag, current user ID)
 * followed by fixed 72-byte records of name, password, role ID and user ID.
 */
package com.p2p;

import com.utility.Convert;

public class MSG_GET_USER_INFO2_RESP 
{
    private static final int MAX_NUM_USER_INFO = 8;	
    
	/**
	 * 8 header bytes plus 8 records of 32+32+4+4 = 72 bytes, giving 8 + 576 = 584.
	 */
	public static final int MY_LEN = 8+MAX_NUM_USER_INFO *( 32+32+4+4);//584	
	int nUserNum;		//用户数目
	int nCurRoleID;		//当前用户角色	
	int nCanAddDel;		//是否可以添加删除用户	
	int nCurUserID;		//当前用户ID	
	USER_INFO[]  arrUserInfo;
	
	public MSG_GET_USER_INFO2_RESP(byte[] data) 
	{
       nUserNum= 0;		//用户数目
       nCurRoleID=0;		//当前用户角色	
       nCanAddDel=0;		//是否可以添加删除用户	
       nCurUserID=0;		//当前用户ID		                    
       int nPos=8;
       // The array always has 8 slots, and those past nUserNum stay null, so callers should bound
       // loops by getnUserNum.
       arrUserInfo=new USER_INFO[MAX_NUM_USER_INFO];
       
       // A buffer shorter than 584 bytes leaves every field zero and all slots null.
       if(data.length < MY_LEN)
       {
           return;
       }
       
       // The count is an unsigned byte (0 to 255), clamped to 8 so the loop stays inside both the
       // array and the 584-byte minimum.
       nUserNum = data[0] & 0xff;
       if (nUserNum > MAX_NUM_USER_INFO)
       {
           nUserNum = MAX_NUM_USER_INFO;
       }
       nCurRoleID = data[1] & 0xff;
       nCanAddDel = data[2] & 0xff;
       nCurUserID = Convert.byteArrayToInt_Little(data, 4);
       // Record i starts at 8 + 72*i, so record 2 starts at byte 152.
       for (int i = 0; i < nUserNum; i++) 
       {		   
    	  arrUserInfo[i]= new USER_INFO();    	  
    	  arrUserInfo[i].setUserName(Convert.bytesToString(data, nPos));    	
    	  nPos+=32;
    	  arrUserInfo[i].setUserPwd(Convert.bytesToString(data, nPos));
    	  nPos+=32;
    	  arrUserInfo[i].nUserRoleID = Convert.byteArrayToInt_Little(data, nPos);
    	  nPos+=4;
    	  arrUserInfo[i].nUserID = Convert.byteArrayToInt_Little(data, nPos);
    	  nPos+=4;
    	  System.out.println("MSG_GET_USER_INFO2_RESP i="+i+",nPos="+nPos);
       }
    
	}
	
	
	
	public USER_INFO[] getArrUserInfo() {
		return arrUserInfo;
	}


	public int getnCanAddDel() {
		return nCanAddDel;
	}


	public int getnCurRoleID() {
		return nCurRoleID;
	}


	public int getnCurUserID() {
		return nCurUserID;
	}


	public int getnUserNum() {
		return nUserNum;
	}


	public void setnCanAddDel(int nCanAddDel) {
		this.nCanAddDel = nCanAddDel;
	}

}
