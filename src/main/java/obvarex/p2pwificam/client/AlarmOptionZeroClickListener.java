/*
 * Popup choice that puts the first entry of levelNames into the sensitivity label and then
 * dismisses the sensitivity popup.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class AlarmOptionZeroClickListener implements View.OnClickListener {
	final SettingAlarmActivity activity;
	AlarmOptionZeroClickListener(SettingAlarmActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.sensitivityText.setText(activity.levelNames[0]);
		activity.sensitivityPopup.dismiss();	
	}
}
