/*
 * Handles the results of the user settings screen. Code 0 reports failure. Code 1 reports success,
 * saves the new admin name and password in the store and on the camera object, schedules a camera
 * info broadcast and closes the screen. Code 3 fills the six name and password fields from the
 * static values and marks the screen editable.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import homeguard.p2pwificam.client.R;

class SettingUserMessageHandler extends Handler {
    final SettingUserActivity activity;

    SettingUserMessageHandler(SettingUserActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.showToast(R.string.user_set_failed);
                break;
            case 1:
                // Product series "L" gets its own success text, and any other series gets the
                // generic one.
                if (activity.camObj.getProductSeriesStr().equals("L"))
                    activity.showToast(R.string.user_set_success);
                else
                    activity.showToast(R.string.m_user_setting_success);

                activity.userSettingsStore
                        .updateCredentials(activity.camObj.getDid(),
                                SettingUserActivity.adminName, SettingUserActivity.adminPwd);
                activity.camObj.setUser(SettingUserActivity.adminName);
                activity.camObj.setPwd(SettingUserActivity.adminPwd);
                Intent intent = new Intent(
                        "object.ipcam.client.camerainforeceiver");
                intent.putExtra("cameraid", activity.camObj.getDid());
                intent.putExtra("camera_user", SettingUserActivity.adminName);
                intent.putExtra("camera_pwd", SettingUserActivity.adminPwd);
                // camera_old_id carries the same id as cameraid, because only the credentials
                // change here.
                intent.putExtra("camera_old_id", activity.camObj.getDid());
                intent.putExtra("camera_option", 3);
                intent.putExtra("camobj_index", activity.camIndex);
                // The broadcast is sent by BroadcastSendTask through resultHandler 3000 ms later,
                // after finish below has already run.
                activity.resultHandler.postDelayed(new BroadcastSendTask(this,intent), 3000);

                Intent backIntent = new Intent("myback");
                activity.sendBroadcast(backIntent);
                activity.finish();
                break;
            case 3:
                // UserRefreshRunnable and UserTimeoutRunnable both check editable, so once it is
                // true they neither dismiss the dialog nor show the failure toast.
                SettingUserActivity.editable = true;
                activity.progressDialog.cancel();
                activity.adminNameEdit.setText(SettingUserActivity.adminName);
                activity.adminPwdEdit.setText(SettingUserActivity.adminPwd);
                activity.operatorNameEdit.setText(SettingUserActivity.operatorName);
                activity.operatorPwdEdit.setText(SettingUserActivity.operatorPwd);
                activity.visitorNameEdit.setText(SettingUserActivity.visitorName);
                activity.visitorPwdEdit.setText(SettingUserActivity.visitorPwd);
                break;
        }
    }

}
