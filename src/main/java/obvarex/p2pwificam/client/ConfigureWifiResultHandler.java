/*
 * Shows a long toast on ConfigureWifiActivity for message 1, putting the UID carried in msg.obj in
 * front of the localized success text; other message codes are ignored.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import homeguard.p2pwificam.client.R;

class ConfigureWifiResultHandler extends Handler {
	final ConfigureWifiActivity activity;

	ConfigureWifiResultHandler(ConfigureWifiActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String uid = (String) msg.obj;
		switch (msg.what) {
		case 1:
			String ss = uid + " "
					+ this.activity.getResources().getString(R.string.config_success);
			
			Toast.makeText(this.activity, ss, Toast.LENGTH_LONG).show();
			break;
		
		}
	}
}
