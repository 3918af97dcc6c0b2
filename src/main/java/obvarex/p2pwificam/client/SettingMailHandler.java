/*
 * Applies mail-settings results to SettingMailActivity. Code 0 shows a failure toast, and code 1
 * shows success and closes the screen. Code 3 dismisses the progress dialog and fills every form
 * field from the activity's mailInfo. Other codes are ignored.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import homeguard.p2pwificam.client.R;

class SettingMailHandler extends Handler {
    final SettingMailActivity activity;

    SettingMailHandler(SettingMailActivity settingMailActivity) {
        this.activity = settingMailActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                this.activity.showToast(R.string.mail_setting_failed);
                return;
            case 1:
                this.activity.showToast(R.string.mail_setting_success);
                this.activity.finish();
                return;
            case 3:
                // The loaded flag is set before the fields are filled, so it is already true while
                // the form is being populated.
                this.activity.mailInfoLoaded = true;
                this.activity.progressDialog.cancel();
                this.activity.senderEdit.setText(this.activity.mailInfo.getSender());
                this.activity.smtpServerEdit.setText(this.activity.mailInfo.getSvr());
                this.activity.receiver1Edit.setText(this.activity.mailInfo.getReceiver1());
                this.activity.receiver2Edit.setText(this.activity.mailInfo.getReceiver2());
                this.activity.receiver3Edit.setText(this.activity.mailInfo.getReceiver3());
                this.activity.receiver4Edit.setText(this.activity.mailInfo.getReceiver4());
                // The port is stored as a number and converted to text for the edit field.
                this.activity.smtpPortEdit.setText(String.valueOf(this.activity.mailInfo.getPort()));
                // SSL modes 0, 1 and 2 show as NONE, SSL and TLS. Any other value leaves sslEdit
                // with its previous text.
                switch (this.activity.mailInfo.getSsl()) {
                    case 0:
                        this.activity.sslEdit.setText("NONE");
                        break;
                    case 1:
                        this.activity.sslEdit.setText("SSL");
                        break;
                    case 2:
                        this.activity.sslEdit.setText("TLS");
                        break;
                }
                // A non-empty SMTP user turns on authentication: mailInfo is enabled, the checkbox
                // is ticked, the credential view is shown and the user and password are filled. A
                // null or empty user hides that view and disables mailInfo, and leaves the
                // checkbox as it was.
                if (!TextUtils.isEmpty(this.activity.mailInfo.getUser())) {
                    this.activity.mailInfo.setEnabled(true);
                    this.activity.checkBox.setChecked(true);
                    this.activity.checkView.setVisibility(View.VISIBLE);
                    this.activity.smtpUserEdit.setText(this.activity.mailInfo.getUser());
                    this.activity.smtpPwdEdit.setText(this.activity.mailInfo.getPwd());
                    return;
                }
                this.activity.checkView.setVisibility(View.GONE);
                this.activity.mailInfo.setEnabled(false);
                return;
            default:
                return;
        }
    }
}
