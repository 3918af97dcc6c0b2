/*
 * Handler that redraws the shared static camera list adapter held by IpcamClientActivity when it
 * gets message code 5, and ignores any other code.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;

class CameraListRefreshHandler extends Handler {
    final CameraScanQRBeginConfigActivity activity;

    CameraListRefreshHandler(CameraScanQRBeginConfigActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 5:
                IpcamClientActivity.cameraListAdapter.notifyDataSetChanged();
                break;
        }
    }
}
