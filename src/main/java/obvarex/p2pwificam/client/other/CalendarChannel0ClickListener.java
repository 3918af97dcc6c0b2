/*
 * Handles the first button of the channel menu: it selects record channel 0, refreshes the channel
 * display, then opens the calendar screen with the camera index, the date list, the current day,
 * month and year, and the chosen channel.
 */
package obvarex.p2pwificam.client.other;

import android.content.Intent;
import android.view.View;

import obvarex.p2pipcam.calendar.CalendarActivity;

import java.io.Serializable;

class CalendarChannel0ClickListener implements View.OnClickListener {
    final RecordTypeClickListener owner;

    CalendarChannel0ClickListener(RecordTypeClickListener recordTypeClickListener) {
        this.owner = recordTypeClickListener;
    }

    @Override
    public void onClick(View view) {
        // Set before the refresh and before the extras are built, so both the display and the
        // "recordChannel" extra carry 0.
        this.owner.activity.recordChannel = 0;
        this.owner.activity.refreshRecordChannel();
        Intent intent = new Intent(this.owner.activity, CalendarActivity.class);
        intent.putExtra("camobj_index", this.owner.activity.cameraIndex);
        // The cast picks the Serializable overload of putExtra and throws ClassCastException if
        // the list's runtime type is not serializable.
        intent.putExtra("datelist", (Serializable) this.owner.activity.dateList);
        intent.putExtra("currentday", AllVideoCheckActivity.currentDay);
        intent.putExtra("currentmonth", AllVideoCheckActivity.currentMonth);
        intent.putExtra("currentyear", AllVideoCheckActivity.currentYear);
        intent.putExtra("recordChannel", this.owner.activity.recordChannel);
        this.owner.activity.startActivity(intent);
    }
}
