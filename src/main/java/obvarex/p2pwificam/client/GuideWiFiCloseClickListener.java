/*
 * Close button handler for the Wi-Fi preparation guide screen, which finishes that activity.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class GuideWiFiCloseClickListener
        implements View.OnClickListener {
    final Guide_Prepare_WiFi_Activity activity;

    GuideWiFiCloseClickListener(Guide_Prepare_WiFi_Activity guidePrepareWiFiActivity) {
        this.activity = guidePrepareWiFiActivity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
