/*
 * Handler that turns FTP settings results into UI changes, keyed on message.what, on the looper of
 * the thread that creates it. Code 3 fills the form from ftpInfo once loading is done. Codes 1 and
 * 0 report a save that succeeded or failed, and the activity's dirty flag changes what each one
 * does. Codes 5 and 6 end a test with success or failure, and 7 only resets currentState. Code 4
 * clears the interval field.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import homeguard.p2pwificam.client.R;

class SettingFtpHandler extends Handler {

    final SettingFtpActivity activity;

    SettingFtpHandler(SettingFtpActivity settingFtpActivity) {
        activity = settingFtpActivity;
    }

    @Override
    public void handleMessage(Message message) {
        // Any code not listed, such as 2, matches no case and is ignored.
        switch (message.what) {
            case 0:
                // dirty is true after the save button is pressed. Then a failure is reported with
                // the test-fail text; otherwise it is reported with the settings-fail text.
                if (!activity.dirty) {
                    activity.showMessage(R.string.ftp_setting_failed);
                } else {
                    activity.showMessage(this.activity.getResources().getString(R.string.ftp_test_fail));
                }
                // The flag is cleared on every failure, so the next result is read as a plain
                // save.
                this.activity.dirty = false;
                return;

            case 5:
                // Cancelling is skipped if the test dialog has already closed.
                if (this.activity.testDialog.isShowing()) {
                    this.activity.testDialog.cancel();
                }
                // Removing timeoutTask stops the pending test step. Setting currentState back to 6
                // restores the value the test runnable counts down from.
                activity._h.removeCallbacks(this.activity.timeoutTask);
                this.activity.currentState = 6;
                this.activity.showMessage(R.string.ftp_test_success);
                return;

            case 6:
                if (this.activity.testDialog.isShowing()) {
                    this.activity.testDialog.cancel();
                }
                activity._h.removeCallbacks(this.activity.timeoutTask);
                this.activity.showMessage(R.string.ftp_test_fail);
                this.activity.currentState = 6;
                return;

            case 7:
                this.activity.currentState = 6;
                return;

            case 1:
                // Without dirty, a successful save reports success and closes the screen.
                if (!this.activity.dirty) {
                    this.activity.showMessage(R.string.ftp_setting_success);
                    this.activity.finish();
                } else {
                    // With dirty set, the screen stays open and timeoutTask is posted at once,
                    // which starts the test steps.
                    this.activity._h.post(activity.timeoutTask);
                }
                activity.dirty = false;
                return;

            // The loaded FTP settings fill the form. The test button is shown only when the device
            // reports testing enabled, and hidden otherwise.
            case 3:
                activity.initialized = true;
                this.activity.loadingDialog.cancel();
                this.activity.serverEdit.setText(activity.ftpInfo.getSvrFtp());
                // The port and upload interval are numbers, so they are turned into text before
                // they fill the fields.
                this.activity.portEdit.setText(String.valueOf(String.valueOf(activity.ftpInfo.getPort())));
                this.activity.userEdit.setText(activity.ftpInfo.getUser());
                this.activity.pwdEdit.setText(activity.ftpInfo.getPwd());
                this.activity.intervalEdit.setText(String.valueOf(String.valueOf(activity.ftpInfo.getUploadInterval())));
                this.activity.directoryEdit.setText(activity.ftpInfo.getDir());
                // The value checked is getPassiveMode(): 1 shows the test button, and any other
                // value hides it.
                if (activity.ftpInfo.getPassiveMode() == 1) {
                    this.activity.testFtpButton.setVisibility(View.VISIBLE);
                } else {
                    this.activity.testFtpButton.setVisibility(View.GONE);
                }
                return;

            case 4:
                this.activity.intervalEdit.setText("");
                return;
        }
    }
}
