/*
 * Starts the configuration step of the Wi-Fi guide. It passes the SSID, password and mode and the
 * camera name, id, user, password and type held on the activity, using the same extras keys as the
 * battery guide's next listener.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

class WifiPrepareNextClickListener implements View.OnClickListener {

    WifiPrepareNextClickListener(Guide_Prepare_WiFi_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, Guide_Prepare_Begin_Config_Activity.class);
        intent.putExtra("wifi_ssid", activity.wifiSsid);
        intent.putExtra("wifi_pwd", activity.wifiPwd);
        intent.putExtra("wifi_mode", activity.wifiMode);
        intent.putExtra("camera_name", activity.cameraName);
        intent.putExtra("cameraid", activity.cameraId);
        intent.putExtra("camera_user", activity.cameraUser);
        intent.putExtra("camera_pwd", activity.cameraPwd);
        intent.putExtra("camera_type", activity.cameraType);
        activity.startActivity(intent);
    }

    final Guide_Prepare_WiFi_Activity activity;
}
