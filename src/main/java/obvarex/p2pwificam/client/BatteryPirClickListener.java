/*
 * Opens the PIR settings screen for the current battery camera. It passes the first entry of the
 * camera's pair-index array as the channel, plus the activity's current camera index.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

class BatteryPirClickListener implements View.OnClickListener {
	final BatteryCameraPlayActivity activity;
	
	BatteryPirClickListener(BatteryCameraPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity,
				BatteryCameraPirSettingActivity.class);
		// Only element 0 of the pair-index array is read. It is widened to int when stored as an
		// extra.
		byte channel=activity.m_curCamObj.getArrPairIndex()[0]; 							
		byte pairIndex=channel; 
		i.putExtra("battery_channel",(int) channel);
		System.out.println("jdoe Battery clickPosition1="+0+"channel="+channel+"pairIndex="+pairIndex);
		i.putExtra("camobj_index", activity.m_curIndex);
		activity.startActivity(i);
	}
}
