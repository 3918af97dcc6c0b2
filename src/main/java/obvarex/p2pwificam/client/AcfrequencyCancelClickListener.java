/*
 * Closes the AC frequency setting screen without sending anything to the camera, then plays the
 * out-to-right and in-from-left transition for the exit.
 */
package obvarex.p2pwificam.client;

import android.view.View;

import homeguard.p2pwificam.client.R;

class AcfrequencyCancelClickListener implements View.OnClickListener {

    AcfrequencyCancelClickListener(AcfrequencySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
    }

    final AcfrequencySettingActivity activity;
}
