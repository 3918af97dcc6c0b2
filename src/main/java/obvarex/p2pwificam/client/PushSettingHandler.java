package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;

/**
 * handler for push setting activity
 * 
 *
 */
class PushSettingHandler extends Handler {
	final PushSettingActivity pushActivity;

	PushSettingHandler(PushSettingActivity pushActivity) {
		this.pushActivity = pushActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// No message code is handled, so every message falls through to the default Handler.
		super.handleMessage(msg);
	}

}
