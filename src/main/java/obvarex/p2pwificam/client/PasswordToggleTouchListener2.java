/*
 * Toggles whether the password field of a BatteryGuideAddCameraActivity shows its text, driven by
 * touches on the field's right-hand compound drawable. When a finger lifts inside the icon area,
 * it swaps the eye icon, switches the transformation method and flips the activity's
 * isPasswordVisible flag. That flag is what decides which way the next toggle goes.
 */
package obvarex.p2pwificam.client;

import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;

import homeguard.p2pwificam.client.R;

class PasswordToggleTouchListener2 implements View.OnTouchListener {
	final BatteryGuideAddCameraActivity activity;
	PasswordToggleTouchListener2(BatteryGuideAddCameraActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		Drawable[] drawables = activity.pwdInput.getCompoundDrawables();
		Drawable eyeDrawable = activity.pwdInput.getCompoundDrawables()[2];
		
		// With no right-hand drawable there is no icon to hit, so the touch is passed on
		// untouched.
		if (eyeDrawable == null) {
			return false;
		}
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return false;
		}
		
		// touch released on the right-hand eye icon
		else if (event.getX() > activity.pwdInput.getWidth()
				- activity.pwdInput.getPaddingRight()
				- eyeDrawable.getIntrinsicWidth()) {
			
			// For example, in a field 600 px wide with 20 px right padding and a 48 px icon, a
			// lift at x above 532 counts as a tap on the icon. The left slot is refilled with a
			// placeholder sized to its own minimum size.
			Drawable nullDrawable = activity.getResources().getDrawable(R.drawable.null_placeholder);
			nullDrawable.setBounds(0,  0,  nullDrawable.getMinimumWidth(),
					nullDrawable.getMinimumHeight());
			
			if(activity.isPasswordVisible) {
				
				eyeDrawable = activity.getResources().getDrawable(R.drawable.passwd_off);
				// The icon is made 20 px wider than its minimum width.
				eyeDrawable.setBounds(0, 0, eyeDrawable.getMinimumWidth()+20, eyeDrawable.getMinimumHeight());
				activity.pwdInput.setCompoundDrawables(nullDrawable, null, eyeDrawable,
						null);
				
				activity.pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
				activity.isPasswordVisible = false;
			}	
			else {
				
				eyeDrawable = activity.getResources().getDrawable(R.drawable.passwd_on);
				eyeDrawable.setBounds(0, 0, eyeDrawable.getMinimumWidth()+20, eyeDrawable.getMinimumHeight());
				activity.pwdInput.setCompoundDrawables(nullDrawable, null, eyeDrawable,
						null);
				
				activity.pwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				activity.isPasswordVisible = true;
			}
		}
		
		// Every path returns false, leaving the event unconsumed so the view's own touch handling
		// still runs.
		return false;
	}
}
