/*
 * Opens the More window after prepareForMore has run on the client screen, so that preparation
 * always comes before the new activity starts.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

class IpcamClientMoreClick implements View.OnClickListener {
   final IpcamClientActivity activity;

   IpcamClientMoreClick(IpcamClientActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.prepareForMore();
      Intent intent = new Intent(this.activity, MoreWindowActivity.class);
      this.activity.startActivity(intent);
   }
}
