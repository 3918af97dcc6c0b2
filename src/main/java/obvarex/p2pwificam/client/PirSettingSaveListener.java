/*
 * Sends the activity's pirSensitivity for its batteryChannel through CamObj.setBatteryParam;
 * nothing is sent when there is no camera.
 */
package obvarex.p2pwificam.client;

import android.view.View;

import com.example.samplesep2p_appsdk.CamObj;

/**
 * Saves PIR sensitivity setting
 */
class PirSettingSaveListener implements View.OnClickListener {
    final BatteryCameraPirSettingActivity activity;

    PirSettingSaveListener(BatteryCameraPirSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CamObj camObj = this.activity.camObj;
        if(camObj!=null) {
            // The sensitivity goes in the fourth argument, and every other argument is a constant.
            camObj.setBatteryParam(this.activity.batteryChannel, 0, 0, this.activity.pirSensitivity, 0, 0, 0,
                    0, 0, 0, 0, 4, 0, 0,1);
        }
    }
}
