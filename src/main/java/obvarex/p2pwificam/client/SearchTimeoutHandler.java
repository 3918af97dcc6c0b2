/*
 * Compares each message's what with maxRetries as it stands at that moment, so a changed
 * maxRetries changes which message restarts the search.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;

/**
 * After a LAN search round times out (SearchTimeoutRunnable sends maxRetries), starts the next
 * round.
 */
class SearchTimeoutHandler extends Handler {
    final GuideBeginConfigActivity activity;

    SearchTimeoutHandler(GuideBeginConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only a message whose what equals the activity's maxRetries starts the LAN search.
        if (msg.what == activity.maxRetries) {
            activity.startSearch();
        }
    }
}
