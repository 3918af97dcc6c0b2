/*
 * Keeps the first two bytes of a push-settings reply, the enable flag and the result, as one-byte
 * arrays that the getters convert to int.
 */
package com.p2p;

import com.utility.Convert;

import java.util.Arrays;

public class MSG_SET_IPUSH_INFO_RESP 
{
    
	public static final int MY_LEN = 104;
	byte[] byte_bEnable = new byte[1];		// 是否启用推送 为TRUE表示启用
	byte[]  byte_nResult = new byte[1];
	
	public MSG_SET_IPUSH_INFO_RESP(byte[] data) 
	{
	    Arrays.fill(byte_bEnable, (byte) 0);
	    Arrays.fill(byte_nResult, (byte) 0);
	    // Both bytes are copied before the length check, so the check changes nothing that is
	    // stored.
	    byte_bEnable[0] = data[0];
	    byte_nResult[0] = data[1];

	    if ( data.length < MY_LEN ) {
	        return;
	    }
	}
		
	/**
	 * Returns 0 only after a setter has stored null.
	 */
	public int getByte_bEnable() {
	    if(byte_bEnable == null) {
	        return 0;
	    }
	    return Convert.byteArrayToInt_Little(byte_bEnable);
        }
	
	public int getByte_nResult() {
	    if (byte_nResult == null) {
	        return 0;
	    }
	    return Convert.byteArrayToInt_Little(byte_nResult);
	}

	/**
	 * The setter replaces the array reference, so later getter calls read whatever array was
	 * passed in.
	 */
	public void setByte_bEnable(byte[] byte_bEnable) {
		this.byte_bEnable = byte_bEnable;
	}

	public void setByte_nResult(byte[] byte_nResult) {
		this.byte_nResult = byte_nResult;
	}

}
