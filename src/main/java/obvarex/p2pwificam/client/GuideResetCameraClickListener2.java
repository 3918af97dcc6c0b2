/*
 * Click handler that opens the camera-reset guide screen from the connect-camera guide, passing no
 * extras.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

class GuideResetCameraClickListener2 implements View.OnClickListener {

    final GuideConnectCameraActivity activity;

    GuideResetCameraClickListener2(GuideConnectCameraActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, GuideResetCameraActivity.class);
        activity.startActivity(intent);
    }
}
