/*
 * Close action for the multi-channel view. It forces portrait, stops every channel, sleeps 200 ms
 * on the calling thread and then finishes the activity.
 */
package obvarex.p2pwificam.client;

import android.content.pm.ActivityInfo;
import android.view.View;

class MoreChannelCloseListener implements View.OnClickListener {
	final MoreChannelViewActivity activity;
	
	MoreChannelCloseListener(final MoreChannelViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		try {
			activity.stopAllChannels();
			// If the sleep is interrupted, finish is skipped and the screen stays open.
			Thread.sleep(200);
			activity.finish();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
