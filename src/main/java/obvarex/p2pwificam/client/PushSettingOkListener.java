/*
 * Finishes PushSettingActivity when OK is clicked and saves nothing itself.
 */
package obvarex.p2pwificam.client;

import android.view.View;

/**
 * OK of the push settings screen. Both switches take effect when toggled, so OK only closes it.
 */
class PushSettingOkListener implements View.OnClickListener {
    PushSettingOkListener(PushSettingActivity a) {
        activity = a;
    }

    final PushSettingActivity activity;

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
