package com.imn;

import com.utility.Convert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * STAND-IN for the camera maker's native push-server client (libIMN, reached through JNI), with
 * the push server behind it kept here: it hands out one publish token per camera (DID) and keeps
 * which phone tokens subscribed to which camera. Events go to the registered IMNmsg listeners
 * from the client's own thread: 5 token query (MSG_QUERYTOKEN_ACK), 0x33 subscribed, 0x35
 * unsubscribed.
 */
public class IMN_API {

	public static final int EVENT_QUERYTOKEN_ACK = 5;
	public static final int EVENT_SUBSCRIBE_ACK = 0x33;
	public static final int EVENT_UNSUBSCRIBE_ACK = 0x35;

	private static final IMN_API instance = new IMN_API();

	private final ArrayList<IMNmsg> listeners = new ArrayList<IMNmsg>();
	private final Map<String, String> serverInfo = new HashMap<String, String>();
	private final Map<String, String> publishTokens = new HashMap<String, String>();
	private final Map<String, Set<String>> subscribers = new HashMap<String, Set<String>>();

	public static IMN_API getInstance() {
		return instance;
	}

	public synchronized void regAPI_IMNMsg(IMNmsg listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void unregAPI_IMNMsg(IMNmsg listener) {
		listeners.remove(listener);
	}

	/** The push server that the camera named (from its push info). */
	public synchronized int IMN_SetServerInfoByDID(String did, String info) {
		serverInfo.put(did, info);
		return 0;
	}

	/** Asks the camera's push server for its publish token; answered with event 5. */
	public synchronized int IMN_TokenQueriedBy(String did, String pwd, byte[] extra, int param) {
		byte[] ack = new byte[MSG_QUERYTOKEN_ACK.MY_LEN];
		if (serverInfo.containsKey(did)) {
			String token = publishTokens.get(did);
			if (token == null) {
				token = UUID.randomUUID().toString().replace("-", "");
				publishTokens.put(did, token);
			}
			Convert.putInt_Little(ack, 0, 0);
			Convert.putString(ack, 68, 128, token);
		} else {
			Convert.putInt_Little(ack, 0, -1);
		}
		Convert.putString(ack, 4, 64, did);
		notifyLater(EVENT_QUERYTOKEN_ACK, ack);
		return 0;
	}

	public synchronized int IMN_Subscribe(String did, String phoneToken, String publishToken, String bundleId,
			String language, int flags, int serviceType, int subOsType) {
		if (publishToken == null || !publishToken.equals(publishTokens.get(did))) {
			return -1;
		}
		Set<String> set = subscribers.get(did);
		if (set == null) {
			set = new HashSet<String>();
			subscribers.put(did, set);
		}
		set.add(phoneToken);
		notifyLater(EVENT_SUBSCRIBE_ACK, new byte[4]);
		return 0;
	}

	public synchronized int IMN_UnSubscribe(String did, String phoneToken, String publishToken, int flags) {
		Set<String> set = subscribers.get(did);
		if (set != null) {
			set.remove(phoneToken);
		}
		notifyLater(EVENT_UNSUBSCRIBE_ACK, new byte[4]);
		return 0;
	}

	private void notifyLater(final int event, final byte[] msg) {
		final ArrayList<IMNmsg> copy = new ArrayList<IMNmsg>(listeners);
		new Thread("IMN") {
			public void run() {
				for (IMNmsg listener : copy) {
					listener.onIMNMsgCallback(event, msg, msg.length, 0);
				}
			}
		}.start();
	}
}
