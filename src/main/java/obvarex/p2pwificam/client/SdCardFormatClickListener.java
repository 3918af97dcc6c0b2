/*
 * Opens the format SD card dialog, using resource strings for the title, the warning text and the
 * cancel and OK labels. It passes a CallbackHolderListener built from this listener; the click
 * itself formats nothing.
 */
package obvarex.p2pwificam.client;

import android.view.View;

import homeguard.p2pwificam.client.R;

class SdCardFormatClickListener implements View.OnClickListener {

    SdCardFormatClickListener(BaseStationTFRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showDialog(activity, activity.getResources().getString(R.string.stringformat_sd_card),
                activity.getResources().getString(R.string.bs_format_sd_card_alert),
                activity.getResources().getString(R.string.str_cancel),
                activity.getResources().getString(R.string.str_ok),
                new CallbackHolderListener(this));
    }

    final BaseStationTFRecordActivity activity;
}
