/*
 * Handles a click on the location permission prompt. It opens this app's system details page, then
 * requests ACCESS_FINE_LOCATION again with request code 104.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.util.permission.request.PermissionHelper;

/**
 * 定位权限提示窗口监听器
 */
class LocationPermissionDialogListener implements DialogInterface.OnClickListener {

    /** 对应的Activity */
    final GuideAddCameraActivity activity;

    LocationPermissionDialogListener(GuideAddCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The "package:" URI tells the settings app which application's details page to show.
        Uri packageURI = Uri.parse("package:" + activity.getPackageName());
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        activity.startActivity(intent);
        // The outcome of this request comes back to the activity tagged with request code 104.
        PermissionHelper.requestPermissions(activity, 104, new String[]{"android.permission.ACCESS_FINE_LOCATION"});
    }
}
