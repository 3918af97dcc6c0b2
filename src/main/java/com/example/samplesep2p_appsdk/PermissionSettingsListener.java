package com.example.samplesep2p_appsdk;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.util.permission.request.PermissionHelper;

/**
 * Dialog button handler that sends the user to this app's system settings page and then requests
 * the microphone permission again.
 */
class PermissionSettingsListener implements DialogInterface.OnClickListener {

    final TouchedViewActivity activity;

    PermissionSettingsListener(TouchedViewActivity activity) {
            super();
        this.activity = activity;

    }

    // Opens the app's settings page and asks again for the microphone permission
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse("package:" + this.activity.getPackageName());
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
        this.activity.startActivity(intent);
        // Request code 103 is handed back to the activity's permission result callback, so it has
        // to match what the activity checks for (103 is the microphone branch).
        PermissionHelper.requestPermissions(this.activity, 103, new String[] {"android.permission.RECORD_AUDIO"});
    }
}
