/*
 * Click handler that starts QR scanning for a wireless camera from the category screen after two
 * checks in order: a Wi-Fi connection, then the camera permission.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import obvarex.p2pipcam.zxingtwodimensioncode.CaptureActivity;
import app.util.permission.request.PermissionHelper;

class CategorizeAddCameraClickListener implements View.OnClickListener
{
    final CategorizeAddCamera activity;
    
    CategorizeAddCameraClickListener(final CategorizeAddCamera activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        // Without an active Wi-Fi network the screen's WifiSuccessDialog is shown instead, and
        // neither the permission check nor the scan happens.
        if (!CategorizeAddCamera.isWifiConnected(this.activity)) {
            final CategorizeAddCamera activity = this.activity;
            activity.new WifiSuccessDialog(activity).show();
            return;
        }
        if (ContextCompat.checkSelfPermission(this.activity, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            PermissionHelper.requestPermissions(this.activity, 101, new String[] { "android.permission.CAMERA" });
            return;
        }
        final Intent intent = new Intent(this.activity, CaptureActivity.class);
        // Unlike the reset screen's handler, the type here is a fixed string and no turn_activity
        // extra is added.
        intent.putExtra("add_camera_type", "turn_wireless_camera_activity");
        this.activity.startActivity(intent);
    }
}
