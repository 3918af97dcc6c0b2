/*
 * Passes the save tap on to EditUserActivity.showDeleteConfirm, so what happens next is decided by
 * that method.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class EditUserSaveClickListener implements View.OnClickListener {
    final EditUserActivity activity;

    EditUserSaveClickListener(EditUserActivity editUserActivity) {
        this.activity = editUserActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showDeleteConfirm();
    }
}
