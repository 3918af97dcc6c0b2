/*
 * Moves the setup guide on to the configuration step, forwarding the Wi-Fi SSID, password and mode
 * plus the camera's name, ID, user, password and type as intent extras.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

class GuidePrepareNextClickListener
        implements View.OnClickListener {
    final Guide_Prepare_Begin_Config_Activity activity;

    GuidePrepareNextClickListener(Guide_Prepare_Begin_Config_Activity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // This screen is not finished, so the back key returns to it from the next step.
        Intent intent = new Intent(this.activity, GuideBeginConfigActivity.class);
        intent.putExtra("wifi_ssid", this.activity.wifiSsid);
        intent.putExtra("wifi_pwd", this.activity.wifiPwd);
        intent.putExtra("wifi_mode", this.activity.wifiMode);
        intent.putExtra("camera_name", this.activity.cameraName);
        intent.putExtra("cameraid", this.activity.cameraId);
        intent.putExtra("camera_user", this.activity.cameraUser);
        intent.putExtra("camera_pwd", this.activity.cameraPwd);
        intent.putExtra("camera_type", this.activity.cameraType);
        this.activity.startActivity(intent);
    }
}
