/*
 * Dispatches camera events posted under numeric codes to the work each one needs: rebuilding
 * device lists, refreshing the live view's SD card and recording-time labels, passing server info
 * to IMN_API before a token query, and saving the push setting in shared preferences. A device
 * type of 3 sends label updates to the battery camera screen's static views. Any other type sends
 * them to the regular live view screen.
 */
package com.example.samplesep2p_appsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.imn.IMN_API;

import obvarex.p2pwificam.client.IpcamClientActivity;

class CamMessageHandler extends Handler {
    final CamObj cam;

    CamMessageHandler(CamObj cam) {
        // The cases touch the live view's widgets, so they run on the main thread wherever the
        // camera object was built.
        super(Looper.getMainLooper());
        this.cam = cam;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 10006:
                this.cam.createBatteryCameraList();
                break;
            case 10002:
                cam.createNVRObjList();
                break;
            case 10001:
                if (this.cam.m_nDeviceType == 3) {
                    BatteryTouchedViewActivity.sdcardSizeText.setText(message.getData().getString("sd_size") + " / " + BatteryTouchedViewActivity.totalSizeText);
                } else {
                    TouchedViewActivity.sdcardSizeView.setText(message.getData().getString("sd_size") + " / " + TouchedViewActivity.totalSizeText);
                }
                break;
            case 10000:
                if (this.cam.m_nDeviceType == 3) {
                    // arg1 is scaled by 50 into milliseconds, and the label changes only on exact
                    // whole seconds. For example, arg1 40 gives 2000 and shows "2", while arg1 41
                    // gives 2050 and leaves the label as it was.
                    if ((message.arg1 * 50) % 1000 == 0)
                        BatteryTouchedViewActivity.recordTimeText.setText("" + (message.arg1 * 50) / 1000);
                } else {
                    if ((message.arg1 * 50) % 1000 == 0)
                        TouchedViewActivity.recordingTimeView.setText("" + (message.arg1 * 50) / 1000);
                }
                break;
            case 10003:
                IMN_API imn_api = IMN_API.getInstance();
                // Server info for this DID is set first, then the token query is issued with the
                // password query type and no extra data.
                imn_api.IMN_SetServerInfoByDID(this.cam.strCamDid, (String) message.obj);
                imn_api.IMN_TokenQueriedBy(this.cam.strCamDid, CamObj.IMN_QUERY_PWD, null, 0);
                break;
            case 10004:
                SharedPreferences.Editor editor = cam.context.getSharedPreferences(IpcamClientActivity.sharePushInfoKey,
                        Context.MODE_APPEND).edit();
                // The key is the DID plus a suffix, so each camera keeps its own push flag in the
                // shared file. commit writes synchronously, on the main thread here.
                editor.putInt(this.cam.strCamDid + "ipush", this.cam.push_value_enable);
                editor.commit();
            default:
                break;
        }
    }
}
