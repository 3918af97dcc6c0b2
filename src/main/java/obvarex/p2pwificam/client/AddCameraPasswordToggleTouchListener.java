/*
 * Touch handler for the add-camera password field that switches between masked and plain text when
 * a tap lifts over the field's right-hand icon. It reads and writes the activity's pwdEdit and
 * pwdVisible, and swaps the right icon and the transformation method together so the icon always
 * matches the masking.
 */
package obvarex.p2pwificam.client;

import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;

import homeguard.p2pwificam.client.R;

class AddCameraPasswordToggleTouchListener implements View.OnTouchListener {
	
	private final AddCameraActivity activity;
	
	AddCameraPasswordToggleTouchListener(AddCameraActivity activity)
	{
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) 
	{
		activity.pwdEdit.getCompoundDrawables();
		// Index 2 of the compound drawables array is the right-hand drawable (order left, top,
		// right, bottom); if the field has none there is nothing to tap.
		Drawable drawable_Right = activity.pwdEdit
				.getCompoundDrawables()[2];
		if (drawable_Right == null) 
		{
			return false;
		}
		// Only the lift of a touch toggles, so a single tap switches the state once rather than on
		// both down and up.
		if (event.getAction() != MotionEvent.ACTION_UP) 
		{
			return false;
		}
		// A tap counts as hitting the icon when x lies past width minus right padding minus icon
		// width; e.g. 600 - 10 - 48 = 542, so x > 542.
		if (event.getX() > activity.pwdEdit.getWidth()
				- activity.pwdEdit.getPaddingRight()
				- drawable_Right.getIntrinsicWidth())
		{
			Drawable drawable_Left = activity.getResources().getDrawable(R.drawable.null_placeholder);
			drawable_Left.setBounds(0, 0, drawable_Left.getMinimumWidth(), drawable_Left.getMinimumHeight());			
			
			// pwdVisible true means the password is currently visible. This branch masks it and
			// resets pwdVisible.
			if (activity.pwdVisible) {
				drawable_Right = activity.getResources().getDrawable(R.drawable.passwd_off);
				drawable_Right.setBounds(0, 0, drawable_Right.getMinimumWidth() + 20, drawable_Right.getMinimumHeight());
				
				activity.pwdEdit.setCompoundDrawables(drawable_Left, null, drawable_Right, null);				
				activity.pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
				activity.pwdVisible = false;
			} 
			else 
			{
				drawable_Right = activity.getResources().getDrawable(R.drawable.passwd_on);
				drawable_Right.setBounds(0, 0, drawable_Right.getMinimumWidth() + 20, drawable_Right.getMinimumHeight());

				activity.pwdEdit.setCompoundDrawables(drawable_Left, null, drawable_Right, null);
				activity.pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				activity.pwdVisible = true;
			}
		}
		// The event is never consumed, so the field's own focus and cursor handling still run.
		return false;
	}
	
}
