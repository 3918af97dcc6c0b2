/*
 * Click listener that closes its wired Wi-Fi information activity by calling finish on it.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class WiredWifiInfoBackListener implements View.OnClickListener {
	final Wired_Setting_WiFi_Info_Activity activity;
	
	WiredWifiInfoBackListener(Wired_Setting_WiFi_Info_Activity activity){
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {
		activity.finish();
	}

}
