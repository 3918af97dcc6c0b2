/*
 * Handles the push-alarm switch on the camera edit screen. In both directions it copies the state
 * into autoAlarmEnabled and baojingCheckBox and stores it in shared preferences under the old DID
 * plus "ischecked". Then, if the camera has a published push token, it subscribes or unsubscribes
 * this phone for the camera's alarms through CamObj.imn_api and the Firebase topic. Without a
 * token it shows a toast after the preference is saved, so the stored setting can differ from the
 * registration.
 */
package obvarex.p2pwificam.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.example.samplesep2p_appsdk.CamObj;
import com.google.firebase.messaging.FirebaseMessaging;

import homeguard.p2pwificam.client.R;

class EditCameraPushCheckListener implements CompoundButton.OnCheckedChangeListener {

    final EditCameraActivity activity;

    EditCameraPushCheckListener(EditCameraActivity editCameraActivity) {
        activity = editCameraActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences.Editor editor;
        if (isChecked) {
            activity.autoAlarmEnabled = true;
            activity.baojingCheckBox.setChecked(true);
            // The key joins the old DID and "ischecked", so a camera "CAM1" is stored as
            // "CAM1ischecked" -> true.
            editor = activity.getSharedPreferences(activity.SHARE_PREF_NAME, Context.MODE_APPEND).edit();
            editor.putBoolean(activity.oldDid + "ischecked", activity.autoAlarmEnabled);
            // commit() writes synchronously, so the preference is saved before any network call
            // below.
            editor.commit();
            // A null or empty published token stops the method after the toast, and no
            // subscription is attempted.
            if (activity.camObj.getpTokenPublished() == null
                    || activity.camObj.getpTokenPublished().equals("")) {
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.push_token_isnull), Toast.LENGTH_SHORT).show();
                return;
            }
            // A subscription needs a non-empty phone token in CamObj.GCMTOKEN, the camera's
            // published token and its DID.
            if (CamObj.GCMTOKEN != null && !"".equals(CamObj.GCMTOKEN) && activity.camObj.getpTokenPublished() != null && activity.camObj.getDid() != null && CamObj.GCMTOKEN != null && !"".equals(CamObj.GCMTOKEN)) {
                FirebaseMessaging.getInstance().subscribeToTopic("iSmartViewPro");
                // Registers the camera DID with the phone token and the camera's published token,
                // plus the bundle id, language "en", 65535 and the service and OS type constants.
                CamObj.imn_api.IMN_Subscribe(activity.camObj.getDid(), CamObj.GCMTOKEN, activity.camObj.getpTokenPublished(),
                        CamObj.PBUNDELID, "en", 65535, CamObj.ENSERVICETYPE, CamObj.ESUBOSTYPE);
                System.out.println("iSmartViewPro GCM bean.did=" + activity.camObj.getDid() + "sunsubscribe");
            }
        } else {
            activity.autoAlarmEnabled = false;
            activity.baojingCheckBox.setChecked(false);
            // The off state is saved under the same key, overwriting any earlier true value.
            editor = activity.getSharedPreferences(activity.SHARE_PREF_NAME, Context.MODE_APPEND).edit();
            editor.putBoolean(activity.oldDid + "ischecked", activity.autoAlarmEnabled);
            editor.commit();
            if (activity.camObj.getpTokenPublished() == null
                    || activity.camObj.getpTokenPublished().equals("")) {
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.push_token_isnull), Toast.LENGTH_SHORT).show();
                return;
            }
            // Unsubscribing has the same requirements and also leaves the shared topic
            // "iSmartViewPro" when no other camera keeps its alarm on.
            if (CamObj.GCMTOKEN != null && !"".equals(CamObj.GCMTOKEN) && activity.camObj.getpTokenPublished() != null && activity.camObj.getDid() != null && CamObj.GCMTOKEN != null && !"".equals(CamObj.GCMTOKEN)) {
                if (!IpcamClientActivity.otherAlarmOn(activity, activity.camObj.getDid()))
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("iSmartViewPro");
                // The camera-side unsubscribe runs even when the shared topic is kept for another
                // camera.
                CamObj.imn_api.IMN_UnSubscribe(activity.camObj.getDid(), CamObj.GCMTOKEN, activity.camObj.getpTokenPublished(), 65535);
                System.out.println("iSmartViewPro GCM bean.did=" + activity.camObj.getDid() + "disunsubscribe");
            }
        }
    }
}
