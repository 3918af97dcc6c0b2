/*
 * Lets the user show or hide the password by tapping the icon at the right edge of the password
 * field. A finished tap inside that icon switches the field between masked and plain text and
 * swaps the icon between the off and on images. It also flips the activity's changed flag so that
 * the next tap goes the other way.
 */
package obvarex.p2pwificam.client;

import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;

import homeguard.p2pwificam.client.R;

class EditUserPasswordToggleTouchListener implements View.OnTouchListener {

    final EditUserActivity activity;

    EditUserPasswordToggleTouchListener(EditUserActivity editUserActivity) {
        this.activity = editUserActivity;
    }

    /**
     * Same toggle as the mail screen; the changed flag is true while the password is shown in plain
     * text.
     */
    public boolean onTouch(View view, MotionEvent event) {
        this.activity.pwdEdit.getCompoundDrawables();
        // Index 2 of getCompoundDrawables is the right drawable; a field without one ignores all
        // touches.
        Drawable toggleDrawable = this.activity.pwdEdit.getCompoundDrawables()[2];
        if (toggleDrawable == null) {
            return false;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        // The hit area starts one icon width inside the right padding; for example, a width of
        // 600, padding of 20 and an icon of 48 mean that only x above 532 toggles.
        if (event.getX() > this.activity.pwdEdit.getWidth() - this.activity.pwdEdit.getPaddingRight() - toggleDrawable.getIntrinsicWidth()) {
            // The left drawable is replaced by this placeholder on every toggle, together with the
            // new right icon.
            Drawable placeholder = this.activity.getResources().getDrawable(R.drawable.null_placeholder);
            placeholder.setBounds(0, 0, placeholder.getMinimumWidth(), placeholder.getMinimumHeight());
            if (this.activity.changed) {
                toggleDrawable = this.activity.getResources().getDrawable(R.drawable.passwd_off);
                toggleDrawable.setBounds(0, 0, toggleDrawable.getMinimumWidth(), toggleDrawable.getMinimumHeight());
                this.activity.pwdEdit.setCompoundDrawables(placeholder, null, toggleDrawable, null);
                this.activity.pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                this.activity.changed = false;
            }else {
                toggleDrawable = this.activity.getResources().getDrawable(R.drawable.passwd_on);
                toggleDrawable.setBounds(0, 0, toggleDrawable.getMinimumWidth(), toggleDrawable.getMinimumHeight());
                this.activity.pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                this.activity.pwdEdit.setCompoundDrawables(placeholder, null, toggleDrawable, null);
                this.activity.changed = true;
            }

        }
        // Returning false leaves the touch unconsumed, so the field still runs its own touch
        // handling.
        return false;
    }
}
