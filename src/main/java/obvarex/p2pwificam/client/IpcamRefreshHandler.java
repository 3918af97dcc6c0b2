package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for GuideBeginConfigActivity: message 5 refreshes the shared camera list adapter, and
 * every other message code is ignored.
 */
class IpcamRefreshHandler extends Handler {
	final GuideBeginConfigActivity activity;

	IpcamRefreshHandler(GuideBeginConfigActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		if (message.what == 5)
			IpcamClientActivity.cameraListAdapter.notifyDataSetChanged();
	}
}
