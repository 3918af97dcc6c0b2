/*
 * Click handler that opens the play activity's battery window for the first entry of the current
 * camera's pair index array, which must be non-empty.
 */
package obvarex.p2pwificam.client;

import android.view.View;

//show battery window of Button 0
class BatteryCameraPlayButton0Listener implements
		android.view.View.OnClickListener {
	
	private final BatteryCameraPlayActivity activity;
	
	BatteryCameraPlayButton0Listener(BatteryCameraPlayActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.openBatteryWindow(activity.m_curCamObj.getArrPairIndex()[0]);
	}
	
}
