/*
 * Click listener that stops the battery camera connecting dialog's pending connection by calling
 * its cancelConnection.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class BatteryGuideCancelListener
	implements android.view.View.OnClickListener
{

	BatteryGuideCancelListener(BatteryGuideAddCameraActivity.ConnectingDialog connectingDialog)
	{
		dialog = connectingDialog;
	}

	public void onClick(View view)
	{
		dialog.cancelConnection();
	}

	final BatteryGuideAddCameraActivity.ConnectingDialog dialog;
}
