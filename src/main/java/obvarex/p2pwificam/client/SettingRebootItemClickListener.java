/*
 * List item handler that asks the user to confirm a device reboot, passing itself to
 * RebootDeviceListener as the OK action; cancel only closes the dialog.
 */
package obvarex.p2pwificam.client;

import android.app.AlertDialog;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import homeguard.p2pwificam.client.R;

class SettingRebootItemClickListener implements AdapterView.OnItemClickListener {
	
	final SettingActivity activity;
	
	SettingRebootItemClickListener(SettingActivity activity)
	{
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		AlertDialog.Builder builder;
		// The themed builder constructor exists only from Honeycomb (API 11), so older systems
		// fall back to the plain one.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) 
		{
			builder = new AlertDialog.Builder(activity);
		}
		else
		{
			builder = new AlertDialog.Builder(activity, AlertDialog.THEME_TRADITIONAL);
		}
		builder.setTitle(activity.getResources().getString(R.string.is_reboot_device));
		builder.setPositiveButton(activity.getResources().getString(R.string.str_ok), new RebootDeviceListener(this));
		builder.setNegativeButton(activity.getResources().getString(R.string.str_cancel), null);
		builder.show();
	}
}
