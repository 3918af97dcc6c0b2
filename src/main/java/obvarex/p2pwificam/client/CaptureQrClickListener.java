/*
 * Click handler on the battery-camera reset screen that opens the QR capture screen, but only
 * after checking that the camera permission is held.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import obvarex.p2pipcam.zxingtwodimensioncode.CaptureActivity;
import app.util.permission.request.PermissionHelper;

class CaptureQrClickListener implements View.OnClickListener
{
    final ResetBatteryCameraActivity activity;
    
    CaptureQrClickListener(final ResetBatteryCameraActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        // Without the permission the click asks for it under request code 101 and returns, so this
        // click does not start the scan.
        if (ContextCompat.checkSelfPermission(this.activity, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            PermissionHelper.requestPermissions(this.activity, 101, new String[] { "android.permission.CAMERA" });
            return;
        }
        final Intent intent = new Intent(this.activity, CaptureActivity.class);
        // The screen's addCameraType and turnActivity values are copied into the intent under
        // these keys for the capture screen to read.
        intent.putExtra("add_camera_type", this.activity.addCameraType);
        intent.putExtra("turn_activity", this.activity.turnActivity);
        this.activity.startActivity(intent);
    }
}
