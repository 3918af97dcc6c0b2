/*
 * Turns the right-hand icon of the Wi-Fi password field into a show/hide toggle. When a finger
 * lifts inside that icon, it swaps the eye icon, switches the field between masked and plain text
 * and flips the activity's pwdVisible flag. Every path returns false, so the field still handles
 * the touch as usual.
 */
package obvarex.p2pwificam.client;

import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;

import homeguard.p2pwificam.client.R;

/**
 * 密码开眼闭眼监听器
 */
class PasswordToggleTouchListener3 implements View.OnTouchListener {
    /** 对应的Activity */
    final BatteryGuideWiFiInformationActivity activity;

    PasswordToggleTouchListener3(BatteryGuideWiFiInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.wifiPwdEdit.getCompoundDrawables();
        // Index 2 of getCompoundDrawables is the right drawable, in left, top, right, bottom
        // order.
        Drawable drawable = activity.wifiPwdEdit.getCompoundDrawables()[2];
        if (drawable == null) {
            return false;
        }
        // Acting only on ACTION_UP toggles once per tap rather than on every move event.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        // Hit area example: with a 600px-wide field, 20px right padding and a 48px icon, touches
        // with x above 532 count.
        if (event.getX() > activity.wifiPwdEdit.getWidth() - activity.wifiPwdEdit.getPaddingRight() - drawable.getIntrinsicWidth()) {
            // The left placeholder is set again because setCompoundDrawables replaces all four
            // drawables at once.
            Drawable placeholder = activity.getResources().getDrawable(R.drawable.null_placeholder);
            placeholder.setBounds(0, 0, placeholder.getMinimumWidth(), placeholder.getMinimumHeight());

            if (activity.pwdVisible) {
                Drawable eyeIcon = activity.getResources().getDrawable(R.drawable.passwd_off);
                // setCompoundDrawables uses the bounds as given, so they are set first; the extra
                // 20px widens the drawn icon box.
                eyeIcon.setBounds(0, 0, eyeIcon.getMinimumWidth() + 20, eyeIcon.getMinimumHeight());
                activity.wifiPwdEdit.setCompoundDrawables(placeholder, null, eyeIcon, null);
                // The text was visible, so it goes back to masked dots.
                activity.wifiPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                activity.pwdVisible = false;
            } else {
                Drawable eyeIcon = activity.getResources().getDrawable(R.drawable.passwd_on);
                eyeIcon.setBounds(0, 0, eyeIcon.getMinimumWidth() + 20, eyeIcon.getMinimumHeight());
                activity.wifiPwdEdit.setCompoundDrawables(placeholder, null, eyeIcon, null);
                activity.wifiPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                activity.pwdVisible = true;
            }
        }

        return false;
    }
}
