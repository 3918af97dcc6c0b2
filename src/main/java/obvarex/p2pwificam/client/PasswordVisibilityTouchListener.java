/*
 * Shows or hides the password on the camera edit screen when a touch is released over the
 * right-hand icon of the password field. The activity's pwdVisible flag records the current mode.
 * Each toggle replaces the icon and the transformation method together and then inverts the flag.
 */
package obvarex.p2pwificam.client;

import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;

import homeguard.p2pwificam.client.R;

class PasswordVisibilityTouchListener implements View.OnTouchListener {

    PasswordVisibilityTouchListener(HomeguardEditCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.pwdEdit.getCompoundDrawables();
        // Slot 2 of the compound drawables is the right icon. If it is absent, touches pass
        // through untouched.
        Drawable drawableRight = activity.pwdEdit.getCompoundDrawables()[2];
        if (drawableRight == null) {
            return false;
        }
        // Acting only on release means one toggle per tap.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        // The icon area starts at width minus right padding minus icon width. For example, with
        // 500, 16 and 40, x must exceed 444.
        if (event.getX() > activity.pwdEdit.getWidth()
                - activity.pwdEdit.getPaddingRight()
                - drawableRight.getIntrinsicWidth()) {
            Drawable bg = activity.getResources().getDrawable(R.drawable.null_placeholder);
            // The left placeholder is set again because setCompoundDrawables replaces all four
            // sides together.
            bg.setBounds(0, 0, bg.getMinimumWidth(), bg.getMinimumHeight());
            if (activity.pwdVisible) {
                Drawable right = activity.getResources().getDrawable(R.drawable.passwd_off);
                // The icon is given 20 extra pixels of width.
                right.setBounds(0, 0, right.getMinimumWidth() + 20, right.getMinimumHeight());
                activity.pwdEdit.setCompoundDrawables(bg, null, right, null);
                activity.pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                activity.pwdVisible = false;
            } else {
                Drawable right = activity.getResources().getDrawable(R.drawable.passwd_on);
                right.setBounds(0, 0, right.getMinimumWidth() + 20, right.getMinimumHeight());
                activity.pwdEdit.setCompoundDrawables(bg, null, right, null);
                activity.pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                activity.pwdVisible = true;
            }
        }
        // The event is never consumed, so the field still handles the touch itself.
        return false;
    }

    final HomeguardEditCameraActivity activity;
}
