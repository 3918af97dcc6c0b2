/*
 * Click handler that finishes the activity it was built with, closing that screen.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class MoreCameraFinishClickListener implements View.OnClickListener {
	
	private final MoreCameraActivity activity;
	
	MoreCameraFinishClickListener(MoreCameraActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View view) 
	{
		activity.finish();
	}
	
}
