/*
 * Click handler that opens the PIR settings screen for the battery camera in slot 1 of the current
 * camera's pair-index array. It passes that channel and the camera's list index as extras.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

class BatteryChannel1ClickListener implements View.OnClickListener {

    final BatteryCameraPlayActivity activity;

    BatteryChannel1ClickListener(BatteryCameraPlayActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BatteryCameraPirSettingActivity.class);
        byte channel = activity.m_curCamObj.getArrPairIndex()[1];
        // The byte is widened and stored as an int extra, so the receiving screen must read it
        // back as an int.
        intent.putExtra("battery_channel",(int) channel);
        System.out.println("jdoe Battery clickPosition1=1channel="+activity.m_curCamObj.m_batteryCameraObj[activity.m_curCamObj.getArrPairIndex()[1]].getBatteryCameraIndex()+"pairIndex="+activity.m_curCamObj.getArrPairIndex()[1]);
        intent.putExtra("camobj_index",activity.m_curIndex);
        activity.startActivity(intent);
    }
}
