/*
 * Close button handler that finishes the OSD settings screen it was built with.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class SettingOSDCloseClickListener
        implements View.OnClickListener {
    final SettingOSDActivity activity;

    SettingOSDCloseClickListener(SettingOSDActivity settingOSDActivity) {
        this.activity = settingOSDActivity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
