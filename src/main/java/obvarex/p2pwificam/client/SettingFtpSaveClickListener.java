/*
 * Save button handler. It sets the activity's dirty flag, which changes how SettingFtpHandler
 * reports the save result, and then calls saveFtpSettings with 1.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class SettingFtpSaveClickListener implements View.OnClickListener {

    final SettingFtpActivity activity;

    SettingFtpSaveClickListener(SettingFtpActivity settingFtpActivity) {
        activity = settingFtpActivity;
    }

    @Override
    public void onClick(View view) {
        activity.dirty = true;
        activity.saveFtpSettings(1);
    }
}
