/*
 * Opens the system Wi-Fi settings when the user lifts a finger over the right-hand drawable of the
 * Wi-Fi name field.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

class WifiSettingsTouchListener
	implements View.OnTouchListener
{

	WifiSettingsTouchListener(GuideWiFiInformationActivity guidewifiinformationactivity)
	{
		activity = guidewifiinformationactivity;
	}

	public boolean onTouch(View view, MotionEvent event)
	{
		activity.wifiNameEdit.getCompoundDrawables();
		// Index 2 is the right drawable; with none set, the touch is left alone.
		Drawable drawable = activity.wifiNameEdit.getCompoundDrawables()[2];
		if(drawable == null)
		{
			return false;
		}
		switch(event.getAction())
		{
		default:
			return false;

		case MotionEvent.ACTION_UP:
			// Hit test on the icon's area. For example, width 600, padding 20 and an icon 48 wide
			// give a threshold of 532, so x = 540 opens settings.
			if(event.getX() > (float)(activity.wifiNameEdit.getWidth() - activity.wifiNameEdit.getPaddingRight() - drawable.getIntrinsicWidth()))
			{
				activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
			}
			break;
		}
		// Returns false in every case, so the EditText still handles the touch itself, such as
		// focus and cursor.
		return false;
	}

	final GuideWiFiInformationActivity activity;
}
