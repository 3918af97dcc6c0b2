/*
 * Click handler that opens the QR capture screen for adding a device, after checking that camera
 * permission is held. When the permission is missing, only the request is made, so the user has to
 * tap again after granting it before anything in this handler starts the scanner.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import homeguard.p2pwificam.client.R;

import obvarex.p2pipcam.zxingtwodimensioncode.CaptureActivity;

import app.util.permission.request.PermissionHelper;

class AddBSCaptureClick implements View.OnClickListener {
   final AddBSActivity activity;

   AddBSCaptureClick(AddBSActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // Without the permission, a request is sent with code 101.
      if(ContextCompat.checkSelfPermission(this.activity, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
         PermissionHelper.requestPermissions(this.activity, 101, new String[]{"android.permission.CAMERA"});
      } else {
         // Request code 0 sends the scan result back to the activity's onActivityResult.
         Intent intent = new Intent(this.activity, CaptureActivity.class);
         intent.putExtra("camera_option", 7);
         intent.putExtra("add_camera_type", "turn_wired_prepared_camera_activity");
         this.activity.startActivityForResult(intent, 0);
         this.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
      }

   }
}
