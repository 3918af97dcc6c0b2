package obvarex.p2pwificam.client;

import android.view.View;

/**
 * Opens the activity's touchMonitor popup, anchored below channelLayout.
 */
class SettingSDCardClickListener implements View.OnClickListener {
    SettingSDCardClickListener(SettingSDCardActivity a) {
        activity = a;
    }

    final SettingSDCardActivity activity;

    @Override
    public void onClick(View v) {
        activity.touchMonitor.showAtAnchor(activity.channelLayout);
    }
}
