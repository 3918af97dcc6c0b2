package obvarex.p2pwificam.client;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Dialog key listener that swallows the back key so the dialog cannot be dismissed with it.
 */
class BackKeyListener2 implements DialogInterface.OnKeyListener
{

    BackKeyListener2(SettingDateActivity setdateactivity)
    {
        activity = setdateactivity;
    }

    public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        // Returning true consumes Back; other keys pass through.
        if(i == KeyEvent.KEYCODE_BACK)
            return true;
        else
            return false;
    }

    final SettingDateActivity activity;
}
