/*
 * Dialog click callback bound to an AddCameraActivity; its onClick ignores both the dialog and the
 * button pressed.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;

class AddCameraDialogListener implements DialogInterface.OnClickListener {
	final AddCameraActivity activity;

	AddCameraDialogListener(AddCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
