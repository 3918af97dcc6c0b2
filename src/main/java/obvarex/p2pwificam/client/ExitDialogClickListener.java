/*
 * Closes MainActivity from a dialog whichever button was pressed, since onClick ignores which.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitDialogClickListener(MainActivity mainActivity)
    {
        super();
        activity = mainActivity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        activity.finish();
    }
}
