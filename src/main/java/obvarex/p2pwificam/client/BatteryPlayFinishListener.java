/*
 * Click listener that finishes the battery-camera playback activity it was built with, closing
 * that screen.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class BatteryPlayFinishListener implements View.OnClickListener {
	final BatteryCameraPlayActivity activity;

	BatteryPlayFinishListener(BatteryCameraPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
