/*
 * Handler for the begin-config screen. Message 10 sets exitOnBack and enables the back button.
 * Every other code is ignored.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;

class GuideBeginConfigHandler extends Handler {
    GuideBeginConfigHandler(GuideBeginConfigActivity a) {
        activity = a;
    }
    final GuideBeginConfigActivity activity;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int what = msg.what;
        switch (what) {
        case 10:
            activity.exitOnBack = true;
            activity.backButton.setEnabled(true);
            break;

        default:
            break;
        }
    }

}
