/*
 * Keeps the OSD name row and osdNameFlag in step with the switch. Checked shows the row and sets
 * the flag to 1; unchecked removes the row from the layout with GONE and sets 0.
 */
package obvarex.p2pwificam.client;

import android.view.View;
import android.widget.CompoundButton;

class OsdVisibilityToggleListener implements CompoundButton.OnCheckedChangeListener {

    OsdVisibilityToggleListener(SettingOSDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.osdNameRow.setVisibility(View.VISIBLE);
            activity.osdNameFlag = 1;
        } else {
            activity.osdNameRow.setVisibility(View.GONE);
            activity.osdNameFlag = 0;
        }
    }

    final SettingOSDActivity activity;
}
