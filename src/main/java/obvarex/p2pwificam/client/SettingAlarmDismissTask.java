/*
 * Runnable that dismisses the activity's progress dialog, but only if the loaded flag is still
 * false when it runs.
 */
package obvarex.p2pwificam.client;

class SettingAlarmDismissTask implements Runnable {
	final SettingAlarmActivity activity;
	
	SettingAlarmDismissTask(final SettingAlarmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.loaded) {
			activity.progressDialog.dismiss();
		}
	}
}
