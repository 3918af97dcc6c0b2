/*
 * Reacts to the record button of the video list. It clears the row highlight, then either opens
 * the calendar screen directly or, when the device type is 1, shows a channel menu whose four
 * buttons it labels and wires to the per-channel listeners. Those listeners reach the activity
 * through this object's activity field.
 */
package obvarex.p2pwificam.client.other;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import homeguard.p2pwificam.client.R;

import obvarex.p2pipcam.calendar.CalendarActivity;

import java.io.Serializable;

class RecordTypeClickListener implements View.OnClickListener {
    final AllVideoCheckActivity activity;

    RecordTypeClickListener(AllVideoCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AllVideoCheckActivity.adapter != null) {
            // A position of -1 highlights no row, and notifyDataSetInvalidated makes the list
            // redraw without it.
            AllVideoCheckActivity.adapter.setSelectedPosition(-1);
            AllVideoCheckActivity.adapter.notifyDataSetInvalidated();
        }
        if (this.activity.camObj.getM_nDeviceType() != 1) {
            // This path sends no "recordChannel" extra, unlike the first two channel buttons.
            Intent intent = new Intent(this.activity, CalendarActivity.class);
            intent.putExtra("camobj_index", this.activity.cameraIndex);
            intent.putExtra("datelist", (Serializable) this.activity.dateList);
            intent.putExtra("currentday", AllVideoCheckActivity.currentDay);
            intent.putExtra("currentmonth", AllVideoCheckActivity.currentMonth);
            intent.putExtra("currentyear", AllVideoCheckActivity.currentYear);
            this.activity.startActivity(intent);
            return;
        }
        AllVideoCheckActivity.showChannelMenu(this.activity, view);
        // The buttons are looked up in rootView only after showChannelMenu, and their text and
        // listeners are set again on every click.
        this.activity.channelButton1 = (Button) this.activity.rootView.findViewById(R.id.recordchannel1);
        this.activity.channelButton2 = (Button) this.activity.rootView.findViewById(R.id.recordchannel2);
        this.activity.channelButton3 = (Button) this.activity.rootView.findViewById(R.id.recordchannel3);
        this.activity.channelButton4 = (Button) this.activity.rootView.findViewById(R.id.recordchannel4);
        // The buttons read channel 1 to 4 while their listeners set recordChannel 0 to 3.
        this.activity.channelButton1.setText(this.activity.getResources().getString(R.string.channel) + "1");
        this.activity.channelButton2.setText(this.activity.getResources().getString(R.string.channel) + "2");
        this.activity.channelButton3.setText(this.activity.getResources().getString(R.string.channel) + "3");
        this.activity.channelButton4.setText(this.activity.getResources().getString(R.string.channel) + "4");
        this.activity.channelButton1.setOnClickListener(new CalendarChannel0ClickListener(this));
        this.activity.channelButton2.setOnClickListener(new CalendarChannel1ClickListener(this));
        // The last two buttons only change the channel and do not open the calendar.
        this.activity.channelButton3.setOnClickListener(new Channel2ClickListener(this));
        this.activity.channelButton4.setOnClickListener(new Channel3ClickListener(this));
    }
}
