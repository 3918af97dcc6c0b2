/*
 * Reconnect handler for the first camera slot of the multi-view screen. It shows that slot's
 * progress bar and background, hides its reconnect button, starts connectDev on camObjs[0] and
 * refreshes the camera adapter.
 */
package obvarex.p2pwificam.client;

import android.view.View;

import com.example.samplesep2p_appsdk.CamObj;

class MoreWindowConnectClickListener
    implements android.view.View.OnClickListener
{

    final MoreWindowActivity activity;

    MoreWindowConnectClickListener(MoreWindowActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        // Only slot 0 is handled, so camObjs[0] must be set before this button is clicked.
        CamObj camobj = activity.camObjs[0];
        activity.progressBars[0].setVisibility(View.VISIBLE);
        activity.deviceBgLayouts[0].setVisibility(View.VISIBLE);
        activity.reconnectButtons[0].setVisibility(View.GONE);
        camobj.connectDev();
        activity.cameraAdapter.notifyDataSetChanged();
    }
}
