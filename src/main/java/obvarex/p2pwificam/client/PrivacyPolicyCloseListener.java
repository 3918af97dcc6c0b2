/*
 * Click listener that closes the privacy policy activity on any click.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class PrivacyPolicyCloseListener implements View.OnClickListener {
    PrivacyPolicyCloseListener(PrivacyPolicActivity a) {
        activity = a;
    }

    final PrivacyPolicActivity activity;

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
