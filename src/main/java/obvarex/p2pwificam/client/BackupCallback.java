/*
 * Dialog callback that backs up files from a source path to a target path when confirmed, and
 * dismisses the shared dialog on either choice.
 */
package obvarex.p2pwificam.client;

import android.widget.Toast;

class BackupCallback implements DialogCallback {
    final AboutActivity activity;
    final String sourcePath;
    final String targetPath;

    BackupCallback(AboutActivity aboutActivity, String sourcePath, String targetPath) {
        this.activity = aboutActivity;
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
    }

    @Override
    public void onCancel() {
        DialogHelper.dismissDialog();
    }

    @Override
    public void onConfirm() {
        // A result of 0 counts as success and shows a toast; any other result closes the dialog
        // without a message.
        if (this.activity.backupFiles(this.sourcePath, this.targetPath) == 0) {
            Toast.makeText(this.activity, "backup is ok", Toast.LENGTH_LONG).show();
        }
        DialogHelper.dismissDialog();
    }

}
