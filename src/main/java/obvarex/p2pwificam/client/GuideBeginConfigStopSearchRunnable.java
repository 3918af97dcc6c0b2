/*
 * Stops the LAN search, then sends the activity's searchHandler a message whose code is the
 * current retryCount, read at the moment the runnable runs.
 */
package obvarex.p2pwificam.client;

import android.os.Message;

import com.example.samplesep2p_appsdk.CamObj;

class GuideBeginConfigStopSearchRunnable implements Runnable {
	
	private final GuideBeginConfigOldActivity activity;
	
	GuideBeginConfigStopSearchRunnable(GuideBeginConfigOldActivity activity)
	{
		this.activity = activity;
	}

	public void run() 
	{
		CamObj.stopSearchInLAN();
		Message msg = activity.searchHandler.obtainMessage();
		msg.what = activity.retryCount;
		activity.searchHandler.sendMessage(msg);
	}
	
}
