/*
 * Cancel handler for the older Wi-Fi guide screen. It removes any queued scanTask from the
 * activity's handler, so no scan runs after the screen closes, and then finishes the activity. The
 * handler is checked for null first.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class GuideWiFiCancelClickListener implements View.OnClickListener {

    final GuideWiFiInformationOldActivity activity;

    GuideWiFiCancelClickListener(GuideWiFiInformationOldActivity guidewifiinformationoldactivity) {
        activity = guidewifiinformationoldactivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.handler != null) {
            activity.handler.removeCallbacks(activity.scanTask);
        }

        activity.finish();
    }
}
