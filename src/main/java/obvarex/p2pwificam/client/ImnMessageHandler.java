/*
 * Handles message code 14, whose Bundle carries a device id and a push token, and brings that
 * camera's push registration in line with its stored alarm switch. It reloads the shared camera
 * list, gives the token to every camera whose id matches and asks each one for push info. It then
 * stops unless both the token and the global GCMTOKEN are present. Depending on the per-device
 * preference, it subscribes or unsubscribes the device with the IMN service and the shared
 * Firebase topic.
 */
package obvarex.p2pwificam.client;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.samplesep2p_appsdk.CamObj;

import homeguard.p2pwificam.client.R;

class ImnMessageHandler extends Handler {
    final IpcamClientActivity activity;

    ImnMessageHandler(IpcamClientActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 14:
                Bundle bundle = msg.getData();
                String did = bundle.getString("imndid");
                String token = bundle.getString("imntoken");
                IpcamClientActivity.initCameraList();
                if (IpcamClientActivity.cameraList != null) {
                    for (int i = 0; i < IpcamClientActivity.cameraList.size(); i++) {
                        // did must not be null here, or equals throws. The null check comes
                        // later.
                        if (did.equals(IpcamClientActivity.cameraList.get(i)
                                .getDid())) {
                            System.out.println("GCM pDid=" + did);
                            IpcamClientActivity.cameraList.get(i)
                                    .setpTokenPublished(token);
                            IpcamClientActivity.cameraList.get(i).get_push_info();
                        }
                    }
                }
                // A missing or empty token shows a toast and stops here, after the matching
                // cameras have already taken it.
                if (token == null || token.equals("")) {
                    Toast.makeText(activity.getApplicationContext(),
                            activity.getResources()
                                    .getString(R.string.push_token_isnull),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // Without a global GCMTOKEN nothing is registered, and the return is silent.
                if (CamObj.GCMTOKEN == null || "".equals(CamObj.GCMTOKEN)) {
                    return;
                }
                // The alarm switch is stored per device under did + "ischecked" and defaults to
                // true, so a device that was never toggled gets subscribed.
                boolean isBaojing = activity.getSharedPreferences(
                        IpcamClientActivity.shareBaojingKey,
                        Context.MODE_APPEND).getBoolean(
                        did + "ischecked", true);
                if (isBaojing) {
                    if (token == null || did == null)
                        return;
                    if (CamObj.GCMTOKEN == null
                            || "".equals(CamObj.GCMTOKEN)) {
                        return;
                    }
                    com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic("iSmartViewPro");
                    CamObj.imn_api.IMN_Subscribe(did,
                            CamObj.GCMTOKEN, token, CamObj.PBUNDELID,
                            "en", 0xffff, CamObj.ENSERVICETYPE,
                            CamObj.ESUBOSTYPE);
                } else {
                    if (token == null || did == null)
                        return;
                    if (CamObj.GCMTOKEN == null
                            || "".equals(CamObj.GCMTOKEN)) {
                        return;
                    }
                    // The shared topic is dropped only when otherAlarmOn reports no other device
                    // with its alarm on, but this device is still unsubscribed from IMN.
                    if (!IpcamClientActivity.otherAlarmOn(activity, did))
                        com.google.firebase.messaging.FirebaseMessaging.getInstance().unsubscribeFromTopic("iSmartViewPro");
                    CamObj.imn_api.IMN_UnSubscribe(did,
                            CamObj.GCMTOKEN, token, 0xffff);
                }

                break;
        }
    }

}
