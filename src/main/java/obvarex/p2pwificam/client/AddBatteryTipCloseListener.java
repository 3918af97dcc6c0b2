/*
 * Click handler that closes the battery-camera tip screen by finishing the activity it was built
 * with.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class AddBatteryTipCloseListener implements View.OnClickListener {
    final AddBatteryCameraTipActivity activity;

    AddBatteryTipCloseListener(AddBatteryCameraTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
