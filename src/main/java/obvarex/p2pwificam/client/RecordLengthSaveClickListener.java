/*
 * Checks the record length typed on the TF record screen. It sends the value to the camera only
 * when it lies between 10 and 30 inclusive; otherwise it shows the range message.
 */
package obvarex.p2pwificam.client;

import android.view.View;
import android.widget.Toast;

import homeguard.p2pwificam.client.R;

class RecordLengthSaveClickListener implements View.OnClickListener {

    RecordLengthSaveClickListener(BaseStationTFRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An empty or non-numeric field is treated as out of range.
        int recordLen;
        try {
            recordLen = Integer.parseInt(activity.recordLengthEdit.getText().toString());
        } catch (NumberFormatException e) {
            recordLen = -1;
        }
        // For example, "15" is sent as 15, while "9", "31" and an empty field each show the toast.
        if (recordLen >= 10 && recordLen <= 30) {
            // The length is the eleventh argument. The only other non-zero arguments are 8 after
            // it and the final 1.
            activity.camObj.setBatteryParam(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, recordLen, 8, 0, 0, 1);
        } else {
            Toast.makeText(activity.getApplicationContext(),
                    activity.getResources().getString(R.string.battery_record_range),
                    Toast.LENGTH_LONG)
                    .show();
        }
    }

    final BaseStationTFRecordActivity activity;
}
