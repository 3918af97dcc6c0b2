/*
 * Dialog button handler that closes the dialog whichever button was pressed; it takes no other
 * action.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    DialogDismissListener(BaseStationTFRecordActivity.FormatSdCardTask activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    final BaseStationTFRecordActivity.FormatSdCardTask activity;
}
