/*
 * Applies replies from the camera's date settings exchange to SettingDateActivity. Messages 0 and
 * 1 report a failed or successful save, and a successful save also closes the screen. Message 3
 * marks the settings loaded, closes the progress dialog and copies the NTP flag, NTP server and
 * device time from the activity's dateBean into the controls. updateTimeZoneText formats the
 * device time in the zone given by secTimeZone and moves the time zone spinner to the matching
 * row. restoreTimeZoneSelection instead selects the row stored in timeZoneTableIndex; the camera's
 * product series string decides which of the two runs last.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import homeguard.p2pwificam.client.R;

class SettingDateHandler extends Handler {
	final SettingDateActivity activity;

	SettingDateHandler(SettingDateActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Chooses a GMT label from secTimeZone and passes the device time from getNow, scaled to
	 * milliseconds, to formatTime with that label. Offsets 19620, 20700, 23400, 46800, -16200 and
	 * -43200 only set the text and leave the spinner where it is. An offset not in the table
	 * leaves both the text and the spinner untouched.
	 */
	private void updateTimeZoneText()
	{
		int time_zone = activity.dateBean.getNow();
		// Boxing as Long makes timezonelong * 1000 use long arithmetic; an int times 1000 would
		// overflow for any value above 2,147,483 seconds.
		Long timezonelong = new Long(time_zone);
		// Offsets are whole seconds east of GMT, for example 19800 = 5.5 h = GMT+05:30. The
		// spinner rows run from 0 for GMT-11 up to 28 for GMT+12, with 12 for GMT. The offset is the
		// reply's own, as the spinner's listener may rewrite dateBean before this message runs.
		switch (activity.secTimeZone) {
		case 3600:
			activity.deviceTimeButton.setText(activity.formatTime(timezonelong * 1000, "GMT+01:00"));
			this.activity.timeZoneSpinner.setSelection(13);
			break;
		case 7200:
			activity.deviceTimeButton.setText(activity.formatTime(timezonelong * 1000, "GMT+02:00"));
			this.activity.timeZoneSpinner.setSelection(14);
			break;
		case 10800:
			activity.deviceTimeButton.setText(activity.formatTime(timezonelong * 1000, "GMT+03:00"));
			this.activity.timeZoneSpinner.setSelection(15);
			break;
		case 12600:
			activity.deviceTimeButton.setText(activity.formatTime(timezonelong * 1000, "GMT+03:30"));
			this.activity.timeZoneSpinner.setSelection(16);
			break;
		case 14400:
			activity.deviceTimeButton.setText(activity.formatTime(timezonelong * 1000, "GMT+04:00"));
			this.activity.timeZoneSpinner.setSelection(17);
			break;
		case 16200:
			activity.deviceTimeButton.setText(activity.formatTime(timezonelong * 1000, "GMT+04:30"));
			this.activity.timeZoneSpinner.setSelection(18);
			break;
		case 18000:
			activity.deviceTimeButton.setText(activity.formatTime(timezonelong * 1000, "GMT+05:00"));
			this.activity.timeZoneSpinner.setSelection(19);
			break;
		case 19620:
			activity.deviceTimeButton.setText(activity.formatTime(timezonelong * 1000, "GMT+05:27"));
			break;
		case 19800:
			activity.deviceTimeButton.setText(activity.formatTime(timezonelong * 1000, "GMT+05:30"));
			this.activity.timeZoneSpinner.setSelection(20);
			break;
		case 20700:
			activity.deviceTimeButton.setText(activity.formatTime(timezonelong * 1000, "GMT+05:45"));
			break;
		case 21600:
			activity.deviceTimeButton.setText(activity.formatTime(timezonelong * 1000, "GMT+06:00"));
			this.activity.timeZoneSpinner.setSelection(21);
			break;
		case 23400:
			activity.deviceTimeButton.setText(activity.formatTime(timezonelong * 1000, "GMT+06:30"));
			break;
		case 25200:
			activity.deviceTimeButton.setText(activity.formatTime(timezonelong * 1000, "GMT+07:00"));
			this.activity.timeZoneSpinner.setSelection(22);
			break;
		case 28800:
			activity.deviceTimeButton.setText(activity.formatTime(timezonelong * 1000, "GMT+08:00"));
			this.activity.timeZoneSpinner.setSelection(23);
			break;
		case 32400:
			activity.deviceTimeButton.setText(activity.formatTime(timezonelong * 1000, "GMT+09:00"));
			this.activity.timeZoneSpinner.setSelection(24);
			break;
		case 34200:
			activity.deviceTimeButton.setText(activity.formatTime(timezonelong * 1000, "GMT+09:30"));
			this.activity.timeZoneSpinner.setSelection(25);
			break;
		case 36000:
			activity.deviceTimeButton.setText(activity.formatTime(timezonelong * 1000, "GMT+10:00"));
			this.activity.timeZoneSpinner.setSelection(26);
			break;
		case 39600:
			activity.deviceTimeButton.setText(activity.formatTime(timezonelong * 1000, "GMT+11:00"));
			this.activity.timeZoneSpinner.setSelection(27);
			break;
		case 43200:
			activity.deviceTimeButton.setText(activity.formatTime(timezonelong * 1000, "GMT+12:00"));
			this.activity.timeZoneSpinner.setSelection(28);
			break;
		case 46800:
			activity.deviceTimeButton.setText(activity.formatTime(timezonelong * 1000, "GMT+13:00"));
			break;
		case 0:
			activity.deviceTimeButton.setText(activity.formatTime(timezonelong * 1000, "GMT"));
			this.activity.timeZoneSpinner.setSelection(12);
			break;
		case -3600:
			activity.deviceTimeButton.setText(activity.formatTime(timezonelong * 1000, "GMT-01:00"));
			this.activity.timeZoneSpinner.setSelection(11);
			break;
		case -7200:
			activity.deviceTimeButton.setText(activity.formatTime(timezonelong * 1000, "GMT-02:00"));
			this.activity.timeZoneSpinner.setSelection(10);
			break;
		case -10800:
			activity.deviceTimeButton.setText(activity.formatTime(timezonelong * 1000, "GMT-03:00"));
			this.activity.timeZoneSpinner.setSelection(9);
			break;
		case -12600:
			activity.deviceTimeButton.setText(activity.formatTime(timezonelong * 1000, "GMT-03:30"));
			this.activity.timeZoneSpinner.setSelection(8);
			break;
		case -14400:
			activity.deviceTimeButton.setText(activity.formatTime(timezonelong * 1000, "GMT-04:00"));
			this.activity.timeZoneSpinner.setSelection(7);
			break;
		case -16200:
			activity.deviceTimeButton.setText(activity.formatTime(timezonelong * 1000, "GMT-04:30"));
			break;
		case -18000:
			activity.deviceTimeButton.setText(activity.formatTime(timezonelong * 1000, "GMT-05:00"));
			this.activity.timeZoneSpinner.setSelection(6);
			break;
		case -21600:
			activity.deviceTimeButton.setText(activity.formatTime(timezonelong * 1000, "GMT-06:00"));
			this.activity.timeZoneSpinner.setSelection(5);
			break;
		case -25200:
			activity.deviceTimeButton.setText(activity.formatTime(timezonelong * 1000, "GMT-07:00"));
			this.activity.timeZoneSpinner.setSelection(4);
			break;
		case -28800:
			activity.deviceTimeButton.setText(activity.formatTime(timezonelong * 1000, "GMT-08:00"));
			this.activity.timeZoneSpinner.setSelection(3);
			break;
		case -32400:
			activity.deviceTimeButton.setText(activity.formatTime(timezonelong * 1000, "GMT-09:00"));
			this.activity.timeZoneSpinner.setSelection(2);
			break;
		case -36000:
			activity.deviceTimeButton.setText(activity.formatTime(timezonelong * 1000, "GMT-10:00"));
			this.activity.timeZoneSpinner.setSelection(1);
			break;
		case -39600:
			activity.deviceTimeButton.setText(activity.formatTime(timezonelong * 1000, "GMT-11:00"));
			this.activity.timeZoneSpinner.setSelection(0);
			break;
		case -43200:
			activity.deviceTimeButton.setText(activity.formatTime(timezonelong * 1000, "GMT-12:00"));
			break;
		}
	}

	/**
	 * Selects the spinner row saved in timeZoneTableIndex rather than deriving one from the
	 * offset; the device time text is left as it is.
	 */
	private void restoreTimeZoneSelection() {
		int tableIdx = activity.timeZoneTableIndex;
		this.activity. timeZoneSpinner.setSelection(tableIdx);
	}

	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		
		case 0:
			this.activity.showToast(R.string.date_setting_failed);
			break;
		case 1:
			this.activity.showToast(R.string.date_setting_success);
			// A successful save closes the screen right after queuing the toast.
			this.activity.finish();
			break;
		case 3:
			this.activity.loaded = true;
			this.activity.progressDialog.cancel();
			
			// NTP counts as on only when getNtpEnable returns exactly 1; any other value unchecks
			// the box and hides the NTP section.
			if (activity.dateBean.getNtpEnable() == 1) {
				this.activity.ntpCheckBox.setChecked(true);
				this.activity.v_NtpView.setVisibility(View.VISIBLE);
			}
			else {
				this.activity.ntpCheckBox.setChecked(false);
				this.activity.v_NtpView.setVisibility(View.GONE);
			}
			
			this.activity.ntpServerEdit.setText(activity.dateBean.getNtpServer());
			
			// This raw seconds text stays on screen only when secTimeZone matches none of the
			// offsets in updateTimeZoneText; otherwise the next call replaces it.
			activity.deviceTimeButton.setText("longtime:"+activity.dateBean.getNow());
			updateTimeZoneText();
			
			// For L, M1 and M2 the same update runs again. For X1 and X2 the spinner then moves to
			// the stored table row, overriding the row picked from the offset but keeping its time
			// text. Any other series keeps the result of the first call.
			if (activity.camObj.getProductSeriesStr().equals("L") ||
					activity.camObj.getProductSeriesStr().equals("M1") ||
					activity.camObj.getProductSeriesStr().equals("M2")) {
				updateTimeZoneText();
			}
			else if(activity.camObj.getProductSeriesStr().equals("X1") ||
					activity.camObj.getProductSeriesStr().equals("X2")) {
				restoreTimeZoneSelection();
			}
		}
	}
}
