package obvarex.p2pwificam.client;

import android.content.DialogInterface;

/**
 * Any button in the exit dialog just closes MainActivity.
 */
class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitDialogClickListener(MainActivity mainactivity)
    {
        super();
        activity = mainactivity;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        activity.finish();
    }
}
