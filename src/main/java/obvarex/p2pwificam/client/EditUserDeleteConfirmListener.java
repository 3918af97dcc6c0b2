/*
 * When the dialog button is pressed, broadcasts a del_user intent carrying the user's name,
 * password, role and uid, then closes the edit screen.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;
import android.content.Intent;

class EditUserDeleteConfirmListener implements DialogInterface.OnClickListener {

    EditUserDeleteConfirmListener(EditUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.putExtra("user_name", activity.userName);
        intent.putExtra("user_pwd", activity.userPwd);
        intent.putExtra("user_role", activity.userRole);
        intent.putExtra("user_uid", activity.userUid);
        intent.setAction("del_user");
        // setPackage limits delivery to receivers in this app's own package.
        intent.setPackage(activity.getPackageName());
        activity.sendBroadcast(intent);
        activity.finish();
    }

    final EditUserActivity activity;
}
