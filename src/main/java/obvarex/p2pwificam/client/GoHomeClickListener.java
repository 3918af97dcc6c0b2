/*
 * Click handler for a WifiFailDialog that starts MainActivity from the dialog's activity; it does
 * not close the dialog or finish that activity itself.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

class GoHomeClickListener implements View.OnClickListener {
	final Wired_Setting_WiFi_Info_Activity.WifiFailDialog holder;

	GoHomeClickListener(Wired_Setting_WiFi_Info_Activity.WifiFailDialog h) {
		holder = h;

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(holder.activity, MainActivity.class);
		holder.activity.startActivity(intent);
	}
}
