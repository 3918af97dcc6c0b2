/*
 * Lists locally stored pictures grouped by a time key, one row per key with the key text, the
 * number of pictures in its group and a square thumbnail. The constructor starts a ThumbnailThread
 * at once; it fills bitmapCache from the first file of each group and posts messages to
 * refreshHandler, each of which triggers a redraw. Rows show the progress bar until their
 * thumbnail or the final message arrives. paths gives the row order, and groups must hold an entry
 * for every key in paths.
 */
package app.camera.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import homeguard.p2pwificam.client.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalPictureAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private int displayMode = 0;
	private PictureViewHolder currentHolder = null;
	HashMap<String, Bitmap> bitmapCache = null;
	List<String> paths;
	Map<String, ArrayList<String>> groups;
	int size;
	boolean hideProgress = false;
	/**
	 * Created with the constructing thread's looper, so the adapter must be built on a thread that
	 * has one, normally the UI thread, for the redraws to run there.
	 */
	Handler refreshHandler = new PictureRefreshHandler(this);

	public LocalPictureAdapter(Context context, List<String> paths, Map<String, ArrayList<String>> groups, int size)
	{
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.paths = paths;
		this.groups = groups;
		this.size = size;
		bitmapCache = new HashMap<String, Bitmap>();
		loadThumbnails();
	}

	@Override
	public int getCount()
	{
		return paths.size();
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if(convertView == null)
		{
			convertView = inflater.inflate(R.layout.localpicture_listitem, null);
			currentHolder = new PictureViewHolder();
			currentHolder.thumbnail = (ImageView)convertView.findViewById(R.id.img);
			currentHolder.countText = (TextView)convertView.findViewById(R.id.sum);
			currentHolder.timeText = (TextView)convertView.findViewById(R.id.time);
			currentHolder.progressBar = (ProgressBar)convertView.findViewById(R.id.progressBar1);
			convertView.setTag(currentHolder);
		}
		else
		{
			currentHolder = (PictureViewHolder)convertView.getTag();
		}
		// Every thumbnail view is forced to size by size pixels, the same edge the thread scales
		// to.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
		currentHolder.thumbnail.setLayoutParams(params);
		String timeKey = paths.get(position);

		List<String> itemList = groups.get(timeKey);
		currentHolder.timeText.setText(timeKey);
		// A key in paths with no group entry makes itemList null, and this call throws.
		currentHolder.countText.setText("(" + itemList.size() + ")");

		Bitmap bitmap = bitmapCache.get(timeKey);
		if(bitmap != null)
		{
			currentHolder.progressBar.setVisibility(View.GONE);
			currentHolder.thumbnail.setImageBitmap(bitmap);
		}
		
		if(hideProgress)
			currentHolder.progressBar.setVisibility(View.GONE);

		return convertView;
	}

	/**
	 * Each call starts a new thread that rescans the current paths; setPaths and setGroups do not
	 * start one themselves.
	 */
	public void loadThumbnails()
	{
		new ThumbnailThread(this).start();
	}

	public void setDisplayMode(int mode)
	{
		displayMode = mode;
	}
	
	public void setHideProgress(boolean hideProgress)
	{this.hideProgress = hideProgress;}
	public void setPaths(List<String> paths)
	{this.paths = paths;}
	
	public void setGroups(Map<String, ArrayList<String>> groups)
	{this.groups = groups;}

	private class PictureViewHolder
	{
		ImageView thumbnail;
		TextView countText;
		TextView timeText;
		ProgressBar progressBar;
	}
}
