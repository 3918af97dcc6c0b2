package obvarex.p2pwificam.client;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogBackKeyListener
        implements DialogInterface.OnKeyListener {
    final SettingMailActivity activity;

    DialogBackKeyListener(SettingMailActivity settingMailActivity) {
        this.activity = settingMailActivity;
    }

    // consumes the back key so the dialog cannot be dismissed with it
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
