/*
 * Settings button of the edit-camera screen. For a camera already in the list, it opens the
 * matching settings screen, forwards the camera's login details and index, then closes the edit
 * screen.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

import homeguard.p2pwificam.client.R;

class EditCameraSettingsClick implements View.OnClickListener {
   final HomeguardEditCameraActivity activity;

   EditCameraSettingsClick(HomeguardEditCameraActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // A negative index means the camera has not been added yet, so only a message is shown.
      if(this.activity.camObjIndex < 0) {
         this.activity.showMessage(R.string.add_camer_no_add);
      } else {
         Intent intent = new Intent(this.activity, SettingActivity.class);
         // A base station has its own settings menu, as in EditCameraSettingsClickListener.
         if(this.activity.camObj != null && this.activity.camObj.getM_nDeviceType() == 3) {
            intent = new Intent(this.activity, BatterySettingActivity.class);
         }
         if(this.activity.camObj != null) {
            // Called before the settings screen starts; when the camera object is null this call
            // is skipped and the default SettingActivity is kept.
            this.activity.camObj.getVersionInfo();
         }

         intent.putExtra("camera_name", HomeguardEditCameraActivity.cameraName);
         intent.putExtra("cameraid", this.activity.cameraId);
         intent.putExtra("camera_user", this.activity.user);
         intent.putExtra("camera_pwd", this.activity.pwd);
         intent.putExtra("camera_type", this.activity.cameraType);
         intent.putExtra("camobj_index", this.activity.camObjIndex);
         this.activity.startActivity(intent);
         // Checked state is saved just before the screen closes.
         this.activity.saveCheckedState();
         this.activity.finish();
      }
   }
}
