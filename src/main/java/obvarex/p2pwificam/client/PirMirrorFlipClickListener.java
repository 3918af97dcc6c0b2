/*
 * Carries this screen's camera index and battery channel to BatteryCameraMirrorFlipActivity, so
 * the mirror and flip screen works on the same device.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

/**
 * Opens the mirror and flip settings of the same battery camera.
 */
class PirMirrorFlipClickListener implements View.OnClickListener {
	final BatteryCameraPirSettingActivity activity;

	PirMirrorFlipClickListener(BatteryCameraPirSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, BatteryCameraMirrorFlipActivity.class);
		intent.putExtra("camobj_index", activity.cameraIndex);
		intent.putExtra("battery_channel", activity.batteryChannel);
		activity.startActivity(intent);
	}
}
