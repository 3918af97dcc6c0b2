/*
 * Click handler that works like the slot-1 handler but reads slot 2 of the pair-index array. It
 * opens the PIR settings screen with that channel and the camera's list index as int extras.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

class BatteryChannel2ClickListener implements View.OnClickListener {

    final BatteryCameraPlayActivity activity;

    BatteryChannel2ClickListener(BatteryCameraPlayActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BatteryCameraPirSettingActivity.class);
        byte channel = activity.m_curCamObj.getArrPairIndex()[2];
        intent.putExtra("battery_channel",(int) channel);
        System.out.println("jdoe Battery clickPosition1="+2+"channel="+channel);

        intent.putExtra("camobj_index",activity.m_curIndex);
        activity.startActivity(intent);
    }
}
