/*
 * Click handler that passes every click to the edit-camera activity's submitCamera method and
 * keeps no state of its own.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class EditCameraClickListener implements View.OnClickListener {


    final EditCameraActivity activity;

    EditCameraClickListener(EditCameraActivity editCameraActivity) {
        activity = editCameraActivity;
    }


    public void onClick(View view) {
        activity.submitCamera();
    }
}
