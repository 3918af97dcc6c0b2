/*
 * Handles a tap on the second popup choice. It copies frequencyOptions[1] into the displayed
 * frequency text and closes the popup; nothing reaches the camera until confirm is tapped.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class AcfrequencyOptionOneListener implements View.OnClickListener {

    AcfrequencyOptionOneListener(AcfrequencySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.frequencyText.setText("" + activity.frequencyOptions[1]);
        activity.optionPopup.dismiss();
    }

    final AcfrequencySettingActivity activity;
}
