/*
 * Opens the PIR settings screen for the battery camera, passing the channel from slot 3 of the
 * current camera's pair index array and the camera's list index.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

class BatteryPirSettingClickListener implements View.OnClickListener {
	final BatteryCameraPlayActivity activity;

	BatteryPirSettingClickListener(BatteryCameraPlayActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent=null;
	    //battery camera
	    	 intent = new Intent(activity, BatteryCameraPirSettingActivity.class);
	   //获取按键所对应的摄像头通道
		 byte channel = activity.m_curCamObj.getArrPairIndex()[3];		
		 // The byte is widened to int for the extra, so a negative byte stays negative rather than
		 // becoming 128 to 255.
		 intent.putExtra("battery_channel", (int)channel);
		System.out.println("jdoe Battery clickPosition1=3channel="+(int)channel);
		 intent.putExtra("camobj_index", activity.m_curIndex);
		 activity.startActivity(intent);
	   
	}
}
