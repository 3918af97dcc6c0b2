/*
 * Close button handler for the user editor: clears the static active flag of UserListActivity,
 * then finishes the editor.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class EditUserCloseClickListener
        implements View.OnClickListener {

    final EditUserActivity activity;

    EditUserCloseClickListener(EditUserActivity editUserActivity) {
        this.activity = editUserActivity;
    }

    public void onClick(View view) {
        UserListActivity.active = false;
        this.activity.finish();
    }
}
