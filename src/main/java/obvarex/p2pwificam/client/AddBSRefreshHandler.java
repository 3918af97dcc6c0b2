/*
 * Handler that refreshes the shared camera list when it gets message code 5; every other code is
 * ignored.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;

class AddBSRefreshHandler extends Handler {
   final AddBSActivity activity;

   AddBSRefreshHandler(AddBSActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message message) {
      if(message.what == 5) {
         IpcamClientActivity.cameraListAdapter.notifyDataSetChanged();
      }

   }
}
