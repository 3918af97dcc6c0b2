/*
 * Opens the screen for choosing what kind of camera to add, sliding it in from the right.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

import homeguard.p2pwificam.client.R;

class IpcamClientCategorizeClick implements View.OnClickListener {
   final IpcamClientActivity activity;

   IpcamClientCategorizeClick(IpcamClientActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent(this.activity, CategorizeAddCamera.class);
      // -1 is passed as the index, so no existing camera list position is given.
      intent.putExtra("camobj_index", -1);
      this.activity.startActivity(intent);
      this.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
   }
}
