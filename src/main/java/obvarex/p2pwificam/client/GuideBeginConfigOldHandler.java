/*
 * Handler that restarts the LAN search only when a message's code equals the activity's current
 * retryCount; any other code is ignored.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;

class GuideBeginConfigOldHandler extends Handler {
	
	private final GuideBeginConfigOldActivity activity;
	
	GuideBeginConfigOldHandler(GuideBeginConfigOldActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		int what = msg.what;
		if (what == activity.retryCount) {
			activity.startLanSearch();
		}
	}
	
}
