/*
 * Click handler for the battery-camera category screen that opens AddBSActivity from the stored
 * activity with a slide-in-from-right animation.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

import homeguard.p2pwificam.client.R;

class AddBatteryCameraClickListener implements android.view.View.OnClickListener {
	final AddBatteryCameraCategories activity;

	AddBatteryCameraClickListener(
			AddBatteryCameraCategories addBatteryCameraCategories) {
		activity = addBatteryCameraCategories;
	}

	public void onClick(View view) {
		Intent intent = new Intent(activity, AddBSActivity.class);
		activity.startActivity(intent);
		// Called right after startActivity so that this animation applies to that launch.
		activity.overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}
}
