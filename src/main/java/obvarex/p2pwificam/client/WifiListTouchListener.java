/*
 * Treats a finger lift over the WiFi name field's right-hand drawable as a request to reload the
 * camera's WiFi list. It shows the searching dialog and clears the adapter before calling
 * getWifiList.
 */
package obvarex.p2pwificam.client;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

class WifiListTouchListener implements View.OnTouchListener {
	final Wired_Setting_WiFi_Info_Activity activity;

	WifiListTouchListener(
			Wired_Setting_WiFi_Info_Activity setting_wifi_info_activity) {
		activity = setting_wifi_info_activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.wifiNameEdit.getCompoundDrawables();

		// Index 2 of getCompoundDrawables is the right drawable; without one there is nothing to
		// hit.
		Drawable drawableRight = activity.wifiNameEdit.getCompoundDrawables()[2];
		if (drawableRight == null) {
			return false;
		}
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return false;
		}
		// touch released on the right-hand drawable: refresh the WiFi list
		if (event.getX() > activity.wifiNameEdit.getWidth()
				- activity.wifiNameEdit.getPaddingRight()
				- drawableRight.getIntrinsicWidth()) {
			activity.searchingDialog.show();
			if (activity.camObj != null) {
				activity.wifiListAdapter.clear();
				activity.camObj.getWifiList();
			}

		}
		// Returning false lets the field handle the touch as usual.
		return false;
	}
}
