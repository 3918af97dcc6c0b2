/*
 * Dismisses the connecting dialog first, then starts MainActivity with the dialog's activity as
 * the Context.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

/**
 * Closes the connecting dialog and returns to the main screen.
 */
class SuccessCancelClickListener implements View.OnClickListener {
	final BatteryGuideAddCameraActivity.ConnectingDialog dialog;

	SuccessCancelClickListener(BatteryGuideAddCameraActivity.ConnectingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		this.dialog.dismiss();
		// The dialog's activity supplies the Context, since the listener has none of its own.
		Intent intent = new Intent(this.dialog.activity, MainActivity.class);
		this.dialog.activity.startActivity(intent);
	}
}
