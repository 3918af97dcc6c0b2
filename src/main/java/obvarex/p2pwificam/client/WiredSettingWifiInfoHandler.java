/*
 * Main-thread handler driving the WiFi setup screen by message code: 1 fills the network name, 2
 * shows the search dialog with the network list, 3 shows a long toast, 4 and 5 show the success or
 * failure dialog, and 6 closes open dialogs with a toast. Dialogs are created on first need and
 * kept on the activity for reuse, and codes 2, 4 and 5 show a dialog only while the activity is
 * not finishing.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import homeguard.p2pwificam.client.R;

class WiredSettingWifiInfoHandler extends Handler {
		
	private final Wired_Setting_WiFi_Info_Activity activity;
	
	WiredSettingWifiInfoHandler(
			Wired_Setting_WiFi_Info_Activity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		switch (msg.what) {
		case 1:
			int enable = activity.wifiBean.getEnable();
			// The name field is filled only when the camera reports WiFi enabled (1), and an empty
			// SSID gets a placeholder string instead; otherwise the field is left as it was.
			if (enable == 1)
			{
				if (!TextUtils.isEmpty(activity.wifiBean.getSsid())) 
				{
					activity.wifiNameEdit.setText(activity.wifiBean.getSsid());
				} else {
					activity.wifiNameEdit.setText(activity.getResources().getString(R.string.wifi_no_safe));
				}
				return;
			}
			break;
		case 2:
			if (activity.searchDialog == null) 
			{
				activity.searchDialog = activity.new SearchWifiDialog(
						activity);
			}
			// Every open dialog is dismissed first, the search dialog included, so the show below
			// always starts from a closed dialog.
			if (activity.searchingDialog != null
					&& activity.searchingDialog.isShowing()) 
			{
				activity.searchingDialog.dismiss();
			}
			if (activity.settingDialog != null
					&& activity.settingDialog.isShowing()) 
			{
				activity.settingDialog.dismiss();
			}
			if (activity.searchDialog != null
					&& activity.searchDialog.isShowing())
			{
				activity.searchDialog.dismiss();
			}
			// Skips showing a dialog for an activity that is already being closed.
			if (!activity.isFinishing()) 
			{
				activity.searchDialog.show();
				activity.wifiListView
						.setAdapter(activity.wifiListAdapter);
				activity.wifiListAdapter.notifyDataSetChanged();
			}
			break;
		case 3:
			Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.add_search_no), Toast.LENGTH_LONG).show();
			break;
		case 4:
			if (activity.settingDialog != null
					&& activity.settingDialog.isShowing()) 
			{
				activity.settingDialog.dismiss();
			}
			if (activity.successDialog == null)
			{
				activity.successDialog = activity.new WifiSuccessDialog(
						activity);
			}
			if (activity.successDialog != null
					&& activity.successDialog.isShowing())
			{
				activity.successDialog.dismiss();
			}
			if (!activity.isFinishing()) 
			{
				activity.successDialog.show();
			}
			break;
		case 5:
			if (activity.settingDialog != null
				&& activity.settingDialog.isShowing())
			{
				activity.settingDialog.dismiss();
			}
			if (activity.failDialog != null
					&& activity.failDialog.isShowing())
			{
				activity.failDialog.dismiss();
			}
			if (activity.failDialog == null)
			{
				activity.failDialog = activity.new WifiFailDialog(
						activity);
			}
			if (!activity.isFinishing()) {
				activity.failDialog.show();
			}
			break;
		case 6:
			if (activity.searchDialog != null
					&& activity.searchDialog.isShowing())
			{
				activity.searchDialog.dismiss();
			}
			if (activity.settingDialog != null
					&& activity.settingDialog.isShowing()) 
			{
				activity.settingDialog.dismiss();
			}
			activity.showToast(R.string.wifi_setting_may_ok);
			break;
		}
	}
	
}
