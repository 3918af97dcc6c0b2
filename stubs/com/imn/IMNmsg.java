package com.imn;

/**
 * STAND-IN (see IMN_API): the push client's event callback. Events: 5 token query answered
 * (MSG_QUERYTOKEN_ACK), 0x33 subscribed, 0x35 unsubscribed.
 */
public interface IMNmsg {
	int onIMNMsgCallback(int event, byte[] msg, int len, int param);
}
