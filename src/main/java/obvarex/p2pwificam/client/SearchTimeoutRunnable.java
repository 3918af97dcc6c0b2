/*
 * Search timeout step. It stops the CamObj LAN search, then sends searchTimeoutHandler a message
 * whose code is the activity's maxRetries, leaving the next step to that handler.
 */
package obvarex.p2pwificam.client;

import android.os.Message;

import com.example.samplesep2p_appsdk.CamObj;

class SearchTimeoutRunnable implements Runnable {
    final GuideBeginConfigActivity activity;

    SearchTimeoutRunnable(GuideBeginConfigActivity activity) {
        this.activity = activity;
    }

    public void run() {
        CamObj.stopSearchInLAN();
        Message msg = activity.searchTimeoutHandler.obtainMessage();
        msg.what = activity.maxRetries;
        activity.searchTimeoutHandler.sendMessage(msg);

    }
}
