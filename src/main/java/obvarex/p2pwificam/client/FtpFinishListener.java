/*
 * Click listener that finishes the FTP-or-email settings activity, so the screen below it in the
 * back stack is shown again.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class FtpFinishListener implements android.view.View.OnClickListener
{

    FtpFinishListener(SettingFTPorEmailActivity settingFtpOrEmailActivity)
    {
        activity = settingFtpOrEmailActivity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }

    final SettingFTPorEmailActivity activity;
}
