package obvarex.p2pwificam.client;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Consumes the back key so it cannot close the dialog. Other keys are passed on.
 */
class SettingWifiKeyListener2 implements DialogInterface.OnKeyListener
{
    final SettingWifiActivity activity;
    
    SettingWifiKeyListener2(final SettingWifiActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onKey(final DialogInterface dialogInterface, final int keyCode, final KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
