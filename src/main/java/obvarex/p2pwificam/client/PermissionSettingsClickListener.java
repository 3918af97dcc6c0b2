/*
 * From a dialog in ResetBatteryCameraActivity, opens this app's system details page so camera
 * access can be granted there.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.util.permission.request.PermissionHelper;

class PermissionSettingsClickListener implements DialogInterface.OnClickListener {
    final ResetBatteryCameraActivity activity;

    PermissionSettingsClickListener(ResetBatteryCameraActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        Uri packageUri = Uri.parse("package:" + activity.getPackageName());
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", packageUri);
        activity.startActivity(intent);
        // Runs straight after the settings page is launched; the result for request code 101 goes
        // back to the activity.
        PermissionHelper.requestPermissions(activity, 101, new String[]{"android.permission.CAMERA"});
    }
}
