/*
 * Button on the connecting dialog that closes it and opens the wired Wi-Fi info screen for the
 * dialog's camera.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

class GuideAddCameraWifiInfoClick implements View.OnClickListener {
   final GuideAddCameraActivity.ConnectingDialog dialog;

   GuideAddCameraWifiInfoClick(GuideAddCameraActivity.ConnectingDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.dialog.dismiss();
      Intent intent = new Intent(this.dialog.activity, Wired_Setting_WiFi_Info_Activity.class);
      // The index is the camera's position in the client's list at the time of the click.
      intent.putExtra("camobj_index", IpcamClientActivity.indexOf(this.dialog.activity.camera));
      this.dialog.activity.startActivity(intent);
   }
}
