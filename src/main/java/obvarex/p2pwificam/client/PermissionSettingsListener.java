/*
 * Dialog button listener that opens the system details screen for this app, so the user can grant
 * permissions there.
 */
package obvarex.p2pwificam.client;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.util.permission.request.PermissionHelper;

class PermissionSettingsListener implements android.content.DialogInterface.OnClickListener {
	final CategorizeAddCamera activity;

	PermissionSettingsListener(CategorizeAddCamera activity) {
		this.activity=activity;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The package: URI selects this app's own settings page.
		Uri packageUri = Uri.parse("package:" + activity.getPackageName());
		Intent permissionIntent = new Intent(
				android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				packageUri);
		this.activity.startActivity(permissionIntent);
		// Also asks for the camera permission again through PermissionHelper, using request code
		// 101.
		PermissionHelper.requestPermissions(this.activity, 101, new String[] { 
				Manifest.permission.CAMERA
				
				 });
	}

}
