/*
 * Retry button listener: it cancels the dialog's current connection first, then asks the owning
 * activity to connect again.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class RetryClickListener
	implements View.OnClickListener
{

	RetryClickListener(BatteryGuideAddCameraActivity.ConnectingDialog dialog)
	{
		this.dialog = dialog;
	}

	public void onClick(View view)
	{
		dialog.cancelConnection();
		dialog.activity.onConnectClick();
	}

	final BatteryGuideAddCameraActivity.ConnectingDialog dialog;
}
