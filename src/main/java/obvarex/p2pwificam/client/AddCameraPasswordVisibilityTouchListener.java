/*
 * Shows or hides the add-camera password when the user lifts a finger over the icon at the right
 * end of the field. The activity's pwdVisible flag holds the current mode. Each toggle swaps the
 * right icon and the text transformation together and flips the flag, so all three stay in step.
 */
package obvarex.p2pwificam.client;

import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;

import homeguard.p2pwificam.client.R;

class AddCameraPasswordVisibilityTouchListener implements View.OnTouchListener {

    AddCameraPasswordVisibilityTouchListener(GuideAddCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.pwdInput.getCompoundDrawables();
        // Index 2 of the compound drawables is the right-hand one. With no icon there is nothing
        // to hit, so the touch is ignored.
        Drawable drawableRight = activity.pwdInput.getCompoundDrawables()[2];
        if (drawableRight == null) {
            return false;
        }
        // Only ACTION_UP counts, so one tap toggles once rather than on both press and release.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        // This is the hit test for the icon area. For example, with width 600, right padding 20
        // and icon width 48, only x values above 532 toggle.
        if (event.getX() > activity.pwdInput.getWidth()
                - activity.pwdInput.getPaddingRight()
                - drawableRight.getIntrinsicWidth()) {
            Drawable bg = activity.getResources().getDrawable(R.drawable.null_placeholder);
            // The left placeholder is set again because setCompoundDrawables replaces all four
            // drawables at once.
            bg.setBounds(0, 0, bg.getMinimumWidth(), bg.getMinimumHeight());
            if (activity.pwdVisible) {
                Drawable right = activity.getResources().getDrawable(R.drawable.passwd_off);
                // The icon bounds are 20 pixels wider than the icon's minimum width.
                right.setBounds(0, 0, right.getMinimumWidth() + 20, right.getMinimumHeight());
                activity.pwdInput.setCompoundDrawables(bg, null, right, null);
                activity.pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                
                activity.pwdVisible = false;
            } else {
                Drawable right = activity.getResources().getDrawable(R.drawable.passwd_on);
                right.setBounds(0, 0, right.getMinimumWidth() + 20, right.getMinimumHeight());
                activity.pwdInput.setCompoundDrawables(bg, null, right, null);
                activity.pwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                activity.pwdVisible = true;
            }
        }
        // Returning false leaves the event unconsumed, so the field's own touch handling still
        // runs.
        return false;
    }

    final GuideAddCameraActivity activity;
}
