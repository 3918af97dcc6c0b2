/*
 * Turns camera Wi-Fi replies into updates on SettingWifiActivity, choosing the action by msg.what.
 * Scan results fill the network list, and setting replies close the progress dialogs and show a
 * result message, closing the screen on success or probable success. Status replies fill the
 * channel, SSID, connection text and security type from the activity's wifiBean. Codes 1 and 3
 * also set the activity's replied flag.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import homeguard.p2pwificam.client.R;

class WifiSettingHandler extends Handler {
    final SettingWifiActivity activity;

    WifiSettingHandler(SettingWifiActivity settingwifiactivity)
    {
        super();
        activity = settingwifiactivity;
    }

    public void handleMessage(Message msg)
    {
        switch (msg.what) {
            default:
                // Unknown codes are ignored.
                return;
            case 2:
                System.out.println("settingwifiRet mHandler SCANPARAMS");
                if (activity.scanDialog != null) {
                    activity.scanDialog.cancel();
                }
                // The adapter is attached once scan data is in, and the list height is
                // recalculated before the list becomes visible.
                activity.wifiListView.setAdapter(activity.wifiAdapter);
                activity.setListViewHeight();
                activity.wifiListView.setVisibility(View.VISIBLE);
                return;
            case 3:
                activity.replied = true;
                if (activity.settingDialog != null)
                {
                    activity.settingDialog.cancel();
                }
                // Series L and the rest differ only in the success text; both broadcast myback
                // with no package restriction and close the screen.
                if (activity.camObj.getProductSeriesStr().equals("L"))
                {
                    activity.showMessage(R.string.wifi_set_success);
                    Intent intent = new Intent("myback");
                    activity.sendBroadcast(intent);
                    activity.finish();
                }
                else{
                    activity.showMessage(R.string.m_wifi_setting_success);
                    Intent intent=new Intent("myback");
                    activity.sendBroadcast(intent);
                    activity.finish();
                }
                return;
            case 4:
                if (activity.settingDialog != null)
                {
                    activity.settingDialog.cancel();
                }
                if (activity.scanDialog != null)
                {
                    activity.scanDialog.cancel();
                }
                // Failure keeps the screen open so the user can retry.
                activity.showMessage(R.string.m_wifi_setting_fail);
                return;
            case 5:
                // Acts once per applied setting: the flag is cleared here, so a repeated code 5
                // does nothing until settingApplied is set again.
                if(!activity.settingApplied)
                    return;
                activity.settingApplied = false;

                if (activity.settingDialog != null)
                {
                    activity.settingDialog.cancel();
                }
                if (activity.scanDialog != null)
                {
                    activity.scanDialog.cancel();
                }
                activity.showMessage(R.string.wifi_setting_may_ok);
                activity.finish();
                return;
            case 6:
                if (activity.scanDialog != null)
                {
                 activity.scanDialog.cancel();
                }
                return;
            // 1: current Wi-Fi status read; it fills fields from wifiBean, which must already be
            // set.
            case 1:
                activity.replied = true;
                if (activity.loadingDialog != null)
                {
                    activity.loadingDialog.cancel();
                }
                // The channel is shown whatever the enable state; when enable is not 1, nothing
                // else changes.
                activity.channelEdit.setText(""+activity.wifiBean.getChannel());
                // status 1: connected
                if (activity.wifiBean.getEnable() == 1)
                {
                    // With enable 1 but an empty SSID, the name shows the no-security text and the
                    // prompt shows not connected.
                    if (!TextUtils.isEmpty(activity.wifiBean.getSsid()))
                    {
                        activity.nameText.setText(activity.wifiBean.getSsid());
                        activity.promptText.setText(activity.getResources().getString(R.string.connected));
                    }
                    else {
                        activity.nameText.setText(activity.getResources().getString(R.string.wifi_no_safe));
                        activity.promptText.setText(activity.getResources().getString(R.string.wifi_not_connected));
                    }
                    // Auth codes: 0 open, 1 WEP, 2 WPA AES, 3 WPA TKIP, 4 WPA2 AES, 5 WPA2 TKIP;
                    // any other code leaves the previous text.
                    switch (activity.wifiBean.getAuthtype())
                    {
                        case 0:
                            activity.safeText.setText(activity.getResources().getString(R.string.wifi_no_safe));
                            break;
                        case 2:
                            activity.safeText.setText("WPA_PSK(AES)");
                            break;
                        case 1:
                            activity.safeText.setText("WEP");
                            break;
                        case 4:
                            activity.safeText.setText("WPA2_PSK(AES)");
                            break;
                        case 3:
                            activity.safeText.setText("WPA_PSK(TKIP)");
                            break;
                        case 5:
                            activity.safeText.setText("WPA2_PSK(TKIP)");
                            break;
                        default:
                            break;
                    }
                }
                break;
        }
    }

}
