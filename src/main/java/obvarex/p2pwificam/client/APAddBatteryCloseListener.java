/*
 * Click handler that closes the battery-camera add screen: any click calls finish() on the
 * activity passed to its constructor.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class APAddBatteryCloseListener
    implements android.view.View.OnClickListener
{

    final APAddBatteryCameraActivity activity;

    APAddBatteryCloseListener(APAddBatteryCameraActivity apAddBatteryCameraActivity)
    {
        activity = apAddBatteryCameraActivity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}
