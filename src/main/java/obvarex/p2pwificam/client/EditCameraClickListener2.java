/*
 * Click handler on the camera edit screen that asks the activity to show its delete dialog. No
 * deletion is done here.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class EditCameraClickListener2 implements View.OnClickListener {

    EditCameraClickListener2(HomeguardEditCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDeleteDialog();
    }

    final HomeguardEditCameraActivity activity;
}
