/*
 * Opens the QR scanner from the wired-camera preparation screen, sending the manual-add turn
 * target and that screen's camera type.
 */
package obvarex.p2pwificam.client;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import app.util.permission.request.PermissionHelper;
import obvarex.p2pipcam.zxingtwodimensioncode.CaptureActivity;

class ScanQrClickListener implements View.OnClickListener {
    final Wired_Prepare_Camera_Activity activity;

    ScanQrClickListener(Wired_Prepare_Camera_Activity wired_prepare_camera_activity)
    {
        super();
        activity = wired_prepare_camera_activity;
    }

    public void onClick(View view)
    {
        // Without the permission the request is made and the user must tap again after granting.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
        {
            // Request code 101; the grant result comes back to the activity, not to this listener.
            PermissionHelper.requestPermissions(activity, 101, new String[] { Manifest.permission.CAMERA });
            return;
        }
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra("turn_activity", "turn_manual_camera_activity");
        intent.putExtra("add_camera_type", activity.cameraType);
        activity.startActivity(intent);
    }
}
