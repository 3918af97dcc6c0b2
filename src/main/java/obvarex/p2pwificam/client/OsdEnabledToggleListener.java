/*
 * Switches the OSD text between a fixed temperature-humidity label and a name the user can edit,
 * keeping osdTempHumiFlag in step with the switch.
 */
package obvarex.p2pwificam.client;

import android.widget.CompoundButton;

import homeguard.p2pwificam.client.R;

class OsdEnabledToggleListener implements CompoundButton.OnCheckedChangeListener {

    OsdEnabledToggleListener(SettingOSDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // When checked, the flag becomes 1 and the name box is locked, showing TEMP_HUM on the
            // read-only background.
            activity.osdTempHumiFlag = 1;
            activity.osdNameEdit.setEnabled(false);
            activity.osdNameEdit.setText(SettingOSDActivity.TEMP_HUM);
            activity.osdNameEdit.setBackgroundResource(R.drawable.edit_shape_onlyread);
        } else {
            activity.osdTempHumiFlag = 0;
            activity.osdNameEdit.setEnabled(true);
            // When unchecked, a stored name still equal to TEMP_HUM is replaced by "IPCamera", so
            // the fixed label does not remain as the editable name.
            if(activity.osdName.equals(SettingOSDActivity.TEMP_HUM)) {
                activity.osdName = "IPCamera";
            }
            activity.osdNameEdit.setText(activity.osdName);
            activity.osdNameEdit.setBackgroundResource(R.drawable.edit_shape_normal);
        }
    }

    final SettingOSDActivity activity;
}
