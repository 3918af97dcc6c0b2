/*
 * Dialog button handler that opens the system details page for this app, built from its package
 * name, and then asks again for camera permission with request code 101.
 */
package obvarex.p2pwificam.client;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.util.permission.request.PermissionHelper;

class OpenAppSettingsListener implements DialogInterface.OnClickListener {
	final AddCameraActivity activity;
	OpenAppSettingsListener(AddCameraActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A package: URI names this app, so the settings screen opens on its own page rather than
		// a general list.
		Uri packageURI = Uri.parse("package:" + activity.getPackageName());

		Intent intent = new Intent(

				Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);

		activity.startActivity(intent);
		PermissionHelper.requestPermissions(activity, 101, new String[] {

				Manifest.permission.CAMERA });
	}
}
