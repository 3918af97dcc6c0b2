/*
 * Confirm button handler that hands the edited user to the editor activity's submitUser method.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class EditUserConfirmClickListener implements View.OnClickListener {

    final EditUserActivity activity;

    EditUserConfirmClickListener(EditUserActivity editUserActivity) {
        this.activity = editUserActivity;
    }

    public void onClick(View view) {
        this.activity.submitUser();
    }

}
