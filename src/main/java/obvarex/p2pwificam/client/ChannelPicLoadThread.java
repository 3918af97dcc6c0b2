/*
 * Background loader that, for each NVR channel, reads its picture records from the database, drops
 * records whose files are gone, and stores a thumbnail and a picture count on that channel's
 * object. It sends the activity's handler message 1 after each channel and 2 once all are done,
 * holding the activity's monitor throughout.
 */
package obvarex.p2pwificam.client;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;

class ChannelPicLoadThread extends Thread {
	
	private final ChannelPicActivity activity;
	
	ChannelPicLoadThread(ChannelPicActivity activity)
	{
		this.activity = activity;
	}
	
	@Override 
	public void run() {
		synchronized (activity) { 

		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		activity.strDid = activity.nvrObj.getDid();
		activity.cameraName = activity.nvrObj.getName();
		// One pass per channel of the NVR, as many as ChannelPicAdapter shows.
		for (int j = 0; j < activity.channelAdapter.channelCount; j++)
		{
			Cursor mCursor = activity.dbHelper.queryPictures(activity.strDid, j);
			int count = mCursor.getCount();
			Bitmap mbmp = null;
			// only the first existing picture of a channel is decoded as its thumbnail
			activity.isFirstPicture = true;
			while(mCursor.moveToNext())
			{
				String path =mCursor.getString(mCursor.getColumnIndex("filepath"));
				File file = new File(path);
				if (!file.exists())
				{
					// Missing files are subtracted from the cursor's row count and their records
					// deleted, so the stored count covers existing files only; e.g. 5 rows with 2
					// missing gives 3.
					count--;
					Log.d("tag", "delResult:"+activity.dbHelper.deleteRecord(activity.strDid, path, "picture", j));
					continue;
				}
				if (activity.isFirstPicture)
				{		
					BitmapFactory.Options opt = new BitmapFactory.Options();
					// Decoding at sample size 8 cuts width and height to one eighth, 1/64 of the
					// pixels, keeping the thumbnail small.
					opt.inSampleSize = 8;
					mbmp = BitmapFactory.decodeFile(path, opt);
					activity.isFirstPicture = false;
				}
			}
			if (mCursor != null)
			{
				mCursor.close();
			}
			activity.nvrObj.m_nvrChannelObj[j].setBmp(mbmp);
			activity.nvrObj.m_nvrChannelObj[j].setSumPic(count);
			activity.handler.sendEmptyMessage(1);
		}
		activity.handler.sendEmptyMessage(2);
		}
	}
	
}
