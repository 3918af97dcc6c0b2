/*
 * A dialog button handler for ResetBatteryCameraActivity whose click runs no code of its own.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final ResetBatteryCameraActivity activity;

    EmptyDialogClickListener(ResetBatteryCameraActivity resetBatteryCameraActivity)
    {
        super();
        activity = resetBatteryCameraActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
