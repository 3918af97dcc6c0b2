/*
 * Opens the settings screen for the camera being edited. Device type 3 gets BatterySettingActivity
 * and every other type gets SettingActivity. The camera's name, id, user, password, type and index
 * go along as extras, and afterwards the alarm state is saved and the edit screen closes.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

import homeguard.p2pwificam.client.R;

class EditCameraSettingsClickListener implements View.OnClickListener {
    final EditCameraActivity activity;

    EditCameraSettingsClickListener(EditCameraActivity editCameraActivity) {
        this.activity = editCameraActivity;
    }

    @Override
    public void onClick(View view) {
        // A negative cameraIndex stops here with a toast, so neither screen opens and nothing is
        // saved.
        if (this.activity.cameraIndex < 0) {
            this.activity.showToast(R.string.add_camer_no_add);
            return;
        }
        Intent settingIntent;
        // A null camObj skips the type check and falls through to SettingActivity.
        if (this.activity.camObj != null && this.activity.camObj.getM_nDeviceType() == 3) {
            settingIntent = new Intent(this.activity, BatterySettingActivity.class);
        } else {
            settingIntent = new Intent(this.activity, SettingActivity.class);
        }
        if (this.activity.camObj != null) {
            // The version info request is made before the settings screen starts. Its result is
            // not read here.
            this.activity.camObj.getVersionInfo();
        }
        // The name comes from the static EditCameraActivity.inputName, while the other extras come
        // from fields of this activity instance.
        settingIntent.putExtra("camera_name", EditCameraActivity.inputName);
        settingIntent.putExtra("cameraid", this.activity.inputDid);
        settingIntent.putExtra("camera_user", this.activity.inputUser);
        settingIntent.putExtra("camera_pwd", this.activity.inputPwd);
        settingIntent.putExtra("camera_type", this.activity.cameraType);
        settingIntent.putExtra("camobj_index", this.activity.cameraIndex);
        this.activity.startActivity(settingIntent);
        // saveBaojingState runs after startActivity but before finish, while the activity's fields
        // are still available.
        this.activity.saveBaojingState();
        this.activity.finish();
    }
}
