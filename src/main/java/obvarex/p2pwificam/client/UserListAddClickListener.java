/*
 * Add button handler for the user list. It sets the static UserListActivity.active flag, starts
 * AddUserActivity and slides the new screen in from the right while the list slides out to the
 * left.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

import homeguard.p2pwificam.client.R;

class UserListAddClickListener implements View.OnClickListener {

    final UserListActivity activity;

    UserListAddClickListener(UserListActivity userlistactivity) {
        activity = userlistactivity;
    }

     public void onClick(View view) {
        Intent intent = new Intent(UserListAddClickListener.this.activity, AddUserActivity.class);
        UserListActivity.active = true;
        activity.startActivity(intent);
        // The transition must follow startActivity to apply to this screen change.
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
