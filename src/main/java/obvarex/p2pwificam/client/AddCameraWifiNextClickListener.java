/*
 * Validates the add-camera form and moves on to the Wi-Fi information step, but only for the
 * wireless camera type; any other type goes to the activity's handleWiredCamera. On the wireless
 * path it copies the four inputs into activity fields and refuses an empty name or a name
 * containing & or '. It then makes sure fine location permission is granted before starting the
 * Wi-Fi step. That step receives the form values together with the audioHz, wifiConfig and devType
 * values the activity already holds.
 */
package obvarex.p2pwificam.client;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import app.util.permission.request.PermissionHelper;
import homeguard.p2pwificam.client.R;

class AddCameraWifiNextClickListener implements View.OnClickListener {

    AddCameraWifiNextClickListener(GuideAddCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.addCameraType != null && activity.addCameraType.equals("turn_wireless_camera_activity")) {
            // The fields are written before validation, so they keep the typed values even when
            // the step is refused.
            activity.cameraName = activity.nameInput.getText().toString();
            activity.cameraId = activity.didInput.getText().toString();
            activity.userName = activity.userInput.getText().toString();
            activity.password = activity.pwdInput.getText().toString();
            if (activity.cameraName.equals("") || activity.cameraName == null) {
                activity.showToast(R.string.device_name_not_null);
                return;
            } else if (!GuideAddCameraActivity.containsText(activity.cameraName, "&")
                    && !GuideAddCameraActivity.containsText(activity.cameraName, "'")) {
                // Without location permission, a request is made with code 104 and the click ends
                // there. The user must tap again after granting it.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    PermissionHelper.requestPermissions(activity, 104,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
                    return;
                }
                Intent inte = new Intent(activity, GuideWiFiInformationActivity.class);
                inte.putExtra("camera_name", activity.cameraName);
                inte.putExtra("cameraid", activity.cameraId);
                inte.putExtra("camera_user", activity.userName);
                inte.putExtra("camera_pwd", activity.password);
                inte.putExtra("camera_type", activity.addCameraType);
                inte.putExtra("obtain_audiohz", activity.audioHz);
                inte.putExtra("obtain_wificonfig", activity.wifiConfig);
                inte.putExtra("obtain_devtype", activity.devType);
                activity.startActivity(inte);
                // Each wireless outcome returns, so the wired call at the end runs only for other
                // types.
                return;
            } else {
                // The toast appends the two refused characters to the input_limit text.
                Toast.makeText(
                        activity.getApplicationContext(),
                        (new StringBuilder()).append(activity.getResources().getString(R.string.input_limit)).append(": '   & ").toString(),
                        Toast.LENGTH_LONG)
                        .show();
                return;
            }
        }
        // Reached only when the type is null or is not the wireless string.
        activity.handleWiredCamera();
    }

    final GuideAddCameraActivity activity;
}
