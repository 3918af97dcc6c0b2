/*
 * Sends a tap on the PIR screen's delete button to showDeleteDialog, which holds the confirmation
 * step.
 */
package obvarex.p2pwificam.client;

import android.view.View;

/**
 * The delete button of the PIR screen: asks for confirmation before the camera is unpaired.
 */
class PirDeleteClickListener implements View.OnClickListener {

    PirDeleteClickListener(BatteryCameraPirSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDeleteDialog();
    }

    final BatteryCameraPirSettingActivity activity;
}
