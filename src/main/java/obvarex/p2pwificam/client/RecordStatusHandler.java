/*
 * Applies status messages for the TF record screen, chosen by the what code. Code 0 reports a
 * successful setting and closes the screen. Code 1 reports failure and leaves the screen open.
 * Code 2 carries a Bundle of record length, card status and space figures, which are written into
 * the screen's fields. Other codes go only to the base handler.
 */
package obvarex.p2pwificam.client;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import homeguard.p2pwificam.client.R;

class RecordStatusHandler extends Handler {

    RecordStatusHandler(BaseStationTFRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle;
        int recordLen, nStatus;
        long freeSpace, totalSpace;
        switch (msg.what) {
            case 0:
                Toast.makeText(
                        activity.getApplicationContext(),
                        activity.getResources().getString(R.string.batter_other_setting_success),
                        Toast.LENGTH_LONG)
                        .show();
                activity.finish();
                break;

            case 1:
                Toast.makeText(
                        activity.getApplicationContext(),
                        activity.getResources().getString(R.string.batter_other_setting_fail),
                        Toast.LENGTH_LONG)
                        .show();
                break;

            case 2:
                // The values are read under the keys recordlen, nstatus, freespace and totalspace.
                // A missing key reads as 0, which is Bundle's default.
                bundle = (Bundle) msg.obj;
                recordLen = bundle.getInt("recordlen");
                nStatus = bundle.getInt("nstatus");
                freeSpace = bundle.getLong("freespace");
                totalSpace = bundle.getLong("totalspace");
                // All figures are shown as raw decimal text, with no unit conversion.
                activity.recordLengthEdit.setText((new StringBuilder()).append(recordLen).toString());
                activity.sdTotalText.setText((new StringBuilder()).append(totalSpace).toString());
                activity.sdRemainText.setText((new StringBuilder()).append(freeSpace).toString());

                // A status of 0 shows the no-card text; any other value shows the inserted text.
                if (nStatus == 0)
                    activity.stateText.setText(activity.getResources().getString(R.string.sdcard_no_inserted));
                else
                    activity.stateText.setText(activity.getResources().getString(R.string.sdcard_inserted));
                break;
        }
        // The base handler is called after every case, including unmatched codes.
        super.handleMessage(msg);
    }

    final BaseStationTFRecordActivity activity;
}
