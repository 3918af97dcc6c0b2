package obvarex.p2pwificam.client;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;

import homeguard.p2pwificam.client.R;

/**
 * Reads the current Wi-Fi connection, refreshes the activity's Wi-Fi display and picks a status
 * message by frequency band. When no band above 2000 MHz is found, it reposts
 * activity.retryRunnable two seconds later, so checking repeats until a connection appears.
 */
class WifiStatusChecker implements Runnable {

    WifiStatusChecker(BatteryGuideWiFiInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The WifiManager is fetched from the application context on every run. The connection
        // info and SSID are stored on the activity for updateWifiDisplay to use.
        activity.wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);
        activity.wifiInfo = activity.wifiManager.getConnectionInfo();
        activity.ssid = activity.wifiInfo.getSSID();
        int frequency = activity.getCurrentFrequency();
        activity.updateWifiDisplay();

        // Above 5000, for example 5180, shows the 5 GHz text and stops retries; the next button is
        // left as it is.
        if (frequency > 5000) {
            activity.signalText.setText(activity.getResources().getString(R.string.connect_wifi5));
            activity.handler.removeCallbacks(activity.retryRunnable);
        } else if (frequency > 2000) {
            activity.signalText.setText(activity.getResources().getString(R.string.connect_wifi2));
            activity.nextButton.setEnabled(true);
            Drawable drawable = activity.getResources().getDrawable(R.drawable.round_rect);
            activity.nextButton.setBackground(drawable);
            activity.handler.removeCallbacks(activity.retryRunnable);
        } else {
            activity.nextButton.setEnabled(true);
            Drawable drawable = activity.getResources().getDrawable(R.drawable.round_rect);
            activity.nextButton.setBackground(drawable);
            activity.signalText.setText(activity.getResources().getString(R.string.connect_no_wifi));
            // Removing the callback before posting keeps at most one retry pending.
            activity.handler.removeCallbacks(activity.retryRunnable);
            activity.handler.postDelayed(activity.retryRunnable, 2000);
        }
    }

    final BatteryGuideWiFiInformationActivity activity;
}
