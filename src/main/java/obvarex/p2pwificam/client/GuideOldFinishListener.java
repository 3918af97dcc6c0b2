/*
 * Click handler that closes the older connect-camera guide screen by calling finish on its owning
 * activity.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class GuideOldFinishListener implements View.OnClickListener {
	final GuideConnectCameraOldActivity activity;
	GuideOldFinishListener(GuideConnectCameraOldActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		  activity.finish();		
	}

	
}
