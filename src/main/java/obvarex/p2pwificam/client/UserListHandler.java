/*
 * Handles results of user-account operations for UserListActivity. Code 0 reports failure. Code 1
 * reports success and, after an edit of the user's own account, sends the new credentials out and
 * closes the screen. Code 7 resizes and refreshes the admin, guest and visitor lists.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import homeguard.p2pwificam.client.R;

class UserListHandler extends Handler {
    final UserListActivity activity;

    UserListHandler(UserListActivity userListActivity) {
        this.activity = userListActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:
                this.activity.hideLoading();
                this.activity.showToast(R.string.user_set_failed);
                return;
            case 1:
                this.activity.hideLoading();
                // Only when both editing and selfEdited are true are the new user and password
                // broadcast to the camera-info receiver and the screen closed.
                if (this.activity.editing && this.activity.selfEdited) {
                    Intent intent = new Intent("object.ipcam.client.camerainforeceiver");
                    intent.putExtra("cameraid", this.activity.cam.getDid());
                    intent.putExtra("camera_user", this.activity.userName);
                    intent.putExtra("camera_pwd", this.activity.userPwd);
                    // camera_old_id carries the same did as cameraid, because only the credentials
                    // change here.
                    intent.putExtra("camera_old_id", this.activity.cam.getDid());
                    intent.putExtra("camera_option", 3);
                    intent.putExtra("camobj_index", this.activity.camIndex);
                    // Posting the broadcast with a 1 ms delay sends it on a later pass of the
                    // handler's queue, after this message, the myback broadcast and the finish
                    // call below.
                    this.activity.handler.postDelayed(new CameraInfoBroadcastTask(this, intent), 1);
                    Intent myIntent = new Intent("myback");
                    this.activity.sendBroadcast(myIntent);
                    this.activity.finish();
                    // Both flags are cleared, so a later success message skips this block.
                    this.activity.editing = false;
                    this.activity.selfEdited = false;
                }
                // Product series L gets user_set_success and every other series gets
                // m_user_setting_success. The toast is shown even when finish was just called.
                if (this.activity.cam.getProductSeriesStr().equals("L")) {
                    this.activity.showToast(R.string.user_set_success);
                    return;
                } else {
                    this.activity.showToast(R.string.m_user_setting_success);
                    return;
                }
            default:
                if (message.what == 7) {
                    this.activity.hideLoading();
                    // Each list's height is recomputed from its adapter before that adapter is
                    // notified, for all three role lists in the same order.
                    this.activity.setListHeight(this.activity.adminAdapter, this.activity.adminListView);
                    this.activity.adminAdapter.notifyDataSetChanged();
                    this.activity.setListHeight(this.activity.guestAdapter, this.activity.guestListView);
                    this.activity.guestAdapter.notifyDataSetChanged();
                    this.activity.setListHeight(this.activity.visitorAdapter, this.activity.visitorListView);
                    this.activity.visitorAdapter.notifyDataSetChanged();
                    return;
                }
                return;
        }
    }
}
