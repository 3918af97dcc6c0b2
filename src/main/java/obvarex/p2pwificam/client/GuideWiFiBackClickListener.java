/*
 * Back-button handler for GuideWiFiInformationActivity that finishes the activity.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class GuideWiFiBackClickListener
implements View.OnClickListener {
    final GuideWiFiInformationActivity activity;

    GuideWiFiBackClickListener(GuideWiFiInformationActivity guideWiFiInformationActivity) {
        this.activity = guideWiFiInformationActivity;
    }

    @Override
    public void onClick(View view) {
        // Removing the pending refreshRunnable first stops it from running on the handler after
        // the activity has finished.
        if (this.activity.uiHandler != null) {
            this.activity.uiHandler.removeCallbacks(this.activity.refreshRunnable);
        }
        this.activity.finish();
    }
}
