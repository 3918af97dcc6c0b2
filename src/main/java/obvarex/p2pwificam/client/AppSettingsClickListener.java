/*
 * Handles a dialog button press for ConfigureWifiActivity. Any button (the which argument is
 * ignored) opens the system details screen for this app's package. The fine-location request, with
 * code 104, is then made straight away, without waiting for the settings screen to close.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.util.permission.request.PermissionHelper;

class AppSettingsClickListener
implements DialogInterface.OnClickListener {
    final ConfigureWifiActivity activity;

    AppSettingsClickListener(ConfigureWifiActivity configureWifiActivity) {
        this.activity = configureWifiActivity;
    }

    // opens the app's system settings page, then asks for the location permission again
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The app-details settings action reads a "package:" URI to decide which app's page to
        // open.
        Uri uri = Uri.parse("package:" + this.activity.getPackageName());
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
        this.activity.startActivity(intent);
        PermissionHelper.requestPermissions(this.activity, 104, new String[]{"android.permission.ACCESS_FINE_LOCATION"});
    }
}
