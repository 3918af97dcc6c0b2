/*
 * Reconnects the camera in slot 3 of the more-window screen. It shows that slot's progress bar and
 * background and hides its reconnect button, then calls connectDev on camObjs[3] and refreshes the
 * camera adapter.
 */
package obvarex.p2pwificam.client;

import android.view.View;

import com.example.samplesep2p_appsdk.CamObj;

class MoreWindowSlot3ConnectListener implements View.OnClickListener {
    final MoreWindowActivity activity;

    MoreWindowSlot3ConnectListener(MoreWindowActivity moreWindowActivity) {
        this.activity = moreWindowActivity;
    }

    @Override
    public void onClick(View view) {
        CamObj camobj = this.activity.camObjs[3];
        this.activity.progressBars[3].setVisibility(View.VISIBLE);
        this.activity.deviceBgLayouts[3].setVisibility(View.VISIBLE);
        this.activity.reconnectButtons[3].setVisibility(View.GONE);
        // camObjs[3] is used without a null check, so slot 3 must already hold a camera when this
        // listener fires.
        camobj.connectDev();
        this.activity.cameraAdapter.notifyDataSetChanged();
    }
}
