/*
 * Runnable for SettingDateActivity that dismisses its progress dialog only while the activity's
 * loaded flag is still false.
 */
package obvarex.p2pwificam.client;

class DateDialogDismissTask
implements Runnable {
    final SettingDateActivity activity;

    DateDialogDismissTask(SettingDateActivity settingDateActivity) {
        this.activity = settingDateActivity;
    }

    @Override
    public void run() {
        if (!this.activity.loaded) {
            this.activity.progressDialog.dismiss();
        }
    }
}
