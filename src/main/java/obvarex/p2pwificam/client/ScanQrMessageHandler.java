/*
 * Handler that starts the LAN search when a message's code equals the activity's maxRetries value;
 * it ignores any other code.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;

class ScanQrMessageHandler extends Handler {
    final CameraScanQRBeginConfigActivity activity;

    ScanQrMessageHandler(CameraScanQRBeginConfigActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (msg.what == activity.maxRetries) {
            activity.startLanSearch();
        }
    }
}
