/*
 * Dialog button handler for BatteryTouchedViewActivity. It does the same two steps that
 * StorageSettingsListener does for TouchedViewActivity.
 */
package com.example.samplesep2p_appsdk;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.util.permission.request.PermissionHelper;

/**
 * Battery-camera view: opens this app's system settings page and requests the storage permission
 * again (code 102).
 */
class StorageSettingsClickListener implements DialogInterface.OnClickListener {

	final BatteryTouchedViewActivity activity;

	StorageSettingsClickListener(BatteryTouchedViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The package: scheme followed by the app's own package name selects that app's details
		// page in the system settings.
		Uri uri = Uri.parse("package:" + this.activity.getPackageName());
		Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
		this.activity.startActivity(intent);
		// The request is made as soon as startActivity returns, so it does not wait for the user
		// to come back from the settings page.
		PermissionHelper.requestPermissions(this.activity, 102, new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"});
	}
}
