/*
 * Passes a click on the attached view to the owning AddUserActivity, which does the actual work in
 * submitUser.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class AddUserClickListener
implements View.OnClickListener {
    final AddUserActivity activity;

    AddUserClickListener(AddUserActivity addUserActivity) {
        this.activity = addUserActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.submitUser();
    }
}
