/*
 * Inverts the activity's checkboxChecked flag on each click and swaps the checkbox background to
 * match. The flag holds the state; the background only displays it.
 */
package obvarex.p2pwificam.client;

import android.view.View;

import homeguard.p2pwificam.client.R;

class WifiCheckboxToggleListener implements View.OnClickListener {

    WifiCheckboxToggleListener(BatteryGuideWiFiInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkboxChecked) {
            activity.checkboxChecked = false;
            activity.configCheckbox.setBackgroundResource(R.drawable.checkbox_normal);
        } else {
            activity.checkboxChecked = true;
            activity.configCheckbox.setBackgroundResource(R.drawable.checkbox_pressed);
        }
    }

    final BatteryGuideWiFiInformationActivity activity;
}
