/*
 * Dialog button listener that sends the user to this app's system settings page and also asks for
 * camera permission.
 */
package obvarex.p2pwificam.client;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.util.permission.request.PermissionHelper;

class AddBSPermissionListener implements DialogInterface.OnClickListener {
AddBSPermissionListener(AddBSActivity a) {
        activity = a;
    }
    final AddBSActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The package URI points the settings screen at this app rather than at a list of all
        // apps.
        Uri packageURI = Uri.parse("package:" + activity.getPackageName());
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        activity.startActivity(intent);
        String[] perms = {
                Manifest.permission.CAMERA
        };
        // The request uses code 101, so a result handler can tell it apart from other permission
        // requests.
        PermissionHelper.requestPermissions(activity, 101, perms);
    }
}
