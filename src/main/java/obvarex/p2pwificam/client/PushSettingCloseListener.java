/*
 * Click listener that closes the push settings activity on any click.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class PushSettingCloseListener implements View.OnClickListener {
    PushSettingCloseListener(PushSettingActivity a) {
        activity = a;
    }

    final PushSettingActivity activity;

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
