/*
 * Copies a checkbox state into the activity's osdTimeFlag as an integer: 1 when checked and 0 when
 * unchecked.
 */
package obvarex.p2pwificam.client;

import android.widget.CompoundButton;

class OsdFlagCheckedListener implements CompoundButton.OnCheckedChangeListener {

    OsdFlagCheckedListener(SettingOSDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.osdTimeFlag = 1;
        } else {
            activity.osdTimeFlag = 0;
        }
    }

    final SettingOSDActivity activity;
}
