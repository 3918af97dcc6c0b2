/*
 * Redraws the picture list on every message, and on message 2 also hides every row's progress bar.
 */
package app.camera.list;

import android.os.Handler;
import android.os.Message;

class PictureRefreshHandler extends Handler
{
	final LocalPictureAdapter owner;
	
	PictureRefreshHandler(LocalPictureAdapter owner)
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
