/*
 * On a background thread, decodes each picture group's first file, scales it to size square,
 * caches it under its key and signals a redraw, then sends message 2.
 */
package app.camera.list;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.util.ArrayList;

class ThumbnailThread extends Thread
{
	final LocalPictureAdapter owner;
	
	ThumbnailThread(LocalPictureAdapter owner)
	{this.owner = owner;}

	@Override
	public void run()
	{
		int size = owner.paths.size();
		if(size <= 0)
			return;
		for(int i = 0; i < size; i++)
		{
			String timeKey = owner.paths.get(i);
			ArrayList v = owner.groups.get(timeKey);
			String path = (String)v.get(0);
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			// A file that fails to decode is skipped, leaving that row without a thumbnail.
			if(bitmap == null) continue;
			Matrix matrix = new Matrix();
			// Width and height scale separately: a 640 by 480 image with size 160 gives sx 0.25
			// and sy about 0.333, so the aspect ratio is not kept.
			float sx = (float)owner.size / (float)bitmap.getWidth();
			float sy = (float)owner.size / (float)bitmap.getHeight();
			matrix.postScale(sx, sy);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			owner.bitmapCache.put(timeKey, bitmap);
			owner.refreshHandler.sendEmptyMessage(1);
		}
		
		owner.refreshHandler.sendEmptyMessage(2);
	}
}
