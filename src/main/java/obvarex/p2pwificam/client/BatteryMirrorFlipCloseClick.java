/*
 * Close button of the mirror and flip screen; it only finishes that activity.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class BatteryMirrorFlipCloseClick implements View.OnClickListener {
   final BatteryCameraMirrorFlipActivity activity;

   BatteryMirrorFlipCloseClick(BatteryCameraMirrorFlipActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.finish();
   }
}
