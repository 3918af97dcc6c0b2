/*
 * Alarm push switch listener for one device on the push settings screen. Its two branches mirror
 * each other. Each sets the static baojingEnabled flag, swaps the switch drawable and saves the
 * flag under devId + "ischecked". Then, if the camera has a published token and the global
 * GCMTOKEN is set, it registers or drops the device with IMN and the shared Firebase topic. The
 * preference is written before any token check, so the user's choice is kept even when
 * registration is skipped.
 */
package obvarex.p2pwificam.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.example.samplesep2p_appsdk.CamObj;

import homeguard.p2pwificam.client.R;

class PushCheckedChangedListener implements
        CompoundButton.OnCheckedChangeListener {
    final PushSettingActivity activity;

    PushCheckedChangedListener(PushSettingActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        if (isChecked) {
            // The static flag is shared by every instance of the screen, while the per-device
            // value lives in the preference written below.
            PushSettingActivity.baojingEnabled = true;

            activity.baojingToggle
                    .setButtonDrawable(R.drawable.switch_on);
            // The text is cleared so only the drawable shows the switch state.
            activity.baojingToggle.setText("");
            SharedPreferences.Editor editor = activity
                    .getSharedPreferences(PushSettingActivity.baojingPrefName,
                            Context.MODE_APPEND).edit();
            System.out.println("jdoe isBaojing=" + PushSettingActivity.baojingEnabled);
            editor.putBoolean(activity.devId + "ischecked", PushSettingActivity.baojingEnabled);
            // commit writes synchronously, so the value is stored before the registration calls
            // below.
            editor.commit();
            // A missing published token shows a toast and returns, but the preference has already
            // changed.
            if (activity.camObj.getpTokenPublished() == null
                    || activity.camObj.getpTokenPublished().equals("")) {

                Toast.makeText(activity.getApplicationContext(),
                        activity.getResources().getString(R.string.push_token_isnull),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // Without a global GCMTOKEN the method returns without a message.
            if (CamObj.GCMTOKEN == null
                    || "".equals(CamObj.GCMTOKEN)) {
                return;
            }
            if (activity.camObj.getpTokenPublished() == null
                    || activity.camObj.getDid() == null)
                return;
            if (CamObj.GCMTOKEN == null
                    || "".equals(CamObj.GCMTOKEN)) {
                return;
            }

            // Subscribes to the shared topic and registers this device with IMN, passing the
            // published token and the CamObj bundle and service constants.
            com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic("iSmartViewPro");
            CamObj.imn_api.IMN_Subscribe(activity.camObj.getDid(), CamObj.GCMTOKEN,
                    activity.camObj.getpTokenPublished(), CamObj.PBUNDELID, "en", 0xffff, CamObj.ENSERVICETYPE, CamObj.ESUBOSTYPE);
            System.out.println("Acme GCM bean.did=" + activity.camObj.getDid() + "sunsubscribe");

        } else {
            // The off branch mirrors the on branch, using switch_off and false.
            PushSettingActivity.baojingEnabled = false;
            activity.baojingToggle
                    .setButtonDrawable(R.drawable.switch_off);
            activity.baojingToggle.setText("");

            SharedPreferences.Editor editor = activity
                    .getSharedPreferences(PushSettingActivity.baojingPrefName,
                            Context.MODE_APPEND).edit();
            System.out.println("jdoe isBaojing=" + PushSettingActivity.baojingEnabled);
            editor.putBoolean(activity.devId + "ischecked", PushSettingActivity.baojingEnabled);
            editor.commit();

            // The same toast and early return happen when there is no published token.
            if (activity.camObj.getpTokenPublished() == null
                    || activity.camObj.getpTokenPublished().equals("")) {
                Toast.makeText(activity.getApplicationContext(),
                        activity.getResources().getString(R.string.push_token_isnull),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            if (CamObj.GCMTOKEN == null
                    || "".equals(CamObj.GCMTOKEN)) {
                return;
            }
            if (activity.camObj.getpTokenPublished() == null
                    || activity.camObj.getDid() == null)
                return;
            if (CamObj.GCMTOKEN == null
                    || "".equals(CamObj.GCMTOKEN)) {
                return;
            }

            // This device's subscription is removed, and the shared topic too when no other
            // device keeps its alarm on.
            if (!IpcamClientActivity.otherAlarmOn(activity, activity.camObj.getDid()))
                com.google.firebase.messaging.FirebaseMessaging.getInstance().unsubscribeFromTopic("iSmartViewPro");
            CamObj.imn_api.IMN_UnSubscribe(activity.camObj.getDid(), CamObj.GCMTOKEN,
                    activity.camObj.getpTokenPublished(), 0xffff);
            System.out.println("Acme GCM bean.did=" + activity.camObj.getDid() + "disunsubscribe");

        }
    }

}
