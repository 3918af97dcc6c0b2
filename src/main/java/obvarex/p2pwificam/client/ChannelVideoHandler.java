/*
 * Main-thread handler for the channel video list: message 2 hides the adapter's progress and
 * redraws, message 3 broadcasts an "other" intent, and every other code just redraws the list.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class ChannelVideoHandler extends Handler {
	
	private final ChannelVideoActivity activity;
	
	ChannelVideoHandler(ChannelVideoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) { 
		case 2:
			activity.channelAdapter.setHideProgress(true);
			activity.channelAdapter.notifyDataSetChanged();
			break;
		default:
			activity.channelAdapter.notifyDataSetChanged();
			break;
		case 3:
			Intent myIntent = new Intent("other");
	    	activity.sendBroadcast(myIntent);
			break;
		} 
	}
	
}
