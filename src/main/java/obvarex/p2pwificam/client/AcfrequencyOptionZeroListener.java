/*
 * Handles a tap on the first popup choice. It copies frequencyOptions[0] into the displayed
 * frequency text and closes the popup; the confirm listener later reads that text back.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class AcfrequencyOptionZeroListener implements View.OnClickListener {

    AcfrequencyOptionZeroListener(AcfrequencySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.frequencyText.setText("" + activity.frequencyOptions[0]);
        activity.optionPopup.dismiss();
    }

    final AcfrequencySettingActivity activity;
}
