/*
 * Key listener for a dialog shown by the date settings screen; it keeps the dialog from being
 * closed with the Back key, while every other key keeps its default handling.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener2 implements DialogInterface.OnKeyListener
{

    BackKeyListener2(SettingDateActivity settingDateActivity)
    {
        activity = settingDateActivity;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        // Returning true consumes Back; other keys pass through.
        if(keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        else
            return false;
    }

    final SettingDateActivity activity;
}
