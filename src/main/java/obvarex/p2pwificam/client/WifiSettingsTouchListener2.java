/*
 * Opens the system Wi-Fi settings when the user taps the drawable at the right end of the Wi-Fi
 * name field; other touches pass through unchanged.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

class WifiSettingsTouchListener2 implements View.OnTouchListener {

    final GuideWiFiInformationOldActivity activity;

    WifiSettingsTouchListener2(GuideWiFiInformationOldActivity guideWiFiInformationOldActivity) {
        this.activity = guideWiFiInformationOldActivity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        this.activity.wifiNameEdit.getCompoundDrawables();
        // Index 2 of the compound drawables is the right one; when none is set, the listener does
        // nothing.
        Drawable rightDrawable = this.activity.wifiNameEdit.getCompoundDrawables()[2];
        if (rightDrawable != null) {
            // Only a finished tap counts.
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return false;
            } else if (event.getX() > this.activity.wifiNameEdit.getWidth() - this.activity.wifiNameEdit.getPaddingRight() - rightDrawable.getIntrinsicWidth()) {
                // touch on the right drawable opens the system Wi-Fi settings
                this.activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
            }
        }
        // The touch is never consumed, so the field still handles every touch itself.
        return false;
    }

}
