package obvarex.p2pwificam.client;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.util.permission.request.PermissionHelper;

/**
 * Dialog action that opens this app's system settings page and asks for camera permission again.
 */
class PermissionSettingsClickListener implements DialogInterface.OnClickListener {
    final ResetBatteryCameraActivity activity;

    PermissionSettingsClickListener(ResetBatteryCameraActivity resetbatterycameraactivity)
    {
        super();
        activity = resetbatterycameraactivity;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        Uri localUri = Uri.parse("package:" + activity.getPackageName());
        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", localUri);
        activity.startActivity(localIntent);
        // This runs straight after startActivity, so the request may appear while the settings
        // screen is opening.
        PermissionHelper.requestPermissions(activity, 101, new String[]{"android.permission.CAMERA"});
    }
}
