/*
 * Runs on the looper it is bound to and turns messages about the battery camera's mirror and flip
 * setting into UI changes. Code 0 shows a success toast and 1 a failure toast. Code 2 carries the
 * camera's current flip mode in arg1 and checks the matching box. Every other code is ignored.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import homeguard.p2pwificam.client.R;

class BatteryCameraMirrorFlipHandler extends Handler {
    BatteryCameraMirrorFlipHandler(BatteryCameraMirrorFlipActivity a) {
        activity = a;
    }
    final BatteryCameraMirrorFlipActivity activity;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 0:
            // The toast uses the application context, so it keeps showing after the activity
            // closes.
            Toast.makeText(
                    activity.getApplicationContext(),
                    activity.getResources().getString(
                            R.string.batter_other_setting_success), Toast.LENGTH_LONG)
                    .show();
            break;
        case 1:
            Toast.makeText(
                    activity.getApplicationContext(),
                    activity.getResources().getString(
                            R.string.batter_other_setting_fail), Toast.LENGTH_LONG)
                    .show();
            break;
        case 2:
            // arg1 picks one of four boxes: 0 normal, 1 horizontal, 2 vertical, 3 both. The chosen
            // box is checked and the other three are cleared, so one box stays selected. For
            // example, arg1 2 checks verticalFlipBox only. Values outside 0 to 3 leave the boxes
            // as they were.
            int type = msg.arg1;
            if (type == 0) {
                activity.normalFlipBox.setChecked(true);
                activity.horizontalFlipBox.setChecked(false);
                activity.verticalFlipBox.setChecked(false);
                activity.horVerFlipBox.setChecked(false);
            }
            if (type == 1) {
                activity.normalFlipBox.setChecked(false);
                activity.horizontalFlipBox.setChecked(true);
                activity.verticalFlipBox.setChecked(false);
                activity.horVerFlipBox.setChecked(false);
            }
            if (type == 2) {
                activity.normalFlipBox.setChecked(false);
                activity.horizontalFlipBox.setChecked(false);
                activity.verticalFlipBox.setChecked(true);
                activity.horVerFlipBox.setChecked(false);
            }
            if (type == 3) {
                activity.normalFlipBox.setChecked(false);
                activity.horizontalFlipBox.setChecked(false);
                activity.verticalFlipBox.setChecked(false);
                activity.horVerFlipBox.setChecked(true);
            }
            break;

        default:
            break;
        }

    }
}
