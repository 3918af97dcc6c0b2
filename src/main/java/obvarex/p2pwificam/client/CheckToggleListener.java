/*
 * Flips the activity's autoRefresh flag on each click and swaps the checkbox background to match:
 * the pressed image when on, the normal image when off, so flag and image stay in step.
 */
package obvarex.p2pwificam.client;

import android.view.View;

import homeguard.p2pwificam.client.R;

class CheckToggleListener
	implements View.OnClickListener
{

	CheckToggleListener(GuideWiFiInformationActivity guidewifiinformationactivity)
	{
		activity = guidewifiinformationactivity;
	}

	public void onClick(View view)
	{
		if(activity.autoRefresh)
		{
			activity.autoRefresh = false;
			activity.checkBoxImage.setBackgroundResource(R.drawable.checkbox_normal);
			return;
		} else
		{
			activity.autoRefresh = true;
			activity.checkBoxImage.setBackgroundResource(R.drawable.checkbox_pressed);
			return;
		}
	}

	final GuideWiFiInformationActivity activity;
}
