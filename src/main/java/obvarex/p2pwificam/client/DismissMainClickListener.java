/*
 * Handler for the config-failure dialog button: closes the dialog, then starts MainActivity from
 * the dialog's activity, with the intent built from the dialog's context.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

class DismissMainClickListener implements android.view.View.OnClickListener {
	final obvarex.p2pwificam.client.CameraScanQRBeginConfigActivity.ConfigFailDialog dialog;

	DismissMainClickListener(obvarex.p2pwificam.client.CameraScanQRBeginConfigActivity.ConfigFailDialog configfaildialog) {
		dialog = configfaildialog;
	}

	public void onClick(View view) {
		dialog.dismiss();
		Intent intent = new Intent(dialog.getContext(), MainActivity.class);
		dialog.activity.startActivity(intent);
	}
}
