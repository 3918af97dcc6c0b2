/*
 * Touch handler for the Wi-Fi password field that shows or masks the password when a finger lifts
 * over the right-hand icon. pwdVisible on the activity tracks the current state, and each hit
 * swaps both the right eye drawable and the text transformation to match. It returns false in
 * every case, so the touch still reaches the field's own handling, such as cursor placement.
 */
package obvarex.p2pwificam.client;

import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;

import homeguard.p2pwificam.client.R;

class PasswordToggleTouchListener implements View.OnTouchListener {
	final ConfigureWifiActivity activity;

	PasswordToggleTouchListener(ConfigureWifiActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Drawable rightDrawable = activity.passwordInput.getCompoundDrawables()[2];
        // Without a right compound drawable there is no icon to hit, so the touch is ignored.
        if (activity.passwordInput.getCompoundDrawables()[2] == null) {  
            return false;  
        }  
        
        
        if (event.getAction() != MotionEvent.ACTION_UP) {  
            return false;  
        }  
        
        // The hit zone is the strip at the right edge that is as wide as the icon plus the right
        // padding; for example, a width of 600, padding of 10 and an icon of 48 make any x above
        // 542 count.
        if (event.getX() > activity.passwordInput.getWidth()  
        		- activity.passwordInput.getPaddingRight() - rightDrawable.getIntrinsicWidth()){
        	int extraWidth = 20;
        	
	        Drawable fullDrawable = activity.getResources().getDrawable(R.drawable.null_placeholder); 
			fullDrawable.setBounds(0, 0, fullDrawable.getMinimumWidth(), 
									fullDrawable.getMinimumHeight()); 
			// pwdVisible true means the password is shown now and will be masked.
			if(activity.pwdVisible){
				//眼睛变为闭眼
				Drawable passwordDrawable = activity.getResources().getDrawable(R.drawable.passwd_off);
				passwordDrawable.setBounds(0, 0, passwordDrawable.getMinimumWidth()+extraWidth, passwordDrawable.getMinimumHeight());
				activity.passwordInput.setCompoundDrawables(fullDrawable, null, passwordDrawable, null);
				//设置密码为掩码
				activity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		        //密码已隐藏
		        activity.pwdVisible = false;
			}
			else{
				//睁眼
				Drawable passwordDrawable = activity.getResources().getDrawable(R.drawable.passwd_on); 
				passwordDrawable.setBounds(0, 0, passwordDrawable.getMinimumWidth()+extraWidth, 
									passwordDrawable.getMinimumHeight());
				activity.passwordInput.setCompoundDrawables(fullDrawable, null, passwordDrawable, null);
				//设置密码为非掩码
				activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				//密码已显示
		        activity.pwdVisible = true;
			}
       }
		return false;
		
	}
}
