/*
 * Item click handler for a WiFi list in MoreInformationActivity. Only row 0 acts, starting
 * ConfigureWifiActivity with EXTRA_MODE set to 3; every other row is ignored.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import device.app.config.IntentExtras;

class MoreInformationWifiItemListener implements AdapterView.OnItemClickListener {
	final MoreInformationActivity activity;

	MoreInformationWifiItemListener(MoreInformationActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		
		switch(position)
		{
		case 0:
			Intent intent = new Intent(activity, ConfigureWifiActivity.class);
			intent.putExtra(IntentExtras.EXTRA_MODE, 3);
			activity.startActivity(intent);
			break;
		}
	}
}
