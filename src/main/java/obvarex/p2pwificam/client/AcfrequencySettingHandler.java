/*
 * Turns result codes sent to the frequency settings screen into feedback on the UI thread. Codes 7
 * and 8 show a success or failure toast. Code 9 refreshes the displayed frequency from the
 * activity's frequencyIndex. Any other code is ignored.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;

import homeguard.p2pwificam.client.R;

/**
 * 交流电频率设置handler
 */
class AcfrequencySettingHandler extends Handler {
    /** 对应的Activity */
    final AcfrequencySettingActivity activity;

    AcfrequencySettingHandler(AcfrequencySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);
        switch (msg.what) {
        case 7:
            activity.showToast(activity.getResources().getString(R.string.ac_frequency_setting_success));
            break;
        case 8:
            activity.showToast(activity.getResources().getString(R.string.ac_frequency_setting_fail));
            break;
        case 9:
            // Only index 0 maps to the first option; every other index, including values above 1,
            // shows the second option.
            if (activity.frequencyIndex == 0) {
                activity.frequencyText.setText(activity.frequencyOptions[0]);
            } else {
                activity.frequencyText.setText(activity.frequencyOptions[1]);
            }
            break;
        default:
            break;
        }
    }

}
