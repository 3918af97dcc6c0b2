package obvarex.p2pwificam.client;

import android.view.View;

/**
 * Closes the battery guide configuration screen.
 */
class BatteryGuideFinishClickListener implements View.OnClickListener {

    final BatteryGuideBeginConfigActivity activity;

    BatteryGuideFinishClickListener(BatteryGuideBeginConfigActivity batteryguidebeginconfigactivity) {
        activity = batteryguidebeginconfigactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
