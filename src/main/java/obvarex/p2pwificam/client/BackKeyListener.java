/*
 * Dialog key listener that consumes the back key so that back cannot dismiss the dialog; every
 * other key returns false and gets default handling.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** 返回键监听事件 **/
class BackKeyListener implements DialogInterface.OnKeyListener {

    final SettingWifiActivity settingWifiActivity;

    BackKeyListener(SettingWifiActivity settingWifiActivity) {
        this.settingWifiActivity = settingWifiActivity;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回true
            return true;
        } else {
            return false;
        }
    }
}
