/*
 * Runnable that dismisses the Wi-Fi settings screen's loading dialog, unless that activity has
 * already set its replied flag to true.
 */
package obvarex.p2pwificam.client;

class DismissDialogTask implements Runnable {
	final SettingWifiActivity activity;

	DismissDialogTask(SettingWifiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!this.activity.replied) {
			this.activity.loadingDialog.dismiss();
		}
	}

}
