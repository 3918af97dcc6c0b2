/*
 * Dialog button handler that calls the configure-Wi-Fi screen's static helper to open the location
 * settings, whichever button was pressed.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;

class OpenLocationSettingsListener implements DialogInterface.OnClickListener {

    final ConfigureWifiActivity activity;

    OpenLocationSettingsListener(ConfigureWifiActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ConfigureWifiActivity.openLocationSettings(activity);
    }
}
