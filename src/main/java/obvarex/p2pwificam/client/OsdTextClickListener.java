/*
 * Saves the on-screen display text. It reads the name field and rejects the name with a toast if
 * it is longer than 30 UTF-8 bytes or contains an ampersand or apostrophe. Otherwise it sends the
 * name together with the three OSD flags to the camera.
 */
package obvarex.p2pwificam.client;

import android.view.View;

import com.example.samplesep2p_appsdk.CamObj;

import homeguard.p2pwificam.client.R;

import java.io.UnsupportedEncodingException;

/**
 * 保存OSD设置
 */
class OsdTextClickListener implements View.OnClickListener {
    /** 对应的activity */
    final SettingOSDActivity activity;

    OsdTextClickListener(SettingOSDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.osdName = activity.osdNameEdit.getText().toString();
        try {
            // The limit counts bytes, not characters: ten Chinese characters take 30 bytes and
            // pass, while eleven take 33 and are refused.
            if (activity.osdName.getBytes("UTF-8").length > 30) {
                activity.showToast(R.string.input_toolong);
                return;
            }
            // Both characters are refused, and the toast lists them after the input_limit text.
            if ((ConfigureWifiActivity.containsIgnoreNull(activity.osdName, "&")) || (ConfigureWifiActivity.containsIgnoreNull(activity.osdName, "'"))) {
                activity.showToast(activity.getResources().getString(R.string.input_limit) + ": '   & ");

                return;
            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // With no camera, nothing is sent, but the checked text stays stored in osdName.
        if ((activity.cam == null) || (activity.cam == null)) {
            return;
        }
        CamObj cam = activity.cam;
        // Only the 0x20 value, the three flags and the name carry data here; every other numeric
        // argument is zero.
        cam.setOSDCameraParam(0, 0, 0, 0, 0, 0, 0, 0x20, activity.osdNameFlag, activity.osdTimeFlag, activity.osdTempHumiFlag, activity.osdName);
    }
}
