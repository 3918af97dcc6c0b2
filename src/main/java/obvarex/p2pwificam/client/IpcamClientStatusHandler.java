/*
 * Handles camera messages on the client screen's looper. Code 256 carries a CamObj whose status
 * has changed. The handler broadcasts that change with the camera's list index, then disconnects
 * or reconnects the camera depending on its status. Code 200 only refreshes the camera list.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.example.samplesep2p_appsdk.CamObj;

class IpcamClientStatusHandler extends Handler {
    IpcamClientStatusHandler(IpcamClientActivity a) {
        activity = a;
    }
    final IpcamClientActivity activity;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 256:
            CamObj camera = (CamObj) msg.obj;
            int status = camera.getStatus();
            Intent intent = new Intent("camera_status_change");
            // The broadcast carries the camera's position from IpcamClientActivity.indexOf so
            // receivers can find the same list entry.
            intent.putExtra("camobj_index",
                    IpcamClientActivity.indexOf(camera));
            activity.sendBroadcast(intent);

            // Statuses 5 and 8 drop the connection. A camera in product series 76 whose
            // isChangeLUser flag is set reconnects once, and the flag is cleared so it does not
            // reconnect again.
            if (status == 5 || status == 8) {
                camera.disconnectDev();
                if (camera.getProductSeriesInt() == 76 && camera.isChangeLUser) {
                    camera.connectDev();
                    camera.isChangeLUser = false;
                }
            } else if ((status == 7 || status == 3) && !activity.paused) {
                camera.connectDev();
            }
            IpcamClientActivity.cameraListAdapter.notifyDataSetChanged();
            break;
        case 200:
            IpcamClientActivity.cameraListAdapter.notifyDataSetChanged();
            break;

        default:
            break;
        }
    }

}
