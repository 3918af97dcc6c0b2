/*
 * Confirms the reboot dialog on the screen reached through SettingRebootItemClickListener. Without
 * a camera object it does nothing. A reboot result of 0 shows success and closes the activity; any
 * other value shows a failure toast.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;

import homeguard.p2pwificam.client.R;

class RebootDeviceListener implements DialogInterface.OnClickListener {
	final SettingRebootItemClickListener listener;

	RebootDeviceListener(SettingRebootItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (listener.activity.camObj != null) {
			if (listener.activity.camObj.setRebootDevice() == 0) {
				listener.activity.showToast(R.string.reboot_device_success);
				listener.activity.finish();
				listener.activity.overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			} else {
				listener.activity.showToast(R.string.reboot_device_fail);
			}
		}
	}
}
