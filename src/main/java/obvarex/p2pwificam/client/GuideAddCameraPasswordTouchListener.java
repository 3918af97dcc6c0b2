/*
 * Touch listener that treats a tap on the password field's right icon as a show/hide switch.
 */
package obvarex.p2pwificam.client;

import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;

import homeguard.p2pwificam.client.R;

class GuideAddCameraPasswordTouchListener implements View.OnTouchListener {
    GuideAddCameraPasswordTouchListener(GuideAddCameraOldActivity a) {
        activity = a;
    }
    final GuideAddCameraOldActivity activity;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.pwdInput.getCompoundDrawables();
        // Index 2 of getCompoundDrawables is the right-hand drawable; the order is left, top,
        // right, bottom.
        Drawable drawable = activity.pwdInput.getCompoundDrawables()[2];
        //如果右边没有图片，不再处理
        if (drawable == null)
            return false;
        //如果不是抬起事件，不再处理
        if (event.getAction() != MotionEvent.ACTION_UP)
            return false;
        // A tap counts as on the icon when its x is past width minus right padding minus icon
        // width. For example, width 600, padding 20 and a 48 px icon need x over 532.
        if (event.getX() > activity.pwdInput.getWidth()
                - activity.pwdInput.getPaddingRight()
                - drawable.getIntrinsicWidth()) {
            // The placeholder goes in as the left drawable each time the icons are swapped; it is
            // sized to its minimum width and height.
            Drawable all = activity.getResources().getDrawable(
                    R.drawable.null_placeholder);
            // 设置Drawable对象直接包围在给定的边界矩形
            all.setBounds(0, 0, all.getMinimumWidth(), all.getMinimumHeight());
            // pwdVisible true means the password is currently shown. This tap hides it and sets
            // the flag to false. The else branch does the reverse.
            if (activity.pwdVisible) {
                Drawable right = activity.getResources().getDrawable(
                        R.drawable.passwd_off);
                // Adding 20 px to the bounds widens the icon's drawn area.
                right.setBounds(0, 0, right.getMinimumWidth() + 20,
                        right.getMinimumHeight());
                // 设置输入框
                activity.pwdInput.setCompoundDrawables(all, null, right,
                        null); // 设置输入框右边显示的图片
                activity.pwdInput.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());// 设置为隐藏密码
                activity.pwdVisible = false;
            } else {
                Drawable right = activity.getResources().getDrawable(
                        R.drawable.passwd_on);
                right.setBounds(0, 0, right.getMinimumWidth() + 20,
                        right.getMinimumHeight());
                // 设置输入框
                activity.pwdInput.setCompoundDrawables(all, null, right,
                        null); // 设置输入框右边显示的图片
                activity.pwdInput.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());// 设置为显示密码
                activity.pwdVisible = true;
            }
        }
        // Returning false lets the EditText handle the touch as well, so focus and cursor
        // placement keep working after an icon tap.
        return false;
    }
}
