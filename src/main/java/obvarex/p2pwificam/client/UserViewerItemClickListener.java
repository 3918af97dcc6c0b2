/*
 * Opens the user editor for a tapped viewer row, passing the user's name, password, UID and list
 * position, the user role ID and the add/delete flag.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.samplesep2p_appsdk.CamObj;

import homeguard.p2pwificam.client.R;

class UserViewerItemClickListener
        implements AdapterView.OnItemClickListener {
    final UserListActivity activity;

    UserViewerItemClickListener(UserListActivity userListActivity) {
        this.activity = userListActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.activity, EditUserActivity.class);
        // Sets the shared static active flag before the editor starts; the editor's close button
        // clears it.
        UserListActivity.active = true;
        intent.putExtra("user_name", this.activity.visitorList.get(position).get("user_name"));
        intent.putExtra("user_pwd", this.activity.visitorList.get(position).get("user_pwd"));
        intent.putExtra("user_position", position);
        intent.putExtra("user_uid", this.activity.visitorList.get(position).get("user_uid"));
        // Viewer rows map to the user role ID, the same ID the editor's viewer check box sets.
        intent.putExtra("user_role", CamObj.X_ROLE_ID_USER);
        intent.putExtra("user_add_del", this.activity.deleteAddFlag);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
