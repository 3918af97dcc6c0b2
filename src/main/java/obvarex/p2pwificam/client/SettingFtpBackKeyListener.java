/*
 * Stops a dialog from reacting to the back key by returning true, which consumes both its down and
 * up events. Every other key returns false and keeps its default handling.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SettingFtpBackKeyListener implements DialogInterface.OnKeyListener {
    final SettingFtpActivity activity;

    SettingFtpBackKeyListener(SettingFtpActivity settingFtpActivity) {
        this.activity = settingFtpActivity;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
