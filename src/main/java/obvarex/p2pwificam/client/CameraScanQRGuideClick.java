/*
 * Opens the guided configuration screen and gives it the network and camera details gathered on
 * the QR scan screen, as twelve intent extras. The scan screen is not finished, so going back
 * returns to it.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

class CameraScanQRGuideClick implements View.OnClickListener {
   final CameraScanQRActivity activity;

   CameraScanQRGuideClick(CameraScanQRActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // The extra keys are the same as those sent by the next-step button of the same screen, so
      // both target screens receive the same set of values.
      Intent intent = new Intent(this.activity, GuideBeginConfigActivity.class);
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
