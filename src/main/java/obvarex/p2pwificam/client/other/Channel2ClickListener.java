/*
 * Handles the third channel button: it selects record channel 2 and refreshes the channel display,
 * without opening the calendar.
 */
package obvarex.p2pwificam.client.other;

import android.view.View;

class Channel2ClickListener implements View.OnClickListener {
    final RecordTypeClickListener owner;

    Channel2ClickListener(RecordTypeClickListener recordTypeClickListener) {
        this.owner = recordTypeClickListener;
    }

    @Override
    public void onClick(View view) {
        this.owner.activity.recordChannel = 2;
        this.owner.activity.refreshRecordChannel();
    }
}
