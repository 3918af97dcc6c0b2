/*
 * Opens the device info screen for the camera being configured. It passes the camera's index as
 * camobj_index and slides the new screen in from the right.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

import homeguard.p2pwificam.client.R;

class BatterySettingDeviceInfoClick implements View.OnClickListener {
   final BatterySettingActivity activity;

   BatterySettingDeviceInfoClick(BatterySettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent(this.activity, DeviceInfoActivity.class);
      intent.putExtra("camobj_index", this.activity.cameraIndex);
      this.activity.startActivity(intent);
      this.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
   }
}
