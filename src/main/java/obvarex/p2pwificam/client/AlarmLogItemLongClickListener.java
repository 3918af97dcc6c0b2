/*
 * On a long press in the alarm log, stores the pressed entry's create time as pendingId and its
 * content as selectedContent on the activity. It then opens a delete confirmation dialog whose
 * answer goes to an AlarmLogCallback built from this listener.
 */
package obvarex.p2pwificam.client;

import android.view.View;
import android.widget.AdapterView;

import homeguard.p2pwificam.client.R;

class AlarmLogItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final AlarmLogActivity activity;

    AlarmLogItemLongClickListener(AlarmLogActivity alarmLogActivity) {
        this.activity = alarmLogActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.pendingId = this.activity.logAdapter.logs.get(position).getCreateTime();
        this.activity.selectedContent = this.activity.logAdapter.logs.get(position).getContent();
        DialogHelper.showDialog(this.activity, this.activity.getResources().getString(R.string.del_alert), this.activity.getResources().getString(R.string.del_alert), this.activity.getResources().getString(R.string.str_cancel), this.activity.getResources().getString(R.string.str_ok), new AlarmLogCallback(this));
        // Returning false leaves the long press unconsumed, so the list may also deliver a regular
        // item click.
        return false;
    }
}
