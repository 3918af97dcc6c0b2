/*
 * Makes the right-hand icon of the Wi-Fi name field open the system Wi-Fi settings screen when a
 * tap ends inside it. Every path returns false, so the field still receives the touch normally.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * Wifi设置界面监听器
 */
class WifiSettingsTouchListener3 implements View.OnTouchListener {
    /** 对应的Activity */
    final BatteryGuideWiFiInformationActivity activity;

    WifiSettingsTouchListener3(BatteryGuideWiFiInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.wifiNameEdit.getCompoundDrawables();
        Drawable drawable = activity.wifiNameEdit.getCompoundDrawables()[2];
        if (drawable == null) {
            return false;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        // The same right-edge hit test applies: x must exceed the width minus the right padding
        // minus the icon's intrinsic width.
        if (event.getX() > activity.wifiNameEdit.getWidth() - activity.wifiNameEdit.getPaddingRight() - drawable.getIntrinsicWidth()) {
            activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
        }
        return false;
    }
}
