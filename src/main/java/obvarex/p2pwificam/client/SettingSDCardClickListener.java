/*
 * Click listener for the SD card settings screen; each click shows the same popup again.
 */
package obvarex.p2pwificam.client;

import android.view.View;

/**
 * Opens the activity's channelMenu popup, anchored below channelLayout.
 */
class SettingSDCardClickListener implements View.OnClickListener {
    SettingSDCardClickListener(SettingSDCardActivity a) {
        activity = a;
    }

    final SettingSDCardActivity activity;

    @Override
    public void onClick(View v) {
        // The anchor view sets where the dropdown appears.
        activity.channelMenu.showAtAnchor(activity.channelLayout);
    }
}
