/*
 * Click listener that opens the PIR settings activity's delete dialog on each click, whichever
 * view was tapped.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class BatteryCameraPirSettingClickListener implements View.OnClickListener {
    BatteryCameraPirSettingClickListener(BatteryCameraPirSettingActivity a) {
        activity = a;
    }
    final BatteryCameraPirSettingActivity activity;

    @Override
    public void onClick(View view) {
        activity.showDeleteDialog();
    }
}
