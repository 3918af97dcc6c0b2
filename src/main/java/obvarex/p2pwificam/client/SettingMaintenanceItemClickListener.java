/*
 * List item handler that opens the settings activity's maintenance dialog, whatever row or
 * position was tapped.
 */
package obvarex.p2pwificam.client;

import android.view.View;
import android.widget.AdapterView;

class SettingMaintenanceItemClickListener implements AdapterView.OnItemClickListener {
	
	private final SettingActivity activity;
	
	SettingMaintenanceItemClickListener(SettingActivity activity)
	{
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		activity.showMaintenanceDialog();
	}
	
}
