/*
 * Opens DeviceInfoActivity for every tapped settings row, whatever its position, passing the
 * activity's camObjIndex as the camobj_index extra and sliding the new screen in from the right.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import homeguard.p2pwificam.client.R;

class SettingItemClickListener implements AdapterView.OnItemClickListener {
	final SettingActivity activity;

	SettingItemClickListener(SettingActivity inSettingActivity) {
		this.activity = inSettingActivity;
	}

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this.activity,
				DeviceInfoActivity.class);
		intent.putExtra("camobj_index", this.activity.camObjIndex);
		this.activity.startActivity(intent);
		this.activity.overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}
}
