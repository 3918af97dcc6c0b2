/*
 * Redraws the alarm log list: a message with what 0 tells the activity's adapter its data changed,
 * and other codes fall through to the base handler.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;

class AlarmLogHandler extends Handler   {

	AlarmLogHandler(AlarmLogActivity alarmLogActivity)
	{
		activity = alarmLogActivity;
	}

	public void handleMessage(Message message)
	{
		if(message.what == 0)
		{
			activity.logAdapter.notifyDataSetChanged();
		}
		super.handleMessage(message);
	}

	final AlarmLogActivity activity;
}
