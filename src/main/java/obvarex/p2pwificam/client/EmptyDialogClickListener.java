package obvarex.p2pwificam.client;

import android.content.DialogInterface;

/**
 * A button that only dismisses; the dialog closes itself.
 */
class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final ResetBatteryCameraActivity activity;

    EmptyDialogClickListener(ResetBatteryCameraActivity resetbatterycameraactivity)
    {
        super();
        activity = resetbatterycameraactivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
    }
}
