/*
 * Opens the AC frequency setting screen for the camera whose index the other-settings screen
 * holds. The index is passed as camobj_index, and the new screen slides in from the right.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

import homeguard.p2pwificam.client.R;

class OtherSettingAcfrequencyClick implements View.OnClickListener {
   final OtherSettingActivity activity;

   OtherSettingAcfrequencyClick(OtherSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent(this.activity, AcfrequencySettingActivity.class);
      intent.putExtra("camobj_index", this.activity.cameraIndex);
      this.activity.startActivity(intent);
      this.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
   }
}
