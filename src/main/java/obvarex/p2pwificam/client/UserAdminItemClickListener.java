/*
 * Opens the user editor for a tapped administrator row, passing that user's name, password, UID,
 * list position and the admin role, along with the current user's UID and the add/delete flag.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.samplesep2p_appsdk.CamObj;

import homeguard.p2pwificam.client.R;

class UserAdminItemClickListener
        implements AdapterView.OnItemClickListener {
    final UserListActivity activity;

    UserAdminItemClickListener(UserListActivity userListActivity) {
        this.activity = userListActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.activity, EditUserActivity.class);
        // The static active flag is set before the editor starts; the editor's close button clears
        // it again.
        UserListActivity.active = true;
        intent.putExtra("user_name", this.activity.adminList.get(position).get("user_name"));
        intent.putExtra("user_pwd", this.activity.adminList.get(position).get("user_pwd"));
        intent.putExtra("user_position", position);
        // String concatenation turns both UIDs into text extras, whatever type the map or field
        // holds.
        intent.putExtra("user_uid", "" + this.activity.adminList.get(position).get("user_uid"));
        intent.putExtra("user_role", CamObj.X_ROLE_ID_ADMIN);
        intent.putExtra("cur_user_uid", "" + this.activity.curUserId);
        intent.putExtra("user_add_del", this.activity.deleteAddFlag);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
