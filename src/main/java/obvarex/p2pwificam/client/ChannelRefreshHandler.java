/*
 * Handler for the multi-channel view: message 256 redraws the channel adapter, while message 4 and
 * any other code do nothing.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;

class ChannelRefreshHandler extends Handler {
	final MoreChannelViewActivity activity;
	ChannelRefreshHandler(MoreChannelViewActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		  case 4:
			   break;
		 case 256:
		       activity.channelAdapter.notifyDataSetChanged();
			  break;
		      
		 }
	}
}
