/*
 * Touch handler for the WiFi password field of the wired setup screen that switches between masked
 * and plain text when a tap lifts over the right-hand icon. It keeps the field's icons, its
 * transformation method and the activity's pwdVisible flag in step, and always sets a key icon on
 * the left.
 */
package obvarex.p2pwificam.client;

import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;

import homeguard.p2pwificam.client.R;

class WiredWifiPasswordToggleTouchListener implements
		android.view.View.OnTouchListener {
	
	private final Wired_Setting_WiFi_Info_Activity activity;
	
	WiredWifiPasswordToggleTouchListener(
			Wired_Setting_WiFi_Info_Activity activity)
	{
		this.activity = activity;
	}

	
	public boolean onTouch(View v, MotionEvent event) 
	{
		activity.wifiPwdEdit.getCompoundDrawables();
		// Index 2 is the right drawable in the left, top, right, bottom order; if the field has
		// none there is nothing to tap.
		Drawable drawable_Right = activity.wifiPwdEdit
				.getCompoundDrawables()[2];
		if (drawable_Right == null) 
		{
			return false;
		}
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return false;
		}
		// A tap hits the icon when x is past width minus right padding minus icon width; e.g. 500
		// - 8 - 40 = 452, so x > 452.
		if (event.getX() > activity.wifiPwdEdit
				.getWidth()
				- activity.wifiPwdEdit.getPaddingRight()
				- drawable_Right.getIntrinsicWidth()) 
		{
			Drawable drawable_Left = activity.getResources().getDrawable(
					R.drawable.wifi_key);
			drawable_Left.setBounds(0, 0,
					drawable_Left.getMinimumWidth(),
					drawable_Left.getMinimumHeight());
			// While pwdVisible is true the password is shown, so this branch masks it again and
			// clears the flag.
			if (activity.pwdVisible) 
			{
				drawable_Right = activity.getResources().getDrawable(
						R.drawable.passwd_off);
				drawable_Right.setBounds(0, 0,
						drawable_Right.getMinimumWidth() + 15,
						drawable_Right.getMinimumHeight());

				activity.wifiPwdEdit.setCompoundDrawables(
								drawable_Left, null, drawable_Right, null);
				activity.wifiPwdEdit
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
				activity.pwdVisible = false;

			} 
			else 
			{
				drawable_Right = activity.getResources().getDrawable(
						R.drawable.passwd_on);
				drawable_Right.setBounds(0, 0,
						drawable_Right.getMinimumWidth() + 20,
						drawable_Right.getMinimumHeight());

				activity.wifiPwdEdit.setCompoundDrawables(
					drawable_Left, null, drawable_Right, null);
				activity.wifiPwdEdit
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
				activity.pwdVisible = true;
			}
		}
		// The event is never consumed, so the field's own focus and cursor handling still run.
		return false;
	}
	
}
