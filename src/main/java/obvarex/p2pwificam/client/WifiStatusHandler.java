/*
 * Any message, whatever its code, redraws the same fields and always sets the not-connected
 * prompt. key2 is shown as the signal percentage, so 80 becomes 80%.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import homeguard.p2pwificam.client.R;

/**
 * Updates the WiFi status views of SettingWifiActivity from its wifiBean.
 */
class WifiStatusHandler extends Handler {
	final SettingWifiActivity activity;

	WifiStatusHandler(SettingWifiActivity activity)
	{
		super();
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		this.activity.signalText.setText(this.activity.wifiBean.getKey2() + "%");
		this.activity.channelEdit.setText(""+this.activity.wifiBean.getChannel());
		this.activity.nameText.setText(this.activity.wifiBean.getSsid());
		this.activity.signalView.setVisibility(View.VISIBLE);
		this.activity.promptText.setText(this.activity.getResources().getString(R.string.wifi_not_connected));
		// The password row is hidden only for auth 0, an open network; codes 1 to 5 show it, and
		// any other code leaves both the row and the security text as they were.
		switch (this.activity.wifiBean.getAuthtype()) {
			case 0:
				activity.pwdView.setVisibility(View.GONE);
				activity.safeText.setText(activity.getResources().getString(R.string.wifi_no_safe));
				break;
			case 1:
				activity.pwdView.setVisibility(View.VISIBLE);
				activity.safeText.setText("WEP");
				break;
			case 3:
				activity.pwdView.setVisibility(View.VISIBLE);
				activity.safeText.setText("WPA_PSK(TKIP)");
				break;
			case 2:
				activity.pwdView.setVisibility(View.VISIBLE);
				activity.safeText.setText("WPA_PSK(AES)");
				break;
			case 4:
				activity.pwdView.setVisibility(View.VISIBLE);
				activity.safeText.setText("WPA2_PSK(AES)");
				break;
			case 5:
				activity.pwdView.setVisibility(View.VISIBLE);
			   activity.safeText.setText("WPA2_PSK(TKIP)");
			default:
				break;

		}
	}
}
