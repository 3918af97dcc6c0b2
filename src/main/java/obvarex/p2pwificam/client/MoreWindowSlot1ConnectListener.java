/*
 * Reconnects the camera in slot 1 of the more-window screen. It shows that slot's progress bar and
 * background and hides its reconnect button, then calls connectDev on camObjs[1] and refreshes the
 * camera adapter.
 */
package obvarex.p2pwificam.client;

import android.view.View;

import com.example.samplesep2p_appsdk.CamObj;

class MoreWindowSlot1ConnectListener implements View.OnClickListener {
    final MoreWindowActivity activity;

    MoreWindowSlot1ConnectListener(MoreWindowActivity moreWindowActivity) {
        this.activity = moreWindowActivity;
    }

    @Override
    public void onClick(View view) {
        CamObj camobj = this.activity.camObjs[1];
        this.activity.progressBars[1].setVisibility(View.VISIBLE);
        this.activity.deviceBgLayouts[1].setVisibility(View.VISIBLE);
        this.activity.reconnectButtons[1].setVisibility(View.GONE);
        // camObjs[1] is used without a null check, so slot 1 must already hold a camera when this
        // listener fires.
        camobj.connectDev();
        this.activity.cameraAdapter.notifyDataSetChanged();
    }
}
