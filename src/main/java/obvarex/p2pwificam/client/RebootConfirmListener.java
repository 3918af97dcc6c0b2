/*
 * Confirms the reboot dialog: it asks the camera to reboot. A result of 0 shows success,
 * broadcasts "myback" and closes MaintenanceActivity with a slide animation. Any other result only
 * shows a failure toast.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;
import android.content.Intent;

import homeguard.p2pwificam.client.R;

class RebootConfirmListener implements DialogInterface.OnClickListener {
	final MaintenanceActivity activity;

	RebootConfirmListener(MaintenanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		int result = activity.camObj.setRebootDevice();
		if (result == 0) {
			activity.showToast(R.string.reboot_device_success);
			Intent intent = new Intent("myback");
			activity.sendBroadcast(intent);
			activity.finish();
			activity.overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
		} else {
			activity.showToast(R.string.reboot_device_fail);
		}
	}
}
