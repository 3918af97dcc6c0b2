/*
 * Opens the user editor for a tapped guest row, passing the user's name, password, UID and list
 * position, the guest role and the add/delete flag.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.samplesep2p_appsdk.CamObj;

import homeguard.p2pwificam.client.R;

class UserGuestItemClickListener implements AdapterView.OnItemClickListener {

    final UserListActivity activity;

    UserGuestItemClickListener(UserListActivity userListActivity) {
        this.activity = userListActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.activity, EditUserActivity.class);
        // Marks the user list as active before the editor starts; the editor's close button resets
        // the flag.
        UserListActivity.active = true;
        intent.putExtra("user_name", this.activity.guestList.get(position).get("user_name"));
        intent.putExtra("user_pwd", this.activity.guestList.get(position).get("user_pwd"));
        intent.putExtra("user_position", position);
        // Unlike the admin listener, this one passes the UID as stored and sends no current-user
        // UID.
        intent.putExtra("user_uid", this.activity.guestList.get(position).get("user_uid"));
        intent.putExtra("user_role", CamObj.X_ROLE_ID_GUEST);
        intent.putExtra("user_add_del", this.activity.deleteAddFlag);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

}
