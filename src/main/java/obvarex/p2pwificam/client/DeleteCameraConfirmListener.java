/*
 * Positive-button handler of the delete confirmation dialog. It takes the ids the selection
 * adapter returns from disconnectSelected. For each id still in the database, it removes the
 * camera from the list, the database and the state store. It then redraws both camera lists and
 * broadcasts the id.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.ArrayList;

/*
 *  确认删除摄像机
 */
class DeleteCameraConfirmListener implements DialogInterface.OnClickListener {
    final IpcamClientActivity activity;

    DeleteCameraConfirmListener(IpcamClientActivity activity) {
        this.activity = activity;
    }


    public void onClick(DialogInterface dialog, int which) {
        ArrayList<String> selectids = IpcamClientActivity.selectAdapter.disconnectSelected();
        Intent broadintent = new Intent("del_add_modify_camera");
        for (int i = 0; i < selectids.size(); i++) {
            String id = selectids.get(i);
            // Ids that are not in the database are skipped, so they cause no list change and no
            // broadcast.
            if (activity.existsInDb(id)) {
                IpcamClientActivity.cameraListAdapter.removeFromList(id);
                IpcamClientActivity.cameraListAdapter.removeFromDb(id);
                IpcamClientActivity.cameraListAdapter.removeCameraState(id);
                IpcamClientActivity.cameraListAdapter.notifyDataSetChanged();
                if (MoreInformationActivity.cameraListAdapter != null) {
                    MoreInformationActivity.cameraListAdapter.notifyDataSetChanged();
                }
                // One Intent is reused for every id, so each pass overwrites cameraid before it
                // sends.
                broadintent.putExtra("cameraid", id);
                broadintent.putExtra("type", 4);
                activity.sendBroadcast(broadintent);
            }
        }

        IpcamClientActivity.selectAdapter.notifyDataSetChanged();
    }

}
