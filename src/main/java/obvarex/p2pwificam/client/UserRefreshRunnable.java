/*
 * Dismisses the progress dialog only while the static editable flag is still false, which means
 * code 3 has not been handled yet.
 */
package obvarex.p2pwificam.client;

class UserRefreshRunnable implements Runnable {
    final SettingUserActivity activity;

    UserRefreshRunnable(SettingUserActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (!SettingUserActivity.editable) {
            SettingUserActivity.editable = false;
            activity.progressDialog.dismiss();
        }

    }

}
