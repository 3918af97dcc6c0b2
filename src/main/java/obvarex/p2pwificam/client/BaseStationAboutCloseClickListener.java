/*
 * Closes the base-station about screen when its view is tapped, by calling finish on the activity
 * passed to the constructor.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class BaseStationAboutCloseClickListener implements View.OnClickListener {
    final BaseStationAboutActivity activity;

    BaseStationAboutCloseClickListener(BaseStationAboutActivity baseStationAboutActivity) {
        this.activity = baseStationAboutActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
