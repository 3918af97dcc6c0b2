/*
 * Flips the activity's autoConnect flag on each tap and sets the checkbox background to match:
 * checkbox_pressed when the flag becomes true, checkbox_normal when it becomes false.
 * GuideWiFiNextClickListener later sends the flag as wifi_audio_config.
 */
package obvarex.p2pwificam.client;

import android.view.View;

import homeguard.p2pwificam.client.R;

class WifiCheckboxClickListener implements View.OnClickListener {
    final GuideWiFiInformationOldActivity activity;

    WifiCheckboxClickListener(GuideWiFiInformationOldActivity guideWiFiInformationOldActivity) {
        this.activity = guideWiFiInformationOldActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.autoConnect) {
            this.activity.autoConnect = false;
            this.activity.checkboxView.setBackgroundResource(R.drawable.checkbox_normal);
            return;
        }
        this.activity.autoConnect = true;
        this.activity.checkboxView.setBackgroundResource(R.drawable.checkbox_pressed);
    }
}
