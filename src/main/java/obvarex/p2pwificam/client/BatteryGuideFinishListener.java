/*
 * Click handler that closes the battery camera add guide by calling finish on its owning activity.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class BatteryGuideFinishListener implements View.OnClickListener {
	final BatteryGuideAddCameraActivity activity;
	BatteryGuideFinishListener(BatteryGuideAddCameraActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();		
	}

	
}
