/*
 * Cancel handler for the user list screen; a click finishes the activity.
 */
package obvarex.p2pwificam.client;

import android.view.View;

/**
 * 用户列表取消监听器
 */
class UserListFinishListener implements View.OnClickListener {
    /** 对应的Activity */
    final UserListActivity activity;

    UserListFinishListener(UserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
