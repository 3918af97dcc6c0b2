/*
 * Reads the Wi-Fi name and password, checks the name, then starts the battery camera configuration
 * screen. That screen receives the Wi-Fi details, a security mode found by the activity, and the
 * camera details already held on the activity.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import homeguard.p2pwificam.client.R;

class WifiConfigNextClickListener implements View.OnClickListener {

    WifiConfigNextClickListener(BatteryGuideWiFiInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both values are stored on the activity before the checks, so they are kept even when the
        // step is refused.
        activity.wifiName = activity.wifiNameEdit.getText().toString();
        activity.wifiPwd = activity.wifiPwdEdit.getText().toString();
        int charLength = activity.wifiName.length();
        if (activity.wifiName.equals("")) {
            Toast.makeText(activity.getApplicationContext(),
                    activity.getResources().getString(R.string.ssid_is_null), Toast.LENGTH_LONG)
                    .show();
            return;
        }
        // A name containing any character that takes more than one byte in the default charset has
        // more bytes than chars and is refused. For example, "café" is 4 chars but 5 UTF-8 bytes.
        if (charLength < activity.wifiName.getBytes().length) {
            Toast.makeText(activity.getApplicationContext(),
                    activity.getResources().getString(R.string.input_ascii), Toast.LENGTH_LONG)
                    .show();
            return;
        }
        // The security mode is looked up only after both checks pass.
        activity.wifiMode = activity.findScanSecurity(activity);
        Intent intent = new Intent(activity, BatteryGuideBeginConfigActivity.class);
        intent.putExtra("wifi_ssid", activity.wifiName);
        intent.putExtra("wifi_pwd", activity.wifiPwd);
        intent.putExtra("wifi_mode", activity.wifiMode);
        intent.putExtra("camera_name", activity.cameraName);
        intent.putExtra("cameraid", activity.cameraId);
        intent.putExtra("camera_user", activity.cameraUser);
        intent.putExtra("camera_pwd", activity.cameraPwd);
        intent.putExtra("camera_type", activity.cameraType);
        activity.startActivity(intent);
    }

    final BatteryGuideWiFiInformationActivity activity;
}
