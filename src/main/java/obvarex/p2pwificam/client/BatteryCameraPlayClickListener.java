/*
 * Click handler that reads the fourth entry of the current camera's pair-index array and opens the
 * activity's battery window with it.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class BatteryCameraPlayClickListener implements View.OnClickListener {

    final BatteryCameraPlayActivity activity;

    BatteryCameraPlayClickListener(BatteryCameraPlayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        int menuIndex = activity.m_curCamObj.getArrPairIndex()[3];
        activity.openBatteryWindow(menuIndex);
    }
}
