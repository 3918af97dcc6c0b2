/*
 * Click handler that finishes its SyncBatteryCameraActivity; it serves both the back button and
 * the hardware back key.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class SyncBatteryBackClickListener implements View.OnClickListener {
	final SyncBatteryCameraActivity activity;

	SyncBatteryBackClickListener(SyncBatteryCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
