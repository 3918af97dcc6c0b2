/*
 * From a Wired_Prepare_Camera_Activity dialog, opens this app's system details page so camera
 * access can be granted there. It then requests CAMERA at once with request code 101, whose result
 * returns to that activity.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.util.permission.request.PermissionHelper;

class WiredPermissionDialogListener implements DialogInterface.OnClickListener {
    final Wired_Prepare_Camera_Activity activity;

    WiredPermissionDialogListener(Wired_Prepare_Camera_Activity wired_prepare_camera_activity)
    {
        super();
        activity = wired_prepare_camera_activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
        activity.startActivity(intent);
        PermissionHelper.requestPermissions(activity, 101, new String[]{"android.permission.CAMERA"});
    }
}
