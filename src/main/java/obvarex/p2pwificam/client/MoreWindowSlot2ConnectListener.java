/*
 * Reconnects the camera in slot 2 of the more-window screen. It shows that slot's progress bar and
 * background and hides its reconnect button, then calls connectDev on camObjs[2] and refreshes the
 * camera adapter.
 */
package obvarex.p2pwificam.client;

import android.view.View;

import com.example.samplesep2p_appsdk.CamObj;

class MoreWindowSlot2ConnectListener implements View.OnClickListener {
    final MoreWindowActivity activity;

    MoreWindowSlot2ConnectListener(MoreWindowActivity moreWindowActivity) {
        this.activity = moreWindowActivity;
    }

    @Override
    public void onClick(View view) {
        CamObj camobj = this.activity.camObjs[2];
        this.activity.progressBars[2].setVisibility(View.VISIBLE);
        this.activity.deviceBgLayouts[2].setVisibility(View.VISIBLE);
        this.activity.reconnectButtons[2].setVisibility(View.GONE);
        // camObjs[2] is used without a null check, so slot 2 must already hold a camera when this
        // listener fires.
        camobj.connectDev();
        this.activity.cameraAdapter.notifyDataSetChanged();
    }
}
