/*
 * Handles the button of the WiFi success dialog: it closes the dialog, then opens the system WiFi
 * settings screen through the dialog's context.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

class WifiSettingsClickListener implements View.OnClickListener {
	final CategorizeAddCamera.WifiSuccessDialog dialog;

	WifiSettingsClickListener(CategorizeAddCamera.WifiSuccessDialog wifisuccessdialog) {
		dialog = wifisuccessdialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		// the dialog's context wraps the owning CategorizeAddCamera activity
		dialog.getContext()
				.startActivity(new Intent(
						"android.settings.WIFI_SETTINGS"));
	}
}
