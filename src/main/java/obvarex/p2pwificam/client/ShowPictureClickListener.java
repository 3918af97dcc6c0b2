/*
 * Click handler that calls the activity's shareImage with its currentPath and the activity itself.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class ShowPictureClickListener implements View.OnClickListener {
	final ShowLocalPictureActivity activity;
	
	ShowPictureClickListener(final ShowLocalPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.shareImage(activity.currentPath,activity);
	}

}
