/*
 * Handler that, on message 5, redraws the camera list through the static adapter held by
 * IpcamClientActivity; every other code is ignored.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;

class GuideBeginConfigOldRefreshHandler extends Handler {
	
	private final GuideBeginConfigOldActivity activity;
	
	GuideBeginConfigOldRefreshHandler(GuideBeginConfigOldActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == 5) {
			IpcamClientActivity.cameraListAdapter.notifyDataSetChanged();
		}
	}

}
