/*
 * Shows a one-second countdown while user parameters load. Each run puts timeoutCounter seconds
 * into the progress message, shows the dialog, schedules the activity's refreshTask for one second
 * later and decrements the counter.
 */
package obvarex.p2pwificam.client;

import homeguard.p2pwificam.client.R;

class UserListCountdownTask implements Runnable {
    final UserListActivity activity;

    UserListCountdownTask(UserListActivity userListActivity) {
        this.activity = userListActivity;
    }

    @Override
    public void run() {
        this.activity.progressDialog.setMessage(this.activity.getResources().getString(R.string.user_getparams) + "(" + this.activity.timeoutCounter + this.activity.getResources().getString(R.string.str_second) + ")");
        this.activity.progressDialog.show();
        // The next run is scheduled before the counter is checked, so the timeout branch below has
        // to remove that pending callback.
        this.activity.handler.postDelayed(this.activity.refreshTask, 1000);
        this.activity.timeoutCounter = this.activity.timeoutCounter - 1;
        // Starting from 10, the tenth run brings the counter to 0. That run cancels the dialog,
        // removes the pending run, resets the counter to 10 and shows the failure toast. The reset
        // and removal happen only when progressDialog is non-null.
        if (this.activity.timeoutCounter <= 0) {
            if (this.activity.progressDialog != null) {
                this.activity.progressDialog.cancel();
                this.activity.handler.removeCallbacks(this.activity.refreshTask);
                this.activity.timeoutCounter = 10;
            }
            this.activity.showToast(R.string.user_getparams_failed);
        }
    }
}
