/*
 * Restarts the LAN search on BatteryGuideBeginConfigActivity whenever a message's what equals the
 * activity's searchDoneMessage. Messages with any other code are ignored.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;

class BatteryGuideHandler2 extends Handler {
    final BatteryGuideBeginConfigActivity activity;

    BatteryGuideHandler2(BatteryGuideBeginConfigActivity batteryGuideBeginConfigActivity) {
        this.activity = batteryGuideBeginConfigActivity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == this.activity.searchDoneMessage) {
            this.activity.startSearch();
        }
    }
}
