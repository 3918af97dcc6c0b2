/*
 * Popup choice that shows the third entry of levelNames as the alarm sensitivity, then dismisses
 * the sensitivity popup.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class AlarmOptionTwoClickListener implements View.OnClickListener {
	final SettingAlarmActivity activity;
	AlarmOptionTwoClickListener(SettingAlarmActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.sensitivityText.setText(activity.levelNames[2]);
		activity.sensitivityPopup.dismiss();	
	}
}
