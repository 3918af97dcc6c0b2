/*
 * Dialog confirm handler that asks the camera to restore its factory settings. A result of 0
 * counts as success: it shows a toast, broadcasts "myback", finishes the screen and plays a slide
 * transition; any other result only shows the failure toast.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;
import android.content.Intent;

import homeguard.p2pwificam.client.R;

class MaintenanceRestoreFactoryListener implements
		DialogInterface.OnClickListener {
	
	private final MaintenanceActivity activity;
	
	MaintenanceRestoreFactoryListener(MaintenanceActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) 
	{
		int result = activity.camObj.setRestoreFactory();
		if (result == 0) 
		{								 
			activity.showToast(R.string.restore_default_success);
			Intent intent = new Intent("myback");
	    	activity.sendBroadcast(intent);
			activity.finish();
			activity.overridePendingTransition(R.anim.out_to_right,R.anim.in_from_left);
		} 
		else
		{
			 activity.showToast(R.string.restore_default_fail);
		}
	}
	
}
