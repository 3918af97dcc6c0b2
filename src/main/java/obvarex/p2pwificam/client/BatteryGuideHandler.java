/*
 * Message handler for the battery setup screen; message code 10 puts the activity into add mode
 * and enables its back button, and other codes change nothing.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;

class BatteryGuideHandler extends Handler
{

	BatteryGuideHandler(BatteryGuideBeginConfigActivity batteryGuideBeginConfigActivity)
	{
		activity = batteryGuideBeginConfigActivity;
	}

	public void handleMessage(Message message)
	{
		super.handleMessage(message);
		if(message.what == 10)
		{
			activity.isAddMode = true;
			activity.backButton.setEnabled(true);
		}
	}

	final BatteryGuideBeginConfigActivity activity;
}
