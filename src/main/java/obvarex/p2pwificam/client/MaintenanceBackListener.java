/*
 * Click listener that finishes the maintenance activity and sets its closing animation.
 */
package obvarex.p2pwificam.client;

import android.view.View;

import homeguard.p2pwificam.client.R;

class MaintenanceBackListener implements View.OnClickListener {
	final MaintenanceActivity activity;

	MaintenanceBackListener(MaintenanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		// Called right after finish so this transition applies to the closing screen.
		activity.overridePendingTransition(R.anim.out_to_right,
				R.anim.in_from_left);
	}

}
