/*
 * Dialog key listener that consumes the back key, so back cannot close the dialog; any other key
 * returns false and gets the default handling.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * OnKeyListener for setting wifi dialog
 * 
 *
 */
class SettingWifiKeyListener implements DialogInterface.OnKeyListener {
	final SettingWifiActivity settingActivity;

	SettingWifiKeyListener(SettingWifiActivity settingActivity) {
		this.settingActivity = settingActivity;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			return true;

		}
		return false;
	}

}
