/*
 * Dialog listener that, for any button, re-applies the connected SSID to its Wi-Fi information
 * screen through applyWifiSsid.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;

class WifiDialogOkClickListener implements DialogInterface.OnClickListener {
    final GuideWiFiInformationOldActivity owner;
	
    WifiDialogOkClickListener(GuideWiFiInformationOldActivity owner){
		this.owner = owner;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int which) {
		owner.applyWifiSsid();
	}
	
	
	
}
