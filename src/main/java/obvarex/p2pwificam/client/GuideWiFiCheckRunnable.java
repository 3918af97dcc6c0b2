/*
 * One Wi-Fi check in the older setup guide. Each run refreshes the activity's WifiManager,
 * connection info and SSID, appends the connected frequency to the log file, applies the SSID and
 * updates the signal label by value. Above 5000 it shows connect_wifi5 and stops. Above 2000 it
 * shows connect_wifi2, enables and restyles the config button and stops. Any other value shows
 * connect_no_wifi and posts scanTask again after 2 seconds.
 */
package obvarex.p2pwificam.client;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;

import homeguard.p2pwificam.client.R;

class GuideWiFiCheckRunnable implements Runnable {

    final GuideWiFiInformationOldActivity activity;

    GuideWiFiCheckRunnable(GuideWiFiInformationOldActivity guidewifiinformationoldactivity) {
        activity = guidewifiinformationoldactivity;
    }

    @Override
    public void run() {
        int connectWiFiValue;
        activity.wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        activity.connectionInfo = activity.wifiManager.getConnectionInfo();
        activity.connectedSsid = activity.connectionInfo.getSSID();
        // This value alone decides which branch below runs.
        connectWiFiValue = activity.getConnectedFrequency();

        // logText is static and keeps growing, and the whole text is written out on each run.
        GuideWiFiInformationOldActivity.logText += "\n checkWiFiHandler connectWiFiValue:" + connectWiFiValue + "\n";
        GuideWiFiInformationOldActivity.writeLogFile(GuideWiFiInformationOldActivity.logFileName, GuideWiFiInformationOldActivity.logText);
        activity.applyWifiSsid();
        // 5000 is tested first, so 5180 takes this branch and 2437 falls to the next.
        if (connectWiFiValue > 5000) {

            activity.signalText.setText(activity.getResources().getString(R.string.connect_wifi5));
            // Scanning stops here, but the config button is not enabled in this branch.
            activity.handler.removeCallbacks(activity.scanTask);

        } else if (connectWiFiValue > 2000) {
            activity.signalText.setText(activity.getResources().getString(R.string.connect_wifi2));

            activity.configButton.setEnabled(true);
            Drawable d = activity.getResources().getDrawable(R.drawable.background_wifi_img);
            activity.configButton.setBackground(d);
            activity.handler.removeCallbacks(activity.scanTask);

        } else {
            // Any value of 2000 or less, including 0, keeps the check going. scanTask is removed
            // before it is posted again, so only one copy is queued.
            activity.signalText.setText(activity.getResources().getString(R.string.connect_no_wifi));
            activity.handler.removeCallbacks(activity.scanTask);
            activity.handler.postDelayed(activity.scanTask, 2000);
        }

    }
}
