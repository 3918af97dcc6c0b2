/*
 * Close button of the QR scan screen; it only finishes that activity.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class CameraScanQRCloseClick implements View.OnClickListener {
   final CameraScanQRActivity activity;

   CameraScanQRCloseClick(CameraScanQRActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.finish();
   }
}
