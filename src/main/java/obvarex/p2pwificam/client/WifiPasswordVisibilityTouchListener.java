/*
 * Shows or hides the Wi-Fi password on the old guide screen when a finger lifts over the field's
 * right-hand icon. Each toggle swaps that icon between passwd_off and passwd_on, keeps a
 * null_placeholder on the left, changes the transformation method and flips pwdVisible on
 * GuideWiFiInformationOldActivity. That flag is the only record of which state the field is in.
 */
package obvarex.p2pwificam.client;

import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;

import homeguard.p2pwificam.client.R;

class WifiPasswordVisibilityTouchListener implements View.OnTouchListener {
    final GuideWiFiInformationOldActivity activity;

    WifiPasswordVisibilityTouchListener(GuideWiFiInformationOldActivity guideWiFiInformationOldActivity) {
        this.activity = guideWiFiInformationOldActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.activity.wifiPwdEdit.getCompoundDrawables();
        // The third entry of getCompoundDrawables is the right-hand drawable. If the field has
        // none, touches never toggle anything.
        Drawable rightDrawable2 = this.activity.wifiPwdEdit.getCompoundDrawables()[2];
        // The icon hit area starts at width minus right padding minus icon width. With a 700 px
        // field, 16 px padding and a 40 px icon, only an x above 644 counts.
        if (rightDrawable2 != null) {
            // Toggle password visibility when the right-hand icon is tapped
            if (event.getAction() == MotionEvent.ACTION_UP && event.getX() > ((float) ((this.activity.wifiPwdEdit.getWidth() - this.activity.wifiPwdEdit.getPaddingRight()) - rightDrawable2.getIntrinsicWidth()))) {
                Drawable eyeDrawable;
                Drawable largeDrawable = this.activity.getResources().getDrawable(R.drawable.null_placeholder);
                // Bounds are set on every drawable, because setCompoundDrawables does not size
                // drawables itself.
                largeDrawable.setBounds(0, 0, largeDrawable.getMinimumWidth(), largeDrawable.getMinimumHeight());
                if (this.activity.pwdVisible) {
                    eyeDrawable = this.activity.getResources().getDrawable(R.drawable.passwd_off);
                    // The icon is made 20 px wider than its minimum width, at its minimum height.
                    eyeDrawable.setBounds(0, 0, eyeDrawable.getMinimumWidth() + 20, eyeDrawable.getMinimumHeight());
                    this.activity.wifiPwdEdit.setCompoundDrawables(largeDrawable, null, eyeDrawable, null);
                    // Switching from shown to hidden masks the characters again.
                    this.activity.wifiPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    this.activity.pwdVisible = false;
                } else {
                    eyeDrawable = this.activity.getResources().getDrawable(R.drawable.passwd_on);
                    eyeDrawable.setBounds(0, 0, eyeDrawable.getMinimumWidth() + 20, eyeDrawable.getMinimumHeight());
                    this.activity.wifiPwdEdit.setCompoundDrawables(largeDrawable, null, eyeDrawable, null);
                    // HideReturnsTransformationMethod leaves the typed characters readable.
                    this.activity.wifiPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    this.activity.pwdVisible = true;
                }
            }
        }
        // Returning false does not consume the touch, so the EditText still receives it for focus
        // and cursor handling.
        return false;
    }
}
