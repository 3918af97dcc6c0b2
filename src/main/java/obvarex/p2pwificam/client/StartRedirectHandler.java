/*
 * Handler for StartActivity that, on any message, starts MainActivity and finishes the start
 * screen, so back navigation does not return to it.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class StartRedirectHandler extends Handler {
	final StartActivity activity;

	StartRedirectHandler(StartActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		Intent intent = new Intent(this.activity, MainActivity.class);
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
