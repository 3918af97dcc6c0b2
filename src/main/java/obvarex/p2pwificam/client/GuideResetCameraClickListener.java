/*
 * Click handler that closes its GuideResetCameraActivity on any tap, regardless of which view was
 * clicked.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class GuideResetCameraClickListener implements View.OnClickListener {
	final GuideResetCameraActivity activity;

	GuideResetCameraClickListener(GuideResetCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

}
