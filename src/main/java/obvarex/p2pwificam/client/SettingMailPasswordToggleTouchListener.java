/*
 * Shows or hides the SMTP password when the icon at the right of its field is tapped. A finished
 * tap inside the icon area switches the field between masked and plain text, swaps the icon and
 * sets the left placeholder. It also flips the activity's saving flag, which is true while the
 * text is shown in plain form.
 */
package obvarex.p2pwificam.client;

import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;

import homeguard.p2pwificam.client.R;

class SettingMailPasswordToggleTouchListener implements View.OnTouchListener {
    final SettingMailActivity activity;

    SettingMailPasswordToggleTouchListener(SettingMailActivity settingMailActivity) {
        this.activity = settingMailActivity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        this.activity.smtpPwdEdit.getCompoundDrawables();
        // Index 2 is the right compound drawable; without one, no touch is handled.
        Drawable toggleDrawable = this.activity.smtpPwdEdit.getCompoundDrawables()[2];
        if (toggleDrawable == null) {
            return false;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        // Taps count only to the right of the width minus the right padding minus the icon width;
        // for example, 500, 16 and 40 give a threshold of 444.
        if (event.getX() > this.activity.smtpPwdEdit.getWidth() - this.activity.smtpPwdEdit.getPaddingRight() - toggleDrawable.getIntrinsicWidth()) {
            Drawable placeholder = this.activity.getResources().getDrawable(R.drawable.null_placeholder);
            placeholder.setBounds(0, 0, placeholder.getMinimumWidth(), placeholder.getMinimumHeight());
            if (this.activity.saving) {
                toggleDrawable = this.activity.getResources().getDrawable(R.drawable.passwd_off);
                // In both states the icon's bounds are set 20 pixels wider than its minimum width.
                toggleDrawable.setBounds(0, 0, toggleDrawable.getMinimumWidth() + 20, toggleDrawable.getMinimumHeight());
                this.activity.smtpPwdEdit.setCompoundDrawables(placeholder, null, toggleDrawable, null);
                this.activity.smtpPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                this.activity.saving = false;
            }else {
                toggleDrawable = this.activity.getResources().getDrawable(R.drawable.passwd_on);
                toggleDrawable.setBounds(0, 0, toggleDrawable.getMinimumWidth() + 20, toggleDrawable.getMinimumHeight());
                this.activity.smtpPwdEdit.setCompoundDrawables(placeholder, null, toggleDrawable, null);
                this.activity.smtpPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                this.activity.saving = true;
            }


        }
        // The touch is never consumed, so the field still processes it as usual.
        return false;
    }

}
