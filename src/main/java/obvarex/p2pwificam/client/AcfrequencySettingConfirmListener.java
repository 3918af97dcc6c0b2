/*
 * Saves the AC frequency shown on screen: reads the text back, maps it to an option index, sends
 * that index to the camera and closes the screen.
 */
package obvarex.p2pwificam.client;

import android.view.View;

import homeguard.p2pwificam.client.R;

class AcfrequencySettingConfirmListener implements View.OnClickListener {

    AcfrequencySettingConfirmListener(AcfrequencySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Text equal to frequencyOptions[0] gives 0 and text equal to [1] gives 1. Text matching
        // neither keeps this default of 0. Only the shown text is trimmed, not the option strings.
        int temp = 0;
        activity.acFrequency = activity.frequencyText.getText().toString();
        if((activity.acFrequency.trim()).equals(activity.frequencyOptions[0])) {
            temp = 0;
        }else if((activity.acFrequency.trim()).equals(activity.frequencyOptions[1])) {
            temp = 1;
        }
        // The index is the sixth argument; every other argument is zero except the final 64.
        activity.camObj.setCameraParam(0, 0, 0, 0, 0, temp,0, 0, 0, 0, 64);
        activity.finish();			
        activity.overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
    }

    final AcfrequencySettingActivity activity;
}
