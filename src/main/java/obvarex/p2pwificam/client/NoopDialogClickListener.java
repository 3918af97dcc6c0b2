/*
 * Dialog click listener whose onClick ignores both of its arguments and the owner it stores.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;

class NoopDialogClickListener implements DialogInterface.OnClickListener {

    final AddCameraClickListener2 owner;

    NoopDialogClickListener(AddCameraClickListener2 owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
