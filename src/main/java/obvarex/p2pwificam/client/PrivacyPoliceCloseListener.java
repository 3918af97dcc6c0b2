/*
 * Click listener that closes the privacy page activity on any click.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class PrivacyPoliceCloseListener implements View.OnClickListener {
    PrivacyPoliceCloseListener(PrivacyPoliceActivity a) {
        activity = a;
    }
    final PrivacyPoliceActivity activity;
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
