/*
 * Cancel handler for AddUserActivity that clears the static UserListActivity.active flag and then
 * finishes the activity.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class AddUserCancelClickListener implements View.OnClickListener {
	final AddUserActivity activity;

	AddUserCancelClickListener(AddUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UserListActivity.active = false;
		this.activity.finish();
	}
}
