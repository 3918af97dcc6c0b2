/*
 * Validates the Wi-Fi fields and sends the user to the next configuration screen. The checks run
 * in order and stop at the first failure with a long toast: a quote or ampersand in the name, then
 * in the password, then an empty name, then non-ASCII text in either field. Only input that passes
 * all of them builds the intent.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import homeguard.p2pwificam.client.R;

/**
 * Next step of GuideWiFiInformationActivity: checks the network name and password, then starts the
 * QR path (CameraScanQRActivity) for cameras whose code says obtain_wificonfig "1", otherwise the
 * sound path (Guide_Prepare_WiFi_Activity), with the Wi-Fi and camera details.
 */
class GuideWiFiInfoNextClickListener implements View.OnClickListener {
    final GuideWiFiInformationActivity activity;

    GuideWiFiInfoNextClickListener(GuideWiFiInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String ssid = this.activity.wifiNameEdit.getText().toString();
        String pwd = this.activity.wifiPwdEdit.getText().toString();
        // Stored before any check, so the typed name is kept on the activity even when it is
        // refused.
        this.activity.wifiNameText = ssid;
        if (GuideAddCameraActivity.containsText(ssid, "&") || GuideAddCameraActivity.containsText(ssid, "'")) {
            Toast.makeText(this.activity.getApplicationContext(), "ssid " + this.activity.getResources().getString(R.string.input_limit) + ": '   & ", Toast.LENGTH_LONG).show();
        } else if (GuideAddCameraActivity.containsText(pwd, "&") || GuideAddCameraActivity.containsText(pwd, "'")) {
            Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.camera_pwd) + " " + this.activity.getResources().getString(R.string.input_limit) + ": '   & ", Toast.LENGTH_LONG).show();
        } else if (ssid.equals("")) {
            Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.ssid_is_null), Toast.LENGTH_LONG).show();
        } else if (ssid.length() < ssid.getBytes().length || pwd.length() < pwd.getBytes().length) {
            // Non-ASCII characters take more than one byte
            Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.input_ascii), Toast.LENGTH_LONG).show();
        } else {
            // The security level returned here is passed on as wifi_mode.
            int wifiMode = this.activity.scanSecurityLevel(this.activity);
            Intent intent;
            // Compared from the literal, so a null wifiConfig takes the sound path without
            // throwing.
            if ("1".equals(this.activity.wifiConfig)) {
                intent = new Intent(this.activity, CameraScanQRActivity.class);
            } else {
                intent = new Intent(this.activity, Guide_Prepare_WiFi_Activity.class);
            }
            // Both targets get the same extras, so either path receives the full set of Wi-Fi and
            // camera details.
            intent.putExtra("wifi_ssid", ssid);
            intent.putExtra("wifi_pwd", pwd);
            intent.putExtra("wifi_mode", wifiMode);
            intent.putExtra("camera_name", this.activity.cameraName);
            intent.putExtra("cameraid", this.activity.cameraId);
            intent.putExtra("camera_user", this.activity.cameraUser);
            intent.putExtra("camera_pwd", this.activity.cameraPwd);
            intent.putExtra("camera_type", this.activity.cameraType);
            intent.putExtra("obtain_audiohz", this.activity.obtainAudioHz);
            intent.putExtra("obtain_wificonfig", this.activity.wifiConfig);
            intent.putExtra("obtain_devtype", this.activity.devType);
            this.activity.startActivity(intent);
        }
    }
}
