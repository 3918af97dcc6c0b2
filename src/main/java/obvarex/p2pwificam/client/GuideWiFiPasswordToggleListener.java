package obvarex.p2pwificam.client;

import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;

import homeguard.p2pwificam.client.R;

/**
 * Touch listener on the Wi-Fi password field that toggles masking when the trailing eye icon is
 * tapped.
 */
class GuideWiFiPasswordToggleListener implements View.OnTouchListener {

    final GuideWiFiInformationActivity activity;

    GuideWiFiPasswordToggleListener(GuideWiFiInformationActivity guidewifiinformationactivity) {
        activity = guidewifiinformationactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        activity.wifiPwdEdit.getCompoundDrawables();
        Drawable drawable = activity.wifiPwdEdit.getCompoundDrawables()[2];
        if (drawable == null) {
            return false;
        }
        // The toggle fires once per tap.
        if (motionevent.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        // Taps count only right of the field width minus right padding minus icon width, which is
        // the icon's area.
        if (motionevent.getX() > activity.wifiPwdEdit.getWidth() - activity.wifiPwdEdit.getPaddingRight() - drawable.getIntrinsicWidth()) {
            Drawable drawable1 = activity.getResources().getDrawable(R.drawable.null_placeholder);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            if (activity.isPasswordVisible) {
                Drawable drawable2 = activity.getResources().getDrawable(R.drawable.passwd_off);
                // Adding 20 to the width widens the icon bounds past its minimum size. The height
                // stays at the minimum.
                drawable2.setBounds(0, 0, 20 + drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                activity.wifiPwdEdit.setCompoundDrawables(drawable1, null, drawable2, null);
                activity.wifiPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                activity.isPasswordVisible = false;
            } else {
                Drawable drawable3 = activity.getResources().getDrawable(R.drawable.passwd_on);
                drawable3.setBounds(0, 0, 20 + drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                activity.wifiPwdEdit.setCompoundDrawables(drawable1, null, drawable3, null);
                activity.wifiPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                activity.isPasswordVisible = true;
            }
        }
        // Returning false keeps normal EditText touch handling such as focus and cursor placement.
        return false;
    }
}
