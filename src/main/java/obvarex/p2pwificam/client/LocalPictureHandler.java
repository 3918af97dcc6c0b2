package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;

/**
 * Refreshes the picture list adapter on every message; only message 2 first hides its progress
 * indicator.
 */
class LocalPictureHandler extends Handler {
	final LocalPictureListActivity activity;

	LocalPictureHandler(LocalPictureListActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		if (message.what == 2)
			activity.adapter.setHideProgress(true);
		activity.adapter.notifyDataSetChanged();
	}
}
