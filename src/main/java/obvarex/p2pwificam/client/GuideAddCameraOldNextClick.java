/*
 * Next button of the older add-camera guide. It opens the guide's connect-camera step and leaves
 * the current screen in the back stack.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

class GuideAddCameraOldNextClick implements View.OnClickListener {
   final GuideAddCameraOldActivity activity;

   GuideAddCameraOldNextClick(GuideAddCameraOldActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent(this.activity, GuideConnectCameraOldActivity.class);
      this.activity.startActivity(intent);
   }
}
