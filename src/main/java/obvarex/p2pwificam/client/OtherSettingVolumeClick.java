/*
 * Opens the volume setting screen for the camera index held by the other-settings screen, and
 * slides the new screen in from the right.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

import homeguard.p2pwificam.client.R;

class OtherSettingVolumeClick implements View.OnClickListener {
   final OtherSettingActivity activity;

   OtherSettingVolumeClick(OtherSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent(this.activity, VolumeSettingActivity.class);
      intent.putExtra("camobj_index", this.activity.cameraIndex);
      this.activity.startActivity(intent);
      this.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
   }
}
