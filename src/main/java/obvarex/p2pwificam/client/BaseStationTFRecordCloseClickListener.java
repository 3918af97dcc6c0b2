/*
 * Closes the TF record screen when its close button is clicked, by finishing the activity this
 * listener was built with.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class BaseStationTFRecordCloseClickListener
        implements View.OnClickListener {

    final BaseStationTFRecordActivity activity;

    BaseStationTFRecordCloseClickListener(BaseStationTFRecordActivity recordActivity) {
        this.activity = recordActivity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
