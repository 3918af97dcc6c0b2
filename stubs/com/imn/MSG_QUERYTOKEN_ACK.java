package com.imn;

import com.utility.Convert;

/**
 * STAND-IN (see IMN_API): the push server's answer to a token query: @0 int result (0 = ok),
 * @4 DID[64], @68 publish token[128].
 */
public class MSG_QUERYTOKEN_ACK {

	public static final int MY_LEN = 196;

	int nResult;
	String chDID;
	String chPublishToken;

	public MSG_QUERYTOKEN_ACK(byte[] data) {
		nResult = Convert.byteArrayToInt_Little(data, 0);
		chDID = Convert.bytesToString(data, 4);
		chPublishToken = Convert.bytesToString(data, 68);
	}

	public int get_nResult() {
		return nResult;
	}

	public String get_chDID() {
		return chDID;
	}

	public String get_chPublishToken() {
		return chPublishToken;
	}
}
