/*
 * Runnable that reads the current WiFi connection for GuideWiFiInformationActivity and reports its
 * band. It stores the manager, connection info and SSID on the activity, asks the activity for the
 * frequency and shows a band-specific message. When the frequency is 2000 or less, it reposts the
 * activity's refresh runnable to check again after 2000 ms.
 */
package obvarex.p2pwificam.client;

import android.content.Context;
import android.net.wifi.WifiManager;

import homeguard.p2pwificam.client.R;

class WifiConnectionChecker implements Runnable {
	final GuideWiFiInformationActivity activity;

	WifiConnectionChecker(GuideWiFiInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		
		this.activity.wifiManager = ((WifiManager) this.activity
				.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
		this.activity.wifiInfo = activity.wifiManager.getConnectionInfo();
		this.activity.systemSsid = activity.wifiInfo.getSSID();
		
		int frequency = this.activity.getWifiFrequency();
		this.activity.refreshSsidDelayed();
		// Above 5000 the next button's state is left as it is, while the branch above 2000 and the
		// retry branch both enable it.
		if (frequency > 5000) {
			
			this.activity.signalText.setText(this.activity.getResources().getString(
					R.string.connect_wifi5));
			// Each branch first removes pending refresh callbacks, so at most one retry stays
			// queued.
			this.activity.uiHandler.removeCallbacks(activity.refreshRunnable);
			return;
		} else if (frequency > 2000) {
			
			this.activity.signalText.setText(this.activity.getResources().getString(
					R.string.connect_wifi2));
			this.activity.nextButtonView.setEnabled(true);
			this.activity.uiHandler.removeCallbacks(activity.refreshRunnable);
			return;
		}
		else
		{
			// no usable wifi yet, check again later
			this.activity.nextButtonView.setEnabled(true);
			this.activity.signalText.setText(this.activity.getResources().getString(
					R.string.connect_no_wifi));
			this.activity.uiHandler.removeCallbacks(activity.refreshRunnable);
			this.activity.uiHandler.postDelayed(this.activity.refreshRunnable, 2000L);
			return;
		}
		
		
		
	}
}
