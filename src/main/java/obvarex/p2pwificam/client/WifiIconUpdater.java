/*
 * Resets the Wi-Fi setup screen once Smartlink ends: it stops the icon animation timer, enables
 * the config button again and shows the icon_wifi_0 drawable.
 */
package obvarex.p2pwificam.client;

import android.graphics.drawable.Drawable;

import homeguard.p2pwificam.client.R;

class WifiIconUpdater
	implements Runnable
{

	WifiIconUpdater(ConfigureWifiActivity.SmartlinkThread thread)
	{
		smartlinkThread = thread;
	}

	public void run()
	{
		// Touches views, so the runnable must run on the UI thread, for example through a Handler
		// or runOnUiThread.
		smartlinkThread.activity.iconAnimator.stopTimer();
		smartlinkThread.activity.configButton.setEnabled(true);
		Drawable wifiicon = smartlinkThread.activity.getResources().getDrawable(R.drawable.icon_wifi_0);
		smartlinkThread.activity.wifiIcon.setImageDrawable(wifiicon);
	}

	final ConfigureWifiActivity.SmartlinkThread smartlinkThread;
}
