/*
 * Check listener for mirror mode 0. When its box is checked, it records flipMode 0 and unchecks
 * the three other mode boxes, so at most one box stays checked.
 */
package obvarex.p2pwificam.client;

import android.widget.CompoundButton;

class MirrorFlipMode0Listener implements CompoundButton.OnCheckedChangeListener {
   final BatteryCameraMirrorFlipActivity activity;

   MirrorFlipMode0Listener(BatteryCameraMirrorFlipActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onCheckedChanged(CompoundButton button, boolean isChecked) {
      if(isChecked) {
         this.activity.flipMode = 0;
         this.activity.horizontalFlipBox.setChecked(false);
         this.activity.verticalFlipBox.setChecked(false);
         this.activity.horVerFlipBox.setChecked(false);
      }
   }
}
