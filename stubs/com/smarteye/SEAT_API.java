package com.smarteye;

import com.p2p.SEP2P_AppSDK;

/**
 * STAND-IN for the camera maker's native sound-wave / smartlink Wi-Fi configurator (libSEAT,
 * reached through JNI). What it sends (SSID, password, and the DID when given) is heard by the
 * stand-in cameras of com.p2p.SEP2P_AppSDK: the camera with that DID, or else the first listed
 * camera that is not on a network yet, joins the network; once the callback for config-OK is on
 * (SEAT_SetCallbackConfigOK(1)) the camera is reported back through IConfigSuccess.toastMsg(did,
 * device type), and a LAN search then finds it.
 */
public class SEAT_API {

	/** The configured camera's DID and its device type. */
	public interface IConfigSuccess {
		void toastMsg(String did, int deviceType);
	}

	private static final int CONFIG_DELAY_MS = 1000;

	private static int nextHandle = 1;

	private IConfigSuccess iConfigSuccess = null;
	private boolean reportConfigOK = false;
	private boolean initialised = false;
	private boolean smartlinkOn = false;
	private boolean sending = false;

	public SEAT_API() {
	}

	public static int SEAT_Init2(String packageName, int sdkInt) {
		return 0;
	}

	public static int SEAT_GetSdkVer(byte[] version, int len) {
		return 0x01000000;
	}

	public void setiConfigSuccess(IConfigSuccess listener) {
		iConfigSuccess = listener;
	}

	public int SEAT_Init(int type, int mode) {
		initialised = true;
		return 0;
	}

	public int SEAT_DeInit() {
		initialised = false;
		return 0;
	}

	public synchronized int SEAT_Create(int[] handle, int type, int mode) {
		handle[0] = nextHandle++;
		return 0;
	}

	public int SEAT_Destroy(int[] handle) {
		handle[0] = -1;
		return 0;
	}

	public int SEAT_SetCallback(int handle, int interval) {
		return 0;
	}

	public int SEAT_SetCallbackConfigOK(int on) {
		reportConfigOK = on == 1;
		return 0;
	}

	public int SEAT_Start(int handle) {
		sending = initialised;
		return sending ? 0 : -1;
	}

	public int SEAT_Stop(int handle) {
		sending = false;
		return 0;
	}

	public int SEAT_ForceStop(int handle) {
		sending = false;
		return 0;
	}

	public int SEAT_SmartlinkStart(int mode) {
		smartlinkOn = true;
		return 0;
	}

	public int SEAT_SmartlinkStop() {
		smartlinkOn = false;
		return 0;
	}

	public int SEAT_SmartlinkSend(byte[] ssid, int ssidLen, byte[] pwd, int pwdLen, byte[] did, int didLen) {
		if (!smartlinkOn) {
			return -1;
		}
		heard(ssid, ssidLen, pwd, pwdLen, did, didLen);
		return 0;
	}

	/** Sound wave with the Wi-Fi (mode 0) */
	public int SEAT_WriteSSIDWiFi(int handle, int type, byte[] ssid, int ssidLen, byte[] pwd, int pwdLen, int mode,
			byte[] extra) {
		return SEAT_WriteSSIDWiFi2(handle, type, ssid, ssidLen, pwd, pwdLen, mode, extra, null, 0);
	}

	/** Sound wave with the Wi-Fi and the DID of the camera meant. */
	public int SEAT_WriteSSIDWiFi2(int handle, int type, byte[] ssid, int ssidLen, byte[] pwd, int pwdLen, int mode,
			byte[] extra, byte[] did, int didLen) {
		if (!sending) {
			return -1;
		}
		heard(ssid, ssidLen, pwd, pwdLen, did, didLen);
		return 0;
	}

	/** A waiting camera hears the settings, joins the network and, a moment later, is reported. */
	private void heard(byte[] ssid, int ssidLen, byte[] pwd, int pwdLen, byte[] did, int didLen) {
		final String configured = SEP2P_AppSDK.configureWifi(did == null ? null : new String(did, 0, didLen),
				new String(ssid, 0, ssidLen), new String(pwd, 0, pwdLen));
		if (configured == null) {
			return;
		}
		new Thread("SEAT-config") {
			public void run() {
				try {
					Thread.sleep(CONFIG_DELAY_MS);
				} catch (InterruptedException e) {
					return;
				}
				IConfigSuccess listener = iConfigSuccess;
				if (reportConfigOK && listener != null) {
					listener.toastMsg(configured, SEP2P_AppSDK.getDeviceType(configured));
				}
			}
		}.start();
	}
}
