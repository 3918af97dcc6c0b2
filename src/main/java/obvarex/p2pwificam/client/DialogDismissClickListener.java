/*
 * Click handler that closes the Wi-Fi search dialog it was built for; it keeps no other state and
 * does nothing else.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
		final Wired_Setting_WiFi_Info_Activity.SearchWifiDialog dialog;
		DialogDismissClickListener(Wired_Setting_WiFi_Info_Activity.SearchWifiDialog dialog) {
			this.dialog = dialog;
		}
		@Override
		public void onClick(View v) {
			dialog.dismiss();				
		}
	}
