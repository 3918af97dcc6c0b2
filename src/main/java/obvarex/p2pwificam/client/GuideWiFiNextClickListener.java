/*
 * Validates the Wi-Fi name and password typed on the old guide screen, then moves on to
 * GuideBeginConfigOldActivity. The checks run in a fixed order and the first failure shows its
 * toast and stops. The order is: ' or & in the SSID, ' or & in the password, an empty SSID, then a
 * non-ASCII SSID. When every check passes, the SSID's security mode is looked up and the Wi-Fi and
 * camera details are passed to the next screen.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import homeguard.p2pwificam.client.R;

class GuideWiFiNextClickListener implements View.OnClickListener {
    final GuideWiFiInformationOldActivity activity;

    GuideWiFiNextClickListener(GuideWiFiInformationOldActivity guideWiFiInformationOldActivity) {
        this.activity = guideWiFiInformationOldActivity;
    }

    @Override
    public void onClick(View view) {
        // Both values are stored on the activity before any check, so they stay set even when
        // validation fails.
        this.activity.pendingSsid = this.activity.wifiNameEdit.getText().toString();
        this.activity.wifiPwd = this.activity.wifiPwdEdit.getText().toString();
        // The char count is compared with the encoded byte count below. For example, "Café" has 4
        // chars but 5 UTF-8 bytes, so it gets the ASCII toast, while "Home1" gives 5 and 5 and
        // passes.
        int ssidLength = this.activity.pendingSsid.length();
        if (GuideWiFiInformationOldActivity.containsText(this.activity.pendingSsid, "&") || GuideWiFiInformationOldActivity.containsText(this.activity.pendingSsid, "'")) {
            Toast.makeText(this.activity.getApplicationContext(), "ssid " + this.activity.getResources().getString(R.string.input_limit) + ": '   & ", Toast.LENGTH_LONG).show();
        } else if (GuideWiFiInformationOldActivity.containsText(this.activity.wifiPwd, "&") || GuideWiFiInformationOldActivity.containsText(this.activity.wifiPwd, "'")) {
            Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.camera_pwd) + " " + this.activity.getResources().getString(R.string.input_limit) + ": '   & ", Toast.LENGTH_LONG).show();
        } else if (this.activity.pendingSsid.equals("")) {
            Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.ssid_is_null), Toast.LENGTH_LONG).show();
        } else if (ssidLength < this.activity.pendingSsid.getBytes().length) {
            // Non-ASCII characters take more than one byte
            Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.input_ascii), Toast.LENGTH_LONG).show();
        } else {
            // findSecurityOfSsid is given the activity itself. Its result is stored on the
            // activity and sent on as wifi_mode.
            this.activity.wifiMode = this.activity.findSecurityOfSsid(this.activity);
            Intent intent = new Intent(this.activity, GuideBeginConfigOldActivity.class);
            intent.putExtra("wifi_ssid", this.activity.pendingSsid);
            intent.putExtra("wifi_pwd", this.activity.wifiPwd);
            intent.putExtra("wifi_mode", this.activity.wifiMode);
            intent.putExtra("camera_name", this.activity.cameraName);
            intent.putExtra("cameraid", this.activity.cameraId);
            intent.putExtra("camera_user", this.activity.cameraUser);
            intent.putExtra("camera_pwd", this.activity.cameraPwd);
            intent.putExtra("camera_type", this.activity.cameraType);
            // The autoConnect flag toggled by the checkbox listener is sent under the key
            // wifi_audio_config.
            intent.putExtra("wifi_audio_config", this.activity.autoConnect);
            // This screen is not finished, so going back returns to the form with the typed values
            // still in place.
            this.activity.startActivity(intent);
        }
    }
}
