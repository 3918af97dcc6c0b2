/*
 * Cancels the Wi-Fi information step. If a handler exists, it removes any pending retry runnable
 * so the check cannot run after the screen closes, then finishes the activity.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class WifiInfoCancelClickListener implements View.OnClickListener {

    WifiInfoCancelClickListener(BatteryGuideWiFiInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.handler != null) {
            activity.handler.removeCallbacks(activity.retryRunnable);
        }
        activity.finish();
    }

    final BatteryGuideWiFiInformationActivity activity;
}
