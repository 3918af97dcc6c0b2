/*
 * Click handler that closes the battery setup guide: any click finishes the activity passed to its
 * constructor.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class BatteryGuideFinishClickListener implements View.OnClickListener {

    final BatteryGuideBeginConfigActivity activity;

    BatteryGuideFinishClickListener(BatteryGuideBeginConfigActivity batteryGuideBeginConfigActivity) {
        activity = batteryGuideBeginConfigActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
