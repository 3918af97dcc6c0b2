/*
 * Item click handler for a MoreInformationActivity list: row 0 opens MoreCameraActivity, row 1
 * asks the activity to show its exit dialog, and any other row does nothing.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MoreInformationItemClickListener implements AdapterView.OnItemClickListener {
	final MoreInformationActivity activity;

	MoreInformationItemClickListener(MoreInformationActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		
		switch(position) {
		
		case 0:
			Intent intent = new Intent(activity, MoreCameraActivity.class);
			activity.startActivity(intent);
			break;
		case 1:
			activity.showExitDialog();
			break;
		}
	}
}
