package obvarex.p2pwificam.client;

import android.graphics.drawable.Drawable;

import homeguard.p2pwificam.client.R;

class WifiIconUpdater
	implements Runnable
{

	WifiIconUpdater(ConfigureWifiActivity.SmartlinkThread wifiiconthread)
	{
		dialog = wifiiconthread;
	}

	/**
	 * Must run on the UI thread: it touches views once smart link finishes.
	 */
	public void run()
	{
		dialog.activity.iconAnimator.stopTimer();
		dialog.activity.configButton.setEnabled(true);
		// Resets the icon to its first frame after stopping the animation.
		Drawable wifiicon = dialog.activity.getResources().getDrawable(R.drawable.icon_wifi_0);
		dialog.activity.wifiIcon.setImageDrawable(wifiicon);
	}

	final ConfigureWifiActivity.SmartlinkThread dialog;
}
