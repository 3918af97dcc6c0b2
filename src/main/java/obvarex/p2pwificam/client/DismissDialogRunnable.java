/*
 * Task that dismisses the progress dialog of the mail settings screen, but only if the mail info
 * has not been loaded by the time it runs.
 */
package obvarex.p2pwificam.client;

class DismissDialogRunnable
        implements Runnable {
    final SettingMailActivity activity;

    DismissDialogRunnable(SettingMailActivity settingMailActivity) {
        this.activity = settingMailActivity;
    }

    public void run() {
        if (!this.activity.mailInfoLoaded) {
            this.activity.progressDialog.dismiss();
        }
    }
}
