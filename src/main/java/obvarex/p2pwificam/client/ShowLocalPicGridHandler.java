/*
 * Handler that redraws the local picture grid on any message, ignoring its code, on the thread
 * whose looper it was created with.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;

class ShowLocalPicGridHandler extends Handler {
	
	private final ShowLocalPicGridActivity activity;
	
	ShowLocalPicGridHandler(ShowLocalPicGridActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		activity.adapter.notifyDataSetChanged();
	}
}
