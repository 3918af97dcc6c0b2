/*
 * Touch handler that switches the camera password field between masked and plain text when a tap
 * ends over the field's right-hand icon. It uses the right compound drawable's width for the hit
 * test, swaps that icon between passwd_on and passwd_off, and stores the current mode in the
 * activity's changed flag. It always returns false, so the EditText still handles the touch
 * itself, for example to place the cursor.
 */
package obvarex.p2pwificam.client;

import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;

import homeguard.p2pwificam.client.R;

class EditCameraPasswordToggleListener implements View.OnTouchListener {

    final EditCameraActivity activity;

    EditCameraPasswordToggleListener(EditCameraActivity editCameraActivity) {
        activity = editCameraActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.pwdEdit.getCompoundDrawables();
        // getCompoundDrawables returns the drawables in left, top, right, bottom order, so index 2
        // is the right-hand icon. If there is no icon there is nothing to hit, and the touch is
        // left alone.
        Drawable eyeDrawable = activity.pwdEdit.getCompoundDrawables()[2];
        if (eyeDrawable == null) {
            return false;
        }
        // Acting only on ACTION_UP makes one tap toggle the mode once, not once on press and again
        // on release.
        if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        // The touch counts as a hit when x is past the width minus the right padding minus the
        // icon width. For example, width 600, padding 20 and icon 48 give a threshold of 532.
        if (motionEvent.getX() > activity.pwdEdit.getWidth() - activity.pwdEdit.getPaddingRight() - eyeDrawable.getIntrinsicWidth()) {
            // setCompoundDrawables draws with the bounds already set on each drawable, so every
            // drawable here gets bounds from its minimum size first. The placeholder keeps the
            // left slot filled.
            Drawable drawable = this.activity.getResources().getDrawable(R.drawable.null_placeholder);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            // The flag changed is true while the text is shown in plain form. This branch masks it
            // again and clears the flag.
            if (activity.changed) {
                Drawable drawable2 = this.activity.getResources().getDrawable(R.drawable.passwd_off);
                //这里是对drawable2进行处理
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth() + 20,
                        drawable2.getMinimumHeight());
                //这里是对整个EditText处理
                activity.pwdEdit.setCompoundDrawables(drawable, null,
                        drawable2, null);

                activity.pwdEdit.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
                activity.changed = false;
            } else {
                // The text is masked at this point, so it is revealed: passwd_on is shown, 20 px
                // wider than its minimum, and changed becomes true.
                Drawable drawable2 = this.activity.getResources().getDrawable(R.drawable.passwd_on);
                //这里是对drawable2进行处理
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth() + 20,
                        drawable2.getMinimumHeight());
                //这里是对整个EditText处理
                activity.pwdEdit.setCompoundDrawables(drawable, null,
                        drawable2, null);
                activity.pwdEdit.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
                activity.changed = true;
            }

        }

        return false;
    }
}
