/*
 * Updates the four camera tiles of the multi-view screen from connection status messages. Each
 * message carries a CamObj, which is matched to tiles by database ID; the matching tiles get their
 * progress bar, background layout and reconnect button shown or hidden, and the camera adapter is
 * refreshed. Code 0 shows the loading state, 1 shows the reconnect button, 2 clears the tile and
 * starts video, 4 only hides the loading state, and 256 only refreshes the adapter.
 */
package obvarex.p2pwificam.client;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.example.samplesep2p_appsdk.CamObj;
import com.example.samplesep2p_appsdk.TouchedViewActivity;

class CamStatusHandler
        extends Handler {
    final MoreWindowActivity activity;

    CamStatusHandler(MoreWindowActivity moreWindowActivity) {
        this.activity = moreWindowActivity;
    }

    public void handleMessage(Message message) {
        CamObj camObj = (CamObj) message.obj;
        // A message without a camera object is dropped, whatever its code.
        if (camObj == null) {
            return;
        }
        switch (message.what) {
            default:
                return;
            case 1:
                // All four slots are scanned, and every slot whose camera has the same database ID
                // is updated, not just the first.
                for (int i = 0; i < 4; i++) {
                    if ((this.activity.camObjs[i] != null) && (camObj.getDBId() == this.activity.camObjs[i].getDBId())) {
                        this.activity.progressBars[i].setVisibility(View.GONE);
                        this.activity.deviceBgLayouts[i].setVisibility(View.GONE);
                        // Status 1 shows the reconnect button over a transparent background.
                        this.activity.reconnectButtons[i].setVisibility(View.VISIBLE);
                        this.activity.reconnectButtons[i].setBackgroundColor(Color.TRANSPARENT);
                    }
                }
                this.activity.cameraAdapter.notifyDataSetChanged();
                return;
            case 2:
                for (int i = 0; i < 4; i++) {
                    if ((this.activity.camObjs[i] != null) && (camObj.getDBId() == this.activity.camObjs[i].getDBId())) {
                        this.activity.progressBars[i].setVisibility(View.GONE);
                        this.activity.deviceBgLayouts[i].setVisibility(View.GONE);
                        this.activity.reconnectButtons[i].setVisibility(View.GONE);
                        // streamType is read from the static current resolution of
                        // TouchedViewActivity on each status-2 message, so video starts at
                        // whatever that value holds at the time.
                        this.activity.streamType = TouchedViewActivity.currentResolution;
                        this.activity.camObjs[i].startVideo(this.activity.camObjs[i].getm_nCurVideoCodecID(), this.activity.streamType, this.activity.currentIndex);
                    }
                }
                this.activity.cameraAdapter.notifyDataSetChanged();
                return;
            case 256:
                this.activity.cameraAdapter.notifyDataSetChanged();
                return;
            case 0:
                for (int i = 0; i < 4; i++) {
                    if ((this.activity.camObjs[i] != null) && (camObj.getDBId() == this.activity.camObjs[i].getDBId())) {
                        this.activity.progressBars[i].setVisibility(View.VISIBLE);
                        this.activity.deviceBgLayouts[i].setVisibility(View.VISIBLE);
                        this.activity.reconnectButtons[i].setVisibility(View.GONE);
                    }
                }
                this.activity.cameraAdapter.notifyDataSetChanged();
                return;
            // Code 4 leaves the switch and falls into the loop below, which hides the loading
            // views but neither touches the reconnect button nor refreshes the adapter.
            case 4:
        }
        for (int i = 0; i < 4; i++) {
            if ((this.activity.camObjs[i] != null) && (camObj.getDBId() == this.activity.camObjs[i].getDBId())) {
                this.activity.progressBars[i].setVisibility(View.GONE);
                this.activity.deviceBgLayouts[i].setVisibility(View.GONE);
            }
        }
    }


}
