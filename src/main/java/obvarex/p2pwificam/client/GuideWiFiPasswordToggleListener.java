/*
 * Switches the Wi-Fi password field between masked and plain text when a tap ends on its
 * right-hand icon. The activity's isPasswordVisible flag holds the mode: true means plain text
 * with passwd_on, false means masked with passwd_off. A null_placeholder drawable fills the left
 * slot in both states. The method always returns false, so the EditText goes on handling the
 * touch.
 */
package obvarex.p2pwificam.client;

import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;

import homeguard.p2pwificam.client.R;

class GuideWiFiPasswordToggleListener implements View.OnTouchListener {

    final GuideWiFiInformationActivity activity;

    GuideWiFiPasswordToggleListener(GuideWiFiInformationActivity guideWiFiInformationActivity) {
        activity = guideWiFiInformationActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.wifiPwdEdit.getCompoundDrawables();
        // Index 2 is the right drawable (the order is left, top, right, bottom). With no icon
        // there, the touch is ignored.
        Drawable drawable = activity.wifiPwdEdit.getCompoundDrawables()[2];
        if (drawable == null) {
            return false;
        }
        // The toggle fires once per tap.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        // Hit test: x must be past width minus right padding minus icon width. For example, 500 -
        // 16 - 40 gives 444.
        if (event.getX() > activity.wifiPwdEdit.getWidth() - activity.wifiPwdEdit.getPaddingRight() - drawable.getIntrinsicWidth()) {
            Drawable placeholder = activity.getResources().getDrawable(R.drawable.null_placeholder);
            // setCompoundDrawables uses each drawable's existing bounds, so every drawable gets
            // its bounds before it is set.
            placeholder.setBounds(0, 0, placeholder.getMinimumWidth(), placeholder.getMinimumHeight());
            if (activity.isPasswordVisible) {
                Drawable offIcon = activity.getResources().getDrawable(R.drawable.passwd_off);
                // The icon is drawn 20 px wider than its minimum width.
                offIcon.setBounds(0, 0, 20 + offIcon.getMinimumWidth(), offIcon.getMinimumHeight());
                activity.wifiPwdEdit.setCompoundDrawables(placeholder, null, offIcon, null);
                activity.wifiPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                activity.isPasswordVisible = false;
            } else {
                Drawable onIcon = activity.getResources().getDrawable(R.drawable.passwd_on);
                onIcon.setBounds(0, 0, 20 + onIcon.getMinimumWidth(), onIcon.getMinimumHeight());
                activity.wifiPwdEdit.setCompoundDrawables(placeholder, null, onIcon, null);
                activity.wifiPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                activity.isPasswordVisible = true;
            }
        }
        return false;
    }
}
