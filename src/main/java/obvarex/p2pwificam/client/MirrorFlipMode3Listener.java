/*
 * Check listener for mode 3, tied to horVerFlipBox. Checking it sets flipMode to 3 and clears the
 * normal, horizontal and vertical boxes.
 */
package obvarex.p2pwificam.client;

import android.widget.CompoundButton;

class MirrorFlipMode3Listener implements CompoundButton.OnCheckedChangeListener {
   final BatteryCameraMirrorFlipActivity activity;

   MirrorFlipMode3Listener(BatteryCameraMirrorFlipActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onCheckedChanged(CompoundButton button, boolean isChecked) {
      // Unchecking only clears the box; flipMode keeps its last value.
      if(isChecked) {
         this.activity.flipMode = 3;
         this.activity.normalFlipBox.setChecked(false);
         this.activity.horizontalFlipBox.setChecked(false);
         this.activity.verticalFlipBox.setChecked(false);
      }
   }
}
