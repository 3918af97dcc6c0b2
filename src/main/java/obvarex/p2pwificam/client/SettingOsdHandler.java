/*
 * Applies OSD results to the OSD settings screen. Codes 0 and 1 report that saving succeeded or
 * failed, then close the screen. Code 3 copies the fetched name and flags into the form. A flag
 * counts as on only when it equals 1.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;

import homeguard.p2pwificam.client.R;

class SettingOsdHandler extends Handler {
    final SettingOSDActivity activity;

    SettingOsdHandler(SettingOSDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 0:
            // The toast stays visible after the activity finishes.
            activity.showToast(R.string.osd_setting_success);
            activity.finish();
            break;
        case 1:
            activity.showToast(R.string.osd_setting_fail);
            activity.finish();
            break;
        case 3:
            activity.osdNameEdit.setText(activity.osdName);
            if (activity.osdTimeFlag == 1) {
                activity.osdTimeCheck.setChecked(true);
            } else {
                activity.osdTimeCheck.setChecked(false);
            }
            if (activity.osdTempHumiFlag == 1) {
                activity.osdTempHumiCheck.setChecked(true);
                // While temperature and humidity display is on, the name field is locked; turning
                // it off unlocks it.
                activity.osdNameEdit.setEnabled(false);
            } else {
                activity.osdTempHumiCheck.setChecked(false);
                activity.osdNameEdit.setEnabled(true);
            }
            if (activity.osdNameFlag == 1) {
                activity.osdNameCheck.setChecked(true);
            } else {
                activity.osdNameCheck.setChecked(false);
            }
            break;
        default:
            break;
        }
    }
}
