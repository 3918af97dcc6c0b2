/*
 * On a background thread, caches loadBitmap's result for each group's first file, signalling a
 * redraw each time, then sends message 2 when done.
 */
package app.camera.list;

import android.graphics.Bitmap;

import java.util.List;

class VideoThumbnailThread extends Thread
{
	final LocalVideoAdapter owner;
	
	VideoThumbnailThread(LocalVideoAdapter owner)
	{this.owner = owner;}

	@Override
	public void run()
	{
		int size = owner.paths.size();
		for(int i = 0; i < size; i++)
		{
			String timeKey = owner.paths.get(i);
			List<String> itemList = owner.groups.get(timeKey);
			String path = itemList.get(0);
			Bitmap bitmap = owner.loadBitmap(path);
			owner.bitmapCache.put(timeKey, bitmap);
			owner.refreshHandler.sendEmptyMessage(1);
		}
		
		owner.refreshHandler.sendEmptyMessage(2);
	}
}
