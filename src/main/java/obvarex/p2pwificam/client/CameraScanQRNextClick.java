/*
 * Moves on to the begin-configuration screen and forwards the twelve network and camera values
 * held by the QR scan screen as intent extras. The scan screen stays open, so back returns to it.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

class CameraScanQRNextClick implements View.OnClickListener {
   final CameraScanQRActivity activity;

   CameraScanQRNextClick(CameraScanQRActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // Apart from the target class, this matches the guide button. The values are read from the
      // activity's fields at the moment of the click.
      Intent intent = new Intent(this.activity, CameraScanQRBeginConfigActivity.class);
      intent.putExtra("wifi_ssid", this.activity.wifiSsid);
      intent.putExtra("wifi_pwd", this.activity.wifiPwd);
      intent.putExtra("wifi_mode", this.activity.wifiMode);
      intent.putExtra("camera_name", this.activity.cameraName);
      intent.putExtra("cameraid", this.activity.cameraId);
      intent.putExtra("camera_user", this.activity.cameraUser);
      intent.putExtra("camera_pwd", this.activity.cameraPwd);
      intent.putExtra("camera_type", this.activity.cameraType);
      intent.putExtra("device_version_type", this.activity.deviceVersionType);
      intent.putExtra("obtain_audiohz", this.activity.obtainAudioHz);
      intent.putExtra("obtain_wificonfig", this.activity.obtainWifiConfig);
      intent.putExtra("obtain_devtype", this.activity.obtainDevType);
      this.activity.startActivity(intent);
   }
}
