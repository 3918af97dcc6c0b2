/*
 * Save button listener that sends the chosen flipMode for the activity's batteryChannel to the
 * camera and then closes the screen.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class BatteryCameraMirrorFlipSaveListener implements View.OnClickListener {
    final BatteryCameraMirrorFlipActivity activity;
    BatteryCameraMirrorFlipSaveListener(BatteryCameraMirrorFlipActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // Only flipMode and batteryChannel come from the activity; the other arguments are fixed
        // constants.
        activity.camObj.setBatteryParam(activity.batteryChannel, 0,
                activity.flipMode, 0, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, 1);
        activity.finish();
    }
}
