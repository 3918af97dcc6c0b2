/*
 * Handles the fourth channel button: it selects record channel 3 and refreshes the channel
 * display, without opening the calendar.
 */
package obvarex.p2pwificam.client.other;

import android.view.View;

class Channel3ClickListener implements View.OnClickListener {
    final RecordTypeClickListener owner;

    Channel3ClickListener(RecordTypeClickListener recordTypeClickListener) {
        this.owner = recordTypeClickListener;
    }

    @Override
    public void onClick(View view) {
        this.owner.activity.recordChannel = 3;
        this.owner.activity.refreshRecordChannel();
    }
}
