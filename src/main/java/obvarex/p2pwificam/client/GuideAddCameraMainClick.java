/*
 * Button on the connecting dialog that closes it and opens the main screen from the dialog's
 * activity, which is not finished here.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

class GuideAddCameraMainClick implements View.OnClickListener {
   final GuideAddCameraActivity.ConnectingDialog dialog;

   GuideAddCameraMainClick(GuideAddCameraActivity.ConnectingDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.dialog.dismiss();
      Intent intent = new Intent(this.dialog.activity, MainActivity.class);
      this.dialog.activity.startActivity(intent);
   }
}
