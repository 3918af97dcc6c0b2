/*
 * Stores the time zone chosen in the SettingDateActivity spinner into dateBean as seconds,
 * multiplying the row's hour offset by 3600, e.g. an offset of 2 becomes 7200. With
 * timeZoneTableIndex at -1 the row indexes gmtOffsets. Otherwise it indexes utcOffsets, and the
 * row number is also saved as the time setting.
 */
package obvarex.p2pwificam.client;

import android.view.View;
import android.widget.AdapterView;

class SettingDateSpinnerListener implements AdapterView.OnItemSelectedListener {
	final SettingDateActivity activity;

	SettingDateSpinnerListener(SettingDateActivity activity) {
		this.activity = activity;
	}
	

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		
		int timeZone = 0;
		if(activity.timeZoneTableIndex == -1)
		{
			timeZone = (int)(this.activity.gmtOffsets[position]*3600);
			this.activity.dateBean.setTz(timeZone);
			this.activity. timeZoneSpinner.setSelection(position);
		} else
		{
			timeZone = (int)(this.activity.utcOffsets[position]*3600);
			this.activity.dateBean.setTz(timeZone);
			this.activity.dateBean.setTimeSetting(position);
			this.activity.timeZoneSpinner.setSelection(position);
		}
	}


	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
