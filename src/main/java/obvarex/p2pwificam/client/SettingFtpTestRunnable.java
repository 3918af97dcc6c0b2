/*
 * One step of the FTP test loop, sharing currentState with SettingFtpHandler. Each run shows the
 * test dialog and asks the camera for an FTP test when currentState is a multiple of 3. It then
 * posts timeoutTask again after 3 seconds and lowers currentState by one. Starting from 6, tests
 * are requested at 6 and 3. When the count reaches 0 the failure message is shown, and if the
 * dialog is still open it is closed, the pending task removed and the count reset to 6.
 */
package obvarex.p2pwificam.client;

import homeguard.p2pwificam.client.R;

class SettingFtpTestRunnable implements Runnable {

    final SettingFtpActivity activity;

    SettingFtpTestRunnable(SettingFtpActivity settingFtpActivity) {
        activity = settingFtpActivity;
    }

    @Override
    public void run() {
        activity.testDialog.show();
        if (activity.testDialog != null && activity.testDialog.isShowing()) {
            this.activity.testDialog.setCanceledOnTouchOutside(false);
        }
        // Example: for 6, 5, 4, 3, 2, 1, only 6 and 3 pass this check.
        if (activity.currentState % 3 == 0) {
            int nRet = activity.camera.getTestFTP();
            System.out.println("SettingFtpActivity pMsg[0] nRet=" + nRet);
        }
        activity._h.postDelayed(activity.timeoutTask, 3000);
        activity.currentState--;
        // The failure message shows even when the dialog has already closed, but the reset to 6
        // happens only inside the check above.
        if (activity.currentState <= 0) {
            if (activity.testDialog != null && activity.testDialog.isShowing()) {
                activity.testDialog.cancel();
                this.activity._h.removeCallbacks(activity.timeoutTask);
                activity.currentState = 6;
            }
            activity.showMessage(R.string.ftp_test_fail);
        }
    }
}
