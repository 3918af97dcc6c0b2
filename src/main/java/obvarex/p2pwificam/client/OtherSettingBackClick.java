/*
 * Back button of the other-settings screen. It finishes the screen and plays the reverse slide,
 * out to the right.
 */
package obvarex.p2pwificam.client;

import android.view.View;

import homeguard.p2pwificam.client.R;

class OtherSettingBackClick implements View.OnClickListener {
   final OtherSettingActivity activity;

   OtherSettingBackClick(OtherSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.finish();
      this.activity.overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
   }
}
