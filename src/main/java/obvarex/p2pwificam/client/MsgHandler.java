/*
 * Ties camera status events to the More screen by redrawing MoreInformationActivity's shared
 * static cameraListAdapter.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;

/**
 * What 256 (a camera's status changed) refreshes the More screen's camera list.
 */
class MsgHandler extends Handler {
	final MoreInformationActivity activity;

	MsgHandler(MoreInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 256:
			// The adapter is static and may not exist yet, so a null one is skipped.
			if (MoreInformationActivity.cameraListAdapter != null) {
				MoreInformationActivity.cameraListAdapter.notifyDataSetChanged();
			}
			break;
		}
		super.handleMessage(msg);
	}
}
