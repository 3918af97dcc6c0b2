/*
 * Turns message codes into actions on SettingAlarmActivity: 0 shows a failure message, 1 shows
 * success and closes the activity, 3 calls applyAlarmInfo, 4 empties pictureIntervalEdit, and any
 * other code does nothing.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;

import homeguard.p2pwificam.client.R;

class AlarmSettingHandler extends Handler {
	final SettingAlarmActivity activity;
	AlarmSettingHandler(SettingAlarmActivity b) {
		activity = b;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: // 设置失败
			activity.showMessage(R.string.alerm_set_failed);
			break;
		case 1: // 设置成功
			activity.showMessage(R.string.setting_aler_sucess);
			activity.finish();
			break;
		case 3: // 设置页面显示
		    activity.applyAlarmInfo();
			break;
		case 4: // 清除图片间隔时间
		    activity.pictureIntervalEdit.setText("");
		    break;
		default:
			break;
		}
	}

}
