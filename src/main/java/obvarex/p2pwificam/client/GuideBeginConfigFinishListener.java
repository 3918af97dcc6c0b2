/*
 * Click listener that closes the GuideBeginConfigOldActivity it holds by calling finish on it.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class GuideBeginConfigFinishListener implements View.OnClickListener {
	final GuideBeginConfigOldActivity activity;

	GuideBeginConfigFinishListener(GuideBeginConfigOldActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
