/*
 * Moves the setup guide on to the add-camera step. It forwards the camera ID and the device
 * details held by the guide screen as intent extras.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

class GuideAddCameraClickListener implements View.OnClickListener {

    final GuideConnectCameraActivity activity;

    GuideAddCameraClickListener(GuideConnectCameraActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, GuideAddCameraActivity.class);
        intent.putExtra("cameraid", activity.cameraId);
        // The option value is a fixed 9 and is not read from the guide screen.
        intent.putExtra("camera_option", 9);
        intent.putExtra("add_camera_type", activity.addCameraType);
        intent.putExtra("device_version_type", activity.deviceVersionType);
        intent.putExtra("obtain_audiohz", activity.audioHz);
        intent.putExtra("obtain_wificonfig", activity.wifiConfig);
        intent.putExtra("obtain_devtype", activity.devType);
        activity.startActivity(intent);
    }
}
