/*
 * Handler for the local video screen: message 1 hides the top and bottom bars and clears
 * controlsVisible, and message 2 shows the clip duration and sizes the progress bar to it.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import homeguard.p2pwificam.client.R;

class VideoTimerHandler extends Handler {
	final ShowLocalVideoActivity activity;

	VideoTimerHandler(ShowLocalVideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg){
	   switch(msg.what){
	   case 1:
		   activity.controlsVisible=false;
		   activity.topBar.setVisibility(View.GONE);
		   activity.bottomBar.setVisibility(View.GONE);
		   break;
		   case 2:
			   // For a negative duration the progress bar is left unchanged, and a fixed string
			   // replaces the formatted time.
			   if(activity.durationSeconds<0){
				   activity.durationText.setText(activity.getResources().getString(R.string.ptz_takevideo_time_show));
			   }else{
				   activity.progressBar.setMax(activity.durationSeconds);
				   activity.durationText.setText(activity.formatTime(activity.durationSeconds));
			   }
	   }
   }
}
