/*
 * Close-button handler that finishes the volume screen; calling overridePendingTransition right
 * after finish sets the slide-out animation for that exit.
 */
package obvarex.p2pwificam.client;

import android.view.View;

import homeguard.p2pwificam.client.R;

class VolumeSettingCloseListener implements View.OnClickListener {
	final VolumeSettingActivity volumeActivity;

	VolumeSettingCloseListener(VolumeSettingActivity volumeActivity) {
		this.volumeActivity = volumeActivity;
	}

	@Override
	public void onClick(View v) {

		volumeActivity.finish();
		volumeActivity.overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);

	}

}
