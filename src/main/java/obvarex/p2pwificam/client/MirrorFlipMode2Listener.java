/*
 * Check listener for mode 2, tied to verticalFlipBox. Checking it sets flipMode to 2 and clears
 * the other three boxes, which keeps the choice exclusive.
 */
package obvarex.p2pwificam.client;

import android.widget.CompoundButton;

class MirrorFlipMode2Listener implements CompoundButton.OnCheckedChangeListener {
   final BatteryCameraMirrorFlipActivity activity;

   MirrorFlipMode2Listener(BatteryCameraMirrorFlipActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onCheckedChanged(CompoundButton button, boolean isChecked) {
      if(isChecked) {
         this.activity.flipMode = 2;
         this.activity.normalFlipBox.setChecked(false);
         this.activity.horizontalFlipBox.setChecked(false);
         this.activity.horVerFlipBox.setChecked(false);
      }
   }
}
