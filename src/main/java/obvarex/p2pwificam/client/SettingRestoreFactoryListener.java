/*
 * Settings-screen confirm handler for a factory restore. When the camera returns 0 it shows a
 * success toast, broadcasts "myback", finishes the screen with a slide transition; any nonzero
 * result leaves the screen open with a failure toast.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;
import android.content.Intent;

import homeguard.p2pwificam.client.R;

class SettingRestoreFactoryListener implements DialogInterface.OnClickListener {
	
	private final SettingActivity activity;
	
	SettingRestoreFactoryListener(SettingActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) 
	{
		int result = activity.camObj.setRestoreFactory();
		if (result == 0) 
		{								 
			activity.showToast(R.string.restore_default_success);
			Intent myIntent = new Intent("myback");
	    	activity.sendBroadcast(myIntent);
			activity.finish();
			activity.overridePendingTransition(R.anim.out_to_right,R.anim.in_from_left);
		}
		else 
		{
			activity.showToast(R.string.restore_default_fail);
		}
	}
	
}
