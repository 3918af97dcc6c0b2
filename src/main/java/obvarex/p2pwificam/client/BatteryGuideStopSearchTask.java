/*
 * Stops the LAN camera search with CamObj.stopSearchInLAN, then sends the activity's searchHandler
 * a message tagged searchDoneMessage. The message is therefore sent only after the stop call has
 * returned.
 */
package obvarex.p2pwificam.client;

import android.os.Message;

import com.example.samplesep2p_appsdk.CamObj;

class BatteryGuideStopSearchTask implements Runnable {
    final BatteryGuideBeginConfigActivity activity;

    BatteryGuideStopSearchTask(BatteryGuideBeginConfigActivity batteryGuideBeginConfigActivity) {
        this.activity = batteryGuideBeginConfigActivity;
    }

    @Override
    public void run() {
        CamObj.stopSearchInLAN();
        Message searchMessage = this.activity.searchHandler.obtainMessage();
        searchMessage.what = this.activity.searchDoneMessage;
        this.activity.searchHandler.sendMessage(searchMessage);
    }
}
