/*
 * Key listener for a progress dialog that consumes the back key, so back cannot dismiss the
 * dialog; every other key passes through unhandled.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ProgressKeyListener implements DialogInterface.OnKeyListener {

    final SettingAlarmActivity activity;

    ProgressKeyListener(SettingAlarmActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        else
            return false;
    }
}
