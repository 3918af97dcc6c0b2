/*
 * Keeps the three role check boxes of the user editor mutually exclusive and records the chosen
 * role. Checking a box clears the other two, and unchecking a box checks it again, so a click
 * never leaves the clicked role empty. Either way, userRole is set to the role of the clicked box.
 */
package obvarex.p2pwificam.client;

import android.view.View;
import android.widget.CheckBox;

import com.example.samplesep2p_appsdk.CamObj;

import homeguard.p2pwificam.client.R;

class EditUserRoleCheckListener
        implements View.OnClickListener {
    final EditUserActivity activity;

    EditUserRoleCheckListener(EditUserActivity editUserActivity) {
        this.activity = editUserActivity;
    }

    // the three role check boxes behave like radio buttons
    public void onClick(View view) {
        // The view is cast to CheckBox before its ID is checked, so only check boxes may use this
        // listener.
        CheckBox box = (CheckBox) view;
        switch (view.getId()) {
            default:
                return;
            case R.id.edit_admin_role:
                if (box.isChecked()) {
                    this.activity.operatorCheck.setChecked(false);
                    this.activity.viewerCheck.setChecked(false);
                } else {
                    this.activity.adminCheck.setChecked(true);
                }
                this.activity.userRole = CamObj.X_ROLE_ID_ADMIN;
                return;
            case R.id.edit_operator_role:
                if (box.isChecked()) {
                    this.activity.adminCheck.setChecked(false);
                    this.activity.viewerCheck.setChecked(false);
                } else {
                    this.activity.operatorCheck.setChecked(true);
                }
                // The operator box maps to the guest role ID.
                this.activity.userRole = CamObj.X_ROLE_ID_GUEST;
                return;
            // The viewer case leaves the switch and falls into the code below, which maps it to
            // the user role ID.
            case R.id.edit_viewer_role:
        }
        if (box.isChecked()) {
            this.activity.adminCheck.setChecked(false);
            this.activity.operatorCheck.setChecked(false);
        } else {
            this.activity.viewerCheck.setChecked(true);
        }
        this.activity.userRole = CamObj.X_ROLE_ID_USER;
    }
}
