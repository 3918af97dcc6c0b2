/*
 * Sees every touch on AddUserActivity's password field but acts only on a finger lifted over the
 * right-hand icon. It then swaps the icon and the transformation method and flips the activity's
 * pwdVisible flag.
 */
package obvarex.p2pwificam.client;

import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;

import homeguard.p2pwificam.client.R;

/**
 * The eye icon on the add-user password field: a tap on it switches between masked and plain
 * text; pwdVisible is true while the password is shown.
 */
class UserPwdTouchListener implements View.OnTouchListener {

    final AddUserActivity activity;

    UserPwdTouchListener(AddUserActivity addUserActivity) {
        this.activity = addUserActivity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // Index 2 of getCompoundDrawables is the right-hand drawable (the order is left, top,
        // right, bottom); without one there is nothing to toggle.
        Drawable toggleDrawable = this.activity.pwdEdit.getCompoundDrawables()[2];
        if (toggleDrawable == null) {
            return false;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        // The icon's area is the last icon-width pixels before the right padding: a 600 px field
        // with 20 px padding and a 48 px icon counts any x above 532.
        if (event.getX() > this.activity.pwdEdit.getWidth() - this.activity.pwdEdit.getPaddingRight() - toggleDrawable.getIntrinsicWidth()) {
            Drawable placeholder = this.activity.getResources().getDrawable(R.drawable.null_placeholder);
            // setCompoundDrawables draws each drawable with its own bounds, so both drawables get
            // explicit bounds before they are set, or they would not show.
            placeholder.setBounds(0, 0, placeholder.getMinimumWidth(), placeholder.getMinimumHeight());
            if (this.activity.pwdVisible) {
                toggleDrawable = this.activity.getResources().getDrawable(R.drawable.passwd_off);
                toggleDrawable.setBounds(0, 0, toggleDrawable.getMinimumWidth(), toggleDrawable.getMinimumHeight());
                this.activity.pwdEdit.setCompoundDrawables(placeholder, null, toggleDrawable, null);
                this.activity.pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                this.activity.pwdVisible = false;
            } else {
                toggleDrawable = this.activity.getResources().getDrawable(R.drawable.passwd_on);
                toggleDrawable.setBounds(0, 0, toggleDrawable.getMinimumWidth(), toggleDrawable.getMinimumHeight());
                this.activity.pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                this.activity.pwdEdit.setCompoundDrawables(placeholder, null, toggleDrawable, null);
                this.activity.pwdVisible = true;
            }
        }
        // Always returns false, so the EditText still handles the touch itself for focus and the
        // cursor.
        return false;
    }
}
