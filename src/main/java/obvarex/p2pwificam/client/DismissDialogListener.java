/*
 * Dialog button handler that closes whichever dialog invoked it; the Wi-Fi help dialog uses it for
 * its cancel button.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final WifiHelpClickListener owner;
	DismissDialogListener(WifiHelpClickListener owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
