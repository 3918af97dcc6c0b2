/*
 * Updates the SD card settings screen from messages. Code 0 shows a failure toast, and code 1 a
 * success toast followed by closing the screen. Code 2 fills the form from
 * activity.sdCardSettings, whose getters are used by where their values appear: getPatrolId and
 * getSpeedLevel as total and free megabytes, getPresetId as card presence, getPanSpeed and
 * getZoomSpeed as the two check boxes, getTiltSpeed as the record length, getHomePosition as the
 * channel count and getCruiseMode as the chosen channel.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import homeguard.p2pwificam.client.R;

/**
 * SD卡相关设置Handler
 */
class SettingSdcardHandler extends Handler {

    /** 对应Activity */
    final SettingSDCardActivity activity;

    SettingSdcardHandler(SettingSDCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
        case 0:
            activity.showToast(R.string.sdcard_set_failed);
            break;
        case 1:
            activity.showToast(R.string.sdcard_set_success);
            activity.finish();
            break;
        case 2:
            // loading is set to true once the data has arrived, before the form is filled.
            activity.loading = true;
            activity.progressDialog.dismiss();
            activity.totalSpaceText.setText(activity.sdCardSettings.getPatrolId() + "MB");
            activity.remainSpaceText.setText(activity.sdCardSettings.getSpeedLevel() + "MB");
            // A total of exactly 1 replaces both size texts: total 1 and free 0 show the
            // sdcard_format text and an empty free-space field.
            if (activity.sdCardSettings.getPatrolId() == 1) {
                activity.totalSpaceText.setText(activity.getResources().getString(R.string.sdcard_format));
                activity.remainSpaceText.setText("");
            }
            if (activity.sdCardSettings.getPresetId() == 1) {
                activity.stateText.setText(activity.getResources().getString(R.string.sdcard_inserted));
            } else {
                activity.stateText.setText(activity.getResources().getString(R.string.sdcard_no_inserted));
            }
            if (activity.sdCardSettings.getPanSpeed() == 1) {
                activity.coverageCheck.setChecked(true);
            } else {
                activity.coverageCheck.setChecked(false);
            }
            // The channel row is shown only when this flag is 1, and it is hidden again below if
            // the channel count is 0.
            if (activity.sdCardSettings.getZoomSpeed() == 1) {
                activity.recordTimeCheck.setChecked(true);
                activity.channelLayout.setVisibility(View.VISIBLE);
            } else {
                activity.recordTimeCheck.setChecked(false);
                activity.channelLayout.setVisibility(View.GONE);
            }

            activity.recordLengthEdit.setText(activity.sdCardSettings.getTiltSpeed() + "");
            // Counts 3 and 2 load that many options into the channel menu, and count 0 hides the
            // row; any other count leaves recordOptions as it was.
            if (activity.sdCardSettings.getHomePosition() == 3) {
                activity.multiChannel = true;
                activity.recordOptions = activity.getChannelOptions(3);
                if (activity.recordOptions != null) {
                    activity.channelMenu.setMenuTexts(activity.recordOptions);
                }
            }
            if (activity.sdCardSettings.getHomePosition() == 2) {
                activity.multiChannel = true;
                activity.recordOptions = activity.getChannelOptions(2);
                if (activity.recordOptions != null) {
                    activity.channelMenu.setMenuTexts(activity.recordOptions);
                }
            }
            if (activity.sdCardSettings.getHomePosition() == 0) {
                activity.multiChannel = false;
                activity.channelLayout.setVisibility(View.GONE);
            }
            activity.recordLengthEdit.setText(activity.sdCardSettings.getTiltSpeed() + "");
            // Requires recordOptions to be non-null and to hold index cruiseMode; modes other than
            // 0, 1 or 2 leave the channel text unchanged.
            if (activity.sdCardSettings.getCruiseMode() == 0) {
                activity.channelEdit.setText(activity.recordOptions[0]);
            } else if (activity.sdCardSettings.getCruiseMode() == 1) {
                activity.channelEdit.setText(activity.recordOptions[1]);
            } else if (activity.sdCardSettings.getCruiseMode() == 2) {
                activity.channelEdit.setText(activity.recordOptions[2]);
            }
            break;

        default:
            break;
        }
    }
}
