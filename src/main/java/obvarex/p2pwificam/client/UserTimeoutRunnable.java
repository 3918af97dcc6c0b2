/*
 * Shows the user-setting failure toast if the static editable flag is still false when it runs;
 * otherwise it does nothing.
 */
package obvarex.p2pwificam.client;

import homeguard.p2pwificam.client.R;

class UserTimeoutRunnable implements Runnable {
    final SettingUserActivity activity;

    UserTimeoutRunnable(SettingUserActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (!SettingUserActivity.editable) {
            activity.showToast(R.string.user_set_failed);
        }
    }
}
