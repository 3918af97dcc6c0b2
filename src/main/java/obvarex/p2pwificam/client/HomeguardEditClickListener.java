/*
 * OK button handler for the camera edit screen; all the work of saving is left to the activity's
 * saveCamera.
 */
package obvarex.p2pwificam.client;

import android.view.View;

/**
 * Home Guard编辑OK监听器
 */
class HomeguardEditClickListener implements View.OnClickListener {
    /** 对应的Activity */
    final HomeguardEditCameraActivity activity;

    HomeguardEditClickListener(HomeguardEditCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveCamera();

    }
}
