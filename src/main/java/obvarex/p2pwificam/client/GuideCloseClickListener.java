/*
 * Finishes the connection guide activity when the attached view is clicked.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class GuideCloseClickListener implements View.OnClickListener {

	final GuideConnectCameraActivity activity;

	GuideCloseClickListener(GuideConnectCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();

	}

}
