/*
 * Forwards taps on the frequency text to showOptionPopup, which ignores them while the list is
 * already showing.
 */
package obvarex.p2pwificam.client;

import android.view.View;

/**
 * Opens the picker of the two frequency options under the frequency text.
 */
class AcfrequencyTextClickListener implements View.OnClickListener {

    AcfrequencyTextClickListener(AcfrequencySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showOptionPopup();
    }

    final AcfrequencySettingActivity activity;
}
