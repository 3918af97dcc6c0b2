/*
 * Task that ends the LAN camera search and then tells the activity's searchHandler, using
 * maxRetries as the message code.
 */
package obvarex.p2pwificam.client;

import android.os.Message;

import com.example.samplesep2p_appsdk.CamObj;

class CameraScanQRStopSearchTask implements Runnable {
    CameraScanQRStopSearchTask(CameraScanQRBeginConfigActivity a) {
        activity = a;
    }
    final CameraScanQRBeginConfigActivity activity;

    @Override
    public void run() {
        CamObj.stopSearchInLAN();
        // obtainMessage reuses a pooled Message bound to searchHandler, so sendMessage delivers it
        // on that handler's looper.
        Message msg = activity.searchHandler.obtainMessage();
        msg.what = activity.maxRetries;
        activity.searchHandler.sendMessage(msg);
    }
}
