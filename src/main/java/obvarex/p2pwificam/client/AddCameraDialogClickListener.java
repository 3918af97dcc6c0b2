/*
 * Dialog button handler that starts a camera search on its add-camera screen, whichever button was
 * pressed.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;

class AddCameraDialogClickListener implements DialogInterface.OnClickListener {

    final AddCameraActivity activity;

    AddCameraDialogClickListener(AddCameraActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startSearch();
    }
}
