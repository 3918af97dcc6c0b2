/*
 * Dialog callback for deleting one alarm log entry: confirming deletes it from the database,
 * reloads the list and dismisses the dialog, while cancelling only dismisses the dialog.
 */
package obvarex.p2pwificam.client;

class AlarmLogCallback implements DialogCallback {

    final AlarmLogItemLongClickListener holder;

    AlarmLogCallback(AlarmLogItemLongClickListener listener) {
        holder = listener;
    }

    @Override
    public void onConfirm() {
        // The entry is chosen by the activity's cameraId and pendingId, so both must already be
        // set when the user confirms.
        holder.activity.dbHelper.deleteAlarmLog(holder.activity.cameraId, holder.activity.pendingId);
        holder.activity.loadLogs();
        DialogHelper.dismissDialog();
    }

    @Override
    public void onCancel() {
        DialogHelper.dismissDialog();
    }
}
