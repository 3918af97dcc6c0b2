/*
 * Static fan-out point between CamObj's SDK callback and the screens. Any number of IMsg listeners
 * receive every camera message and filter by DID themselves, while a single LAN-search listener
 * receives search replies. Because the registrations are static, screens use them without binding;
 * the Service part cannot be bound and asks to be restarted sticky.
 */
package com.example.samplesep2p_appsdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;

/**
 * Hands the SDK's per-camera messages (the same ids as IAVListener.updateMsg) to the settings
 * screens, and LAN-search replies to the screen that searches. Started by MainActivity.
 */
public class CallbackService extends Service {

	/** A screen that wants the replies of the cameras; each filters on did. */
	public interface IMsg {
		void onMsg(String did, int msgId, byte[] data, int len, int channel);
	}

	/** One LAN-search reply: a SEARCH_RESP record and its length. */
	public interface LANSearchInterface {
		void onLanSearchResult(byte[] searchResp, int len);
	}

	/**
	 * Guarded by its own monitor; registering the same listener twice is ignored.
	 */
	private static final ArrayList<IMsg> msgListeners = new ArrayList<IMsg>();

	/**
	 * A later setLANSearchInterface replaces the earlier listener, and null stops delivery.
	 */
	private static LANSearchInterface lanSearchListener = null;

	public static void regIMsg(IMsg listener) {
		synchronized (msgListeners) {
			if (!msgListeners.contains(listener)) {
				msgListeners.add(listener);
			}
		}
	}

	public static void unregIMsg(IMsg listener) {
		synchronized (msgListeners) {
			msgListeners.remove(listener);
		}
	}

	public static void setLANSearchInterface(LANSearchInterface listener) {
		lanSearchListener = listener;
	}

	/** Called by CamObj for every message of a camera. */
	static void dispatchMsg(String did, int msgId, byte[] data, int len, int channel) {
		ArrayList<IMsg> listeners;
		synchronized (msgListeners) {
			// Listeners run on a copy taken under the lock, so one may unregister itself inside
			// onMsg without breaking the loop, and no lock is held while they run.
			listeners = new ArrayList<IMsg>(msgListeners);
		}
		for (IMsg listener : listeners) {
			listener.onMsg(did, msgId, data, len, channel);
		}
	}

	/** Called by CamObj for every LAN-search reply. */
	static void dispatchLANSearch(byte[] searchResp, int len) {
		// Read once into a local, so a listener cleared between the check and the call cannot
		// cause a null call.
		LANSearchInterface listener = lanSearchListener;
		if (listener != null) {
			listener.onLanSearchResult(searchResp, len);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}
}
