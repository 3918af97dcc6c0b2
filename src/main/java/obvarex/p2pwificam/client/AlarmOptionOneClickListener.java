/*
 * Popup choice that sets the alarm sensitivity label to the second entry of levelNames, then
 * closes the popup.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class AlarmOptionOneClickListener implements View.OnClickListener {
	final SettingAlarmActivity activity;
	AlarmOptionOneClickListener(SettingAlarmActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.sensitivityText.setText(activity.levelNames[1]);
		activity.sensitivityPopup.dismiss();	
	}
}
