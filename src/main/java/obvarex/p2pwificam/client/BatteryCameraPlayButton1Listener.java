/*
 * Click handler that opens the play activity's battery window for the second entry of the current
 * camera's pair index array, which needs two entries.
 */
package obvarex.p2pwificam.client;

import android.view.View;

//show battery window of Button 1
class BatteryCameraPlayButton1Listener implements
		android.view.View.OnClickListener {
		
	private final BatteryCameraPlayActivity activity;
	
	BatteryCameraPlayButton1Listener(BatteryCameraPlayActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v) {
	    activity.openBatteryWindow(activity.m_curCamObj.getArrPairIndex()[1]);
	}
	
}
