/*
 * Makes three role checkboxes act like radio buttons and records the chosen role. Checking one box
 * clears the other two, and unchecking the box just tapped checks it again, so a box cannot be
 * turned off by tapping it. Each branch then stores its role constant in the activity's userRole.
 */
package obvarex.p2pwificam.client;

import android.view.View;
import android.widget.CheckBox;

import com.example.samplesep2p_appsdk.CamObj;

import homeguard.p2pwificam.client.R;

class RoleCheckListener implements View.OnClickListener {
	
	RoleCheckListener(AddUserActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View view)
	{
		CheckBox checkbox = (CheckBox)view;
		int id = view.getId();
		if(id == R.id.admin_role)
		{
			if(checkbox.isChecked())
			{
				activity.operatorRole.setChecked(false);
				activity.viewerRole.setChecked(false);
			} else
			{
				activity.adminRole.setChecked(true);
			}
			activity.userRole = CamObj.X_ROLE_ID_ADMIN;
		} else
		if(id == R.id.operator_role)
		{
			if(checkbox.isChecked())
			{
				activity.adminRole.setChecked(false);
				activity.viewerRole.setChecked(false);
			} else
			{
				activity.operatorRole.setChecked(true);
			}
			activity.userRole = CamObj.X_ROLE_ID_GUEST;
		} else
		if(id == R.id.viewer_role)
		{
			if(checkbox.isChecked())
			{
				activity.adminRole.setChecked(false);
				activity.operatorRole.setChecked(false);
			} else
			{
				activity.viewerRole.setChecked(true);
			}
			activity.userRole = CamObj.X_ROLE_ID_USER;
		}
	}
	final AddUserActivity activity;
}
