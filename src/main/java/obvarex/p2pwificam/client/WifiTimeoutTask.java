package obvarex.p2pwificam.client;

import java.util.TimerTask;

/**
 * Timer task that marks the Wi-Fi check as done and sends message 6 to the activity's status
 * handler.
 */
class WifiTimeoutTask extends TimerTask {
	final SettingWifiActivity activity;

	WifiTimeoutTask(SettingWifiActivity settingwifiactivity) {
		activity = settingwifiactivity;
	}

	public void run() {
		activity.wifiChecked = true;
		activity.statusHandler.sendEmptyMessage(6);
	}
}
