/*
 * Button on the connecting dialog that closes it through dismissAndDisconnect and starts nothing
 * else.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class GuideAddCameraStartClick implements View.OnClickListener {
   final GuideAddCameraActivity.ConnectingDialog dialog;

   GuideAddCameraStartClick(GuideAddCameraActivity.ConnectingDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.dialog.dismissAndDisconnect();
   }
}
