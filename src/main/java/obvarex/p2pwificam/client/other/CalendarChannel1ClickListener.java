/*
 * Handles the second button of the channel menu: it selects record channel 1, refreshes the
 * channel display, then opens the calendar screen with the camera index, the date list, the
 * current day, month and year, and the chosen channel.
 */
package obvarex.p2pwificam.client.other;

import android.content.Intent;
import android.view.View;

import obvarex.p2pipcam.calendar.CalendarActivity;

import java.io.Serializable;

class CalendarChannel1ClickListener implements View.OnClickListener {
    final RecordTypeClickListener owner;

    CalendarChannel1ClickListener(RecordTypeClickListener recordTypeClickListener) {
        this.owner = recordTypeClickListener;
    }

    @Override
    public void onClick(View view) {
        // Set first, so the refresh and the "recordChannel" extra below both see channel 1.
        this.owner.activity.recordChannel = 1;
        this.owner.activity.refreshRecordChannel();
        Intent intent = new Intent(this.owner.activity, CalendarActivity.class);
        intent.putExtra("camobj_index", this.owner.activity.cameraIndex);
        // Casting selects putExtra(String, Serializable); a list type that is not serializable
        // fails here with ClassCastException.
        intent.putExtra("datelist", (Serializable) this.owner.activity.dateList);
        intent.putExtra("currentday", AllVideoCheckActivity.currentDay);
        intent.putExtra("currentmonth", AllVideoCheckActivity.currentMonth);
        intent.putExtra("currentyear", AllVideoCheckActivity.currentYear);
        intent.putExtra("recordChannel", this.owner.activity.recordChannel);
        this.owner.activity.startActivity(intent);
    }
}
