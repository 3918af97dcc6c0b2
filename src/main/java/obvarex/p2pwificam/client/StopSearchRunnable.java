/*
 * Ends a LAN camera search for AddCameraActivity: it stops the search, closes the progress dialog,
 * then posts what 1 to searchDelayHandler only once both are done.
 */
package obvarex.p2pwificam.client;

import android.os.Message;

import com.example.samplesep2p_appsdk.CamObj;

class StopSearchRunnable implements Runnable {
    final AddCameraActivity activity;

    StopSearchRunnable(AddCameraActivity addcameraactivity)
    {
        super();
        activity = addcameraactivity;
    }

    public void run()
    {
        CamObj.stopSearchInLAN();
        activity.progressDialog.dismiss();

        Message msg = activity.searchDelayHandler.obtainMessage();
        msg.what = 1;
        activity.searchDelayHandler.sendMessage(msg);
    }
}
