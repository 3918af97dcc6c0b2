/*
 * Confirm button of the delete-camera dialog. It ends the device's connection, removes the device
 * from the camera list and its database, then closes the edit screen.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;

import com.p2p.SEP2P_AppSDK;

class EditCameraDeleteClick implements DialogInterface.OnClickListener {
   final HomeguardEditCameraActivity activity;

   EditCameraDeleteClick(HomeguardEditCameraActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // An invalid ID skips all removal, but the screen is still closed.
      if(this.activity.isValidDid(this.activity.did)) {
         SEP2P_AppSDK.SEP2P_Disconnect(this.activity.did);
         IpcamClientActivity.cameraListAdapter.removeFromList(this.activity.did);
         IpcamClientActivity.cameraListAdapter.removeFromDb(this.activity.did);
         IpcamClientActivity.cameraListAdapter.notifyDataSetChanged();
      }

      this.activity.finish();
   }
}
