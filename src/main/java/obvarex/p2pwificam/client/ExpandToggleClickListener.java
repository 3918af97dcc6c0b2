/*
 * Toggles the camera list panel on the more-information screen: flagS records whether the list is
 * shown, and each tap flips it, swapping the arrow drawable and the list's visibility together.
 */
package obvarex.p2pwificam.client;

import android.view.View;

import homeguard.p2pwificam.client.R;

class ExpandToggleClickListener implements View.OnClickListener {
	final MoreInformationActivity activity;
	ExpandToggleClickListener(MoreInformationActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		
		if(activity.flagS)
		{
			activity.flagS=false;
			activity.arrowButton.setBackgroundResource(R.drawable.arrowup);
			activity.cameraListView.setVisibility(View.GONE);
		}
		else {
			activity.flagS=true;
			activity.arrowButton.setBackgroundResource(R.drawable.arrowdown);
			activity.cameraListView.setVisibility(View.VISIBLE);
		}
	}

}
