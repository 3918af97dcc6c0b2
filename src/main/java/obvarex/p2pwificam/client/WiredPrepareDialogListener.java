/*
 * Dialog button listener tied to the wired-camera preparation activity. Its click handler is
 * empty, so choosing this button runs no code of its own.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;

class WiredPrepareDialogListener implements
		android.content.DialogInterface.OnClickListener {

	final Wired_Prepare_Camera_Activity activity;

	WiredPrepareDialogListener(Wired_Prepare_Camera_Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
