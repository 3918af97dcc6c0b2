package obvarex.p2pwificam.client;

import android.view.View;

/**
 * Drops the current attempt and disconnects, then connects again.
 */
class GuideAddCameraRetryClick implements View.OnClickListener {
   final GuideAddCameraActivity.ConnectingDialog dialog;

   GuideAddCameraRetryClick(GuideAddCameraActivity.ConnectingDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      // Must happen before handleWiredCamera so the new attempt starts clean.
      this.dialog.dismissAndDisconnect();
      this.dialog.activity.handleWiredCamera();
   }
}
