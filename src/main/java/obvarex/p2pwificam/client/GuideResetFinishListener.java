/*
 * Click handler that closes the camera reset guide by calling finish on the owning activity.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class GuideResetFinishListener implements View.OnClickListener {
	final GuideResetCameraActivity activity;
	GuideResetFinishListener(GuideResetCameraActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {		
		   activity.finish();		
	}
}
