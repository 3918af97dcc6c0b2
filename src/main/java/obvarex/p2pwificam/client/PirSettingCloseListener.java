package obvarex.p2pwificam.client;

import android.view.View;

/**
 * Click handler that closes the PIR setting screen by finishing its activity, with no result or
 * animation.
 */
class PirSettingCloseListener implements android.view.View.OnClickListener {
	final BatteryCameraPirSettingActivity activity;

	PirSettingCloseListener(
			BatteryCameraPirSettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
