/*
 * Check listener for mode 1, tied to horizontalFlipBox. Checking it sets flipMode to 1 and clears
 * the normal, vertical and combined boxes.
 */
package obvarex.p2pwificam.client;

import android.widget.CompoundButton;

class MirrorFlipMode1Listener implements CompoundButton.OnCheckedChangeListener {
   final BatteryCameraMirrorFlipActivity activity;

   MirrorFlipMode1Listener(BatteryCameraMirrorFlipActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onCheckedChanged(CompoundButton button, boolean isChecked) {
      // A false value is ignored, so a box cleared by another listener does not change flipMode.
      if(isChecked) {
         this.activity.flipMode = 1;
         this.activity.normalFlipBox.setChecked(false);
         this.activity.verticalFlipBox.setChecked(false);
         this.activity.horVerFlipBox.setChecked(false);
      }
   }
}
