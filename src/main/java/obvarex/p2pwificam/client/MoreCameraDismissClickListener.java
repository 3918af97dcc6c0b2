/*
 * Dialog button handler that closes the dialog it belongs to, whichever button was pressed.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;

class MoreCameraDismissClickListener implements DialogInterface.OnClickListener {
	
	private final MoreCameraActivity activity;
	
	MoreCameraDismissClickListener(MoreCameraActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();
	}
	
}
