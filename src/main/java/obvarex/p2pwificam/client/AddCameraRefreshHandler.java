/*
 * Refreshes the shared camera list adapter in IpcamClientActivity when it receives message 0x08;
 * every other message code is ignored.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;

class AddCameraRefreshHandler extends Handler {
	final AddCameraActivity activity;

	AddCameraRefreshHandler(AddCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
			case 0x08:
				IpcamClientActivity.cameraListAdapter.notifyDataSetChanged();
				break;
		}
	}
}
