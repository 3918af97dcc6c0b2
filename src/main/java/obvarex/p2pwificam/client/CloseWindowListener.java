/*
 * Closes the multi-view screen: it locks portrait orientation, stops all videos, waits 200 ms and
 * then finishes the activity.
 */
package obvarex.p2pwificam.client;

import android.content.pm.ActivityInfo;
import android.view.View;

class CloseWindowListener
	implements View.OnClickListener
{

	CloseWindowListener(MoreWindowActivity moreWindowActivity)
	{
		activity = moreWindowActivity;
	}

	public void onClick(View view)
	{
		try
		{
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			activity.stopAllVideos();
			// Sleeps on the calling UI thread; if interrupted, finish is skipped and only the
			// stack trace is printed.
			Thread.sleep(200L);
			activity.finish();
		}
		catch(InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	final MoreWindowActivity activity;
}
