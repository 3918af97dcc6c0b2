/*
 * Click handler on the config-failure dialog that moves on to the Wi-Fi information step once
 * location permission is held. Without the permission it shows a toast and opens this app's system
 * details page, leaving the dialog open. With it, it copies the activity's camera fields into the
 * intent, starts GuideWiFiInformationActivity and dismisses the dialog.
 */
package obvarex.p2pwificam.client;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import homeguard.p2pwificam.client.R;

class LocationPermissionClickListener implements View.OnClickListener {
    final GuideBeginConfigActivity.ConfigFailDialog dialog;

    LocationPermissionClickListener(GuideBeginConfigActivity.ConfigFailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if(ContextCompat.checkSelfPermission(this.dialog.activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this.dialog.activity.getApplicationContext(),this.dialog.activity.getResources().getString(R.string.must_open_permission), Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("package:" + this.dialog.activity.getPackageName());
            // The package: URI makes the settings screen open on this app, where the user can
            // grant the permission by hand.
            Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
            this.dialog.activity.startActivity(settingsIntent);
        } else {
            // The camera's details go along, so the Wi-Fi step and the config after it know the camera.
            Intent intent = new Intent(this.dialog.getContext(), GuideWiFiInformationActivity.class);
            intent.putExtra("cameraid", this.dialog.activity.cameraId);
            intent.putExtra("camera_name", this.dialog.activity.cameraName);
            intent.putExtra("camera_user", this.dialog.activity.cameraUser);
            intent.putExtra("camera_pwd", this.dialog.activity.cameraPassword);
            intent.putExtra("camera_type", this.dialog.activity.cameraTypeText);
            intent.putExtra("obtain_audiohz", this.dialog.activity.audioHz);
            intent.putExtra("obtain_wificonfig", this.dialog.activity.wifiConfigFlag);
            intent.putExtra("obtain_devtype", this.dialog.activity.devType);
            // Started before the dialog is dismissed, so the dialog's owning activity is still
            // reachable when the intent is built.
            this.dialog.activity.startActivity(intent);
            this.dialog.dismiss();
        }
    }
}
