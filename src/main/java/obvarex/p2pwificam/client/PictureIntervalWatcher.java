/*
 * Watches the interval field of SettingAlarmActivity and writes every accepted edit straight into
 * its alarmBean.
 */
package obvarex.p2pwificam.client;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import homeguard.p2pwificam.client.R;

/**
 * Keeps the typed picture interval in alarmBean. Intervals above 3600 are refused with a message
 * and the field is cleared; an empty field stores 0.
 */
class PictureIntervalWatcher implements TextWatcher {
	final SettingAlarmActivity activity;

	PictureIntervalWatcher(SettingAlarmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String interval = s.toString();
		if (!TextUtils.isEmpty(interval)) {
			// 3600 itself is accepted; 3601 is not stored, and the user is told through msgHandler
			// message 4 and a message.
			if (Integer.parseInt(interval) <= 3600) {
				activity.alarmBean.setUploadInterval(Integer.parseInt(interval));
			} else {
				activity.msgHandler.sendEmptyMessage(4);
				activity.showMessage(R.string.alerm_uploadinterval_toolong1);
			}
		} else {
			// Clearing the field stores 0 rather than keeping the last value.
			activity.alarmBean.setUploadInterval(0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
