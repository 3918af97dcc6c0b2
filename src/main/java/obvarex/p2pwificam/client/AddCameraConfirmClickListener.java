/*
 * Dialog button handler that, when pressed, opens the location settings through the add-camera
 * activity held by the wrapped listener.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;

class AddCameraConfirmClickListener implements DialogInterface.OnClickListener {
	
	private final AddCameraClickListener2 listener;
	
	AddCameraConfirmClickListener(AddCameraClickListener2 listener)
	{
		this.listener = listener;
	}

	
	public void onClick(DialogInterface dialog, int which)
	{
		AddCameraActivity.openLocationSettings(listener.activity);
	}
	
}
