/*
 * Click handler that opens the play activity's battery window for the third entry of the current
 * camera's pair index array, which needs three entries.
 */
package obvarex.p2pwificam.client;

import android.view.View;

//show battery window of Button 2
class BatteryCameraPlayButton2Listener implements
		android.view.View.OnClickListener {
	
	private final BatteryCameraPlayActivity activity;
	
	BatteryCameraPlayButton2Listener(BatteryCameraPlayActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v) {	
		activity.openBatteryWindow(activity.m_curCamObj.getArrPairIndex()[2]);
	}
	
}
