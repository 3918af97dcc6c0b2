package app.camera.list;

import android.os.Handler;
import android.os.Message;

/**
 * Same protocol as the picture handler: what 2 sets hideProgress, and every message redraws.
 */
class VideoRefreshHandler extends Handler
{
	final LocalVideoAdapter owner;
	
	VideoRefreshHandler(LocalVideoAdapter owner)
	{
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if(msg.what == 2) owner.hideProgress = true;
		owner.notifyDataSetChanged();
	}
}
