/*
 * Click handler that shows a help dialog for Wi-Fi setup. Its message joins five string resources
 * separated by blank lines, and its only button is a cancel that dismisses the dialog.
 */
package obvarex.p2pwificam.client;

import android.app.AlertDialog;
import android.view.View;

import homeguard.p2pwificam.client.R;

class WifiHelpClickListener implements View.OnClickListener {
	final ConfigureWifiActivity activity;
	WifiHelpClickListener(ConfigureWifiActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setTitle(activity.getResources().getString(R.string.help_intro));
		// The strings are read at click time, so they follow the current locale.
		dialog.setMessage(activity.getResources().getString(R.string.wifi_one_show)+"\n\n"+ 
		                  activity.getResources().getString(R.string.wifi_two_show)+"\n\n"+ 
		                  activity.getResources().getString(R.string.wifi_three_show)+"\n\n"+
		                  activity.getResources().getString(R.string.wifi_four_show)+"\n\n"+
		                  activity.getResources().getString(R.string.message3)+"\n");
		dialog.setNegativeButton(activity.getResources().getString(R.string.str_cancel), new DismissDialogListener(this));
		dialog.show();							
	}
}
