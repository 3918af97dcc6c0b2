/*
 * Handles the two buttons of the WiFi configuration screen for a ConfigureWifiActivity. The
 * configure button checks the entered SSID, packs SSID and password into the activity's byte
 * buffer, picks a security mode, restarts the icon animation from frame 0 and restarts smart link.
 * The cancel button stops smart link and the animation and closes the screen with a slide
 * transition.
 */
package obvarex.p2pwificam.client;

import android.view.View;
import android.widget.Toast;

import com.smarteye.SEAT_API;

import homeguard.p2pwificam.client.R;

class ConfigureWifiClickListener implements View.OnClickListener {
	final ConfigureWifiActivity activity;

	ConfigureWifiClickListener(ConfigureWifiActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.config_wifi_btn:
			// SEAT_SetCallbackConfigOK is called before any validation, so it runs even when the
			// SSID is then rejected.
			if (this.activity.seatApi != null)
				this.activity.seatApi.SEAT_SetCallbackConfigOK(1);
			this.activity.ssid = this.activity.ssidInput.getText().toString();
			this.activity.password = this.activity.passwordInput.getText()
					.toString();
			int ssidLength = this.activity.ssid.length();
			if (this.activity.ssid.equals("")) {
				Toast.makeText(this.activity.getApplicationContext(),
						this.activity.getResources().getString(R.string.ssid_is_null),
						Toast.LENGTH_LONG).show();
				return;
			}

			// non-ASCII characters take more than one byte
			if (ssidLength < this.activity.ssid.getBytes().length) {
				Toast.makeText(this.activity.getApplicationContext(),
						this.activity.getResources().getString(R.string.input_ascii),
						Toast.LENGTH_LONG).show();
				return;
			}
			// The password directly follows the SSID with no separator, e.g. SSID "home" and
			// password "abc" give the 7 bytes of "homeabc".
			StringBuffer wifibuffer = new StringBuffer();
			wifibuffer.append(this.activity.ssid).append(this.activity.password);
			this.activity.dataBuffer = wifibuffer.toString().getBytes();
			this.activity.securityMode = this.activity.findSecurityForSsid(this.activity);
			this.activity.configButton.setEnabled(false);
			this.activity.iconFrame = 0;
			this.activity.iconAnimator.stopTimer();
			this.activity.iconAnimator.startTimer(500);
			this.activity.stopSmartlink();
			this.activity.startSmartlink();
			break;
		case R.id.wifi_cancel:
			this.activity.stopSmartlink();
			this.activity.iconAnimator.stopTimer();
			this.activity.finish();
			this.activity.overridePendingTransition(R.anim.out_to_right,
					R.anim.in_from_left);
			break;
		}
		
	}

}
