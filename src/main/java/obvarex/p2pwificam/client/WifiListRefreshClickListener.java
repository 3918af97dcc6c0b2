/*
 * Refresh button in the Wi-Fi search dialog. It always shows the searching dialog, but only clears
 * the list and asks for a fresh Wi-Fi list when a camera is bound.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class WifiListRefreshClickListener implements View.OnClickListener {

    final Wired_Setting_WiFi_Info_Activity.SearchWifiDialog dialog;

    WifiListRefreshClickListener(Wired_Setting_WiFi_Info_Activity.SearchWifiDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.activity.searchingDialog.show();
        if(dialog.activity.camObj != null) {
            dialog.activity.wifiListAdapter.clear();
            dialog.activity.camObj.getWifiList();
        }
    }
}
