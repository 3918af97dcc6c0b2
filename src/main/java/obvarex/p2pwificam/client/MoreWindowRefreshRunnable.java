/*
 * Task that sets the stored status of one camera, found by its DID, to 7 in the camera database,
 * and refreshes the multi-view camera list only when that update reports success.
 */
package obvarex.p2pwificam.client;

import com.example.samplesep2p_appsdk.CamObj;

import app.camera.db.CameraDbHelper;

class MoreWindowRefreshRunnable
        implements Runnable {

    final CamObj camObj;
    final MoreWindowActivity.RefreshCamerasTask owner;

    MoreWindowRefreshRunnable(MoreWindowActivity.RefreshCamerasTask refreshCamerasTask, CamObj camObj) {
        this.owner = refreshCamerasTask;
        this.camObj = camObj;
    }

    public void run() {
        if (CameraDbHelper.getInstance(this.owner.activity).updateStatus(this.camObj.getDid(), 7)) {
            this.owner.activity.cameraAdapter.notifyDataSetChanged();
        }
    }
}
