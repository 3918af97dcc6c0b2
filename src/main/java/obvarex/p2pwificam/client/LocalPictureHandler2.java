/*
 * Handler that, on a message with code 1, clears controlsShown on its ShowLocalPictureActivity;
 * every other code is ignored.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;

class LocalPictureHandler2 extends Handler {
    final ShowLocalPictureActivity activity;

    LocalPictureHandler2(ShowLocalPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.controlsShown = false;
        }
    }
}
