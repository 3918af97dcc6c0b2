/*
 * Push switch listener. It tells the camera to turn push on (1) or off (0) through set_push_info,
 * swaps the switch drawable, and saves that same 0 or 1 under devId + "ipush" in the push info
 * preferences.
 */
package obvarex.p2pwificam.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import homeguard.p2pwificam.client.R;

/*
 * 设置推送开关状态监听
 */
class PushSwitchCheckedListener implements
        CompoundButton.OnCheckedChangeListener {

    final PushSettingActivity activity;

    PushSwitchCheckedListener(PushSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        // This starts at 0 and becomes 1 only in the checked branch, so the saved value always
        // matches the value sent to the camera.
        int pushState = 0;

        if (isChecked) {
            pushState = 1;
            int pushnRet = activity.camObj.set_push_info(1);
            System.out.println("pushnRet=" + pushnRet);
            activity.pushToggle.setText("");
            activity.pushToggle
                    .setButtonDrawable(R.drawable.switch_on);

        } else {
            activity.camObj.set_push_info(0);
            activity.pushToggle.setText("");
            activity.pushToggle
                    .setButtonDrawable(R.drawable.switch_off);
        }

        SharedPreferences.Editor editor = activity
                .getSharedPreferences(
                        IpcamClientActivity.sharePushInfoKey,
                        Context.MODE_APPEND).edit();
        editor.putInt(activity.devId + "ipush", pushState);
        editor.commit();
    }

}
