package obvarex.p2pwificam.client;

import android.view.View;
import android.widget.AdapterView;

import camera.app.bean.WifiScanBean;

//处理列表的点击事件
		class WifiListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
			/**
			 * Copies the tapped network's SSID into both name fields, and its SSID, security (as
			 * auth type) and channel into wifiBean, then closes the dialog.
			 */
			final Wired_Setting_WiFi_Info_Activity.SearchWifiDialog dialog;

			WifiListItemClickListener(Wired_Setting_WiFi_Info_Activity.SearchWifiDialog dialog) {
				this.dialog = dialog;
			}
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				dialog.dialogWifiNameEdit.setText(dialog.activity.wifiListAdapter.getEntry(position).getSsid().toString());
				dialog.activity.wifiNameEdit.setText(dialog.activity.wifiListAdapter.getEntry(position).getSsid().toString());
				WifiScanBean bean= dialog.activity.wifiListAdapter.getEntry(position);
				dialog.activity.wifiBean.setSsid(bean.getSsid());
				dialog.activity.wifiBean.setAuthtype(bean.getSecurity());
				dialog.activity.wifiBean.setChannel(bean.getChannel());
				// WifiBean keeps no signal strength (setCurrentWifi sends none), so the row's dbm0 is not copied.
				dialog.dismiss();
				
			}
	    }
