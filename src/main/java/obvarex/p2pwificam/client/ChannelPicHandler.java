/*
 * Main-thread handler for the channel picture list: message 2 hides the adapter's progress and
 * redraws, message 3 broadcasts an "other" intent, and any other code only redraws.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class ChannelPicHandler extends Handler {
	
	private final ChannelPicActivity activity;
	ChannelPicHandler(ChannelPicActivity activity)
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
