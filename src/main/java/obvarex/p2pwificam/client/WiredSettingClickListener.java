/*
 * Click handler that applies the WiFi settings entered on the wired-setup screen by calling the
 * activity's applyWifiSettings.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class WiredSettingClickListener implements View.OnClickListener {
	
	private final Wired_Setting_WiFi_Info_Activity activity;
	
	WiredSettingClickListener(
			Wired_Setting_WiFi_Info_Activity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View v) 
	{
		activity.applyWifiSettings();
	}
	
}
