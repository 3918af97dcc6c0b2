/*
 * Refreshes the camera list on message code 5 by notifying the static
 * IpcamClientActivity.cameraListAdapter, so every list bound to that adapter redraws. All other
 * codes return without doing anything.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;

class BatteryGuideRefreshHandler extends Handler {
    final BatteryGuideBeginConfigActivity activity;

    BatteryGuideRefreshHandler(BatteryGuideBeginConfigActivity batteryGuideBeginConfigActivity) {
        this.activity = batteryGuideBeginConfigActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 5:
                IpcamClientActivity.cameraListAdapter.notifyDataSetChanged();
                return;
            default:
                return;
        }
    }
}
