/*
 * Lists local videos grouped by a time key, reusing the picture row layout with the play icon
 * shown, the group size as a bare count and a square thumbnail area. The constructor starts a
 * VideoThumbnailThread, which stores whatever loadBitmap returns for each group's first file and
 * signals refreshHandler to redraw. Because loadBitmap returns null, every cache entry is null,
 * and rows keep whatever image the layout or a recycled view already holds.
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

public class LocalVideoAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private int displayMode = 0;
	private VideoViewHolder currentHolder = null;
	/**
	 * Set by the handler on the final message but not read by getView, which hides the progress
	 * bar on every row regardless.
	 */
	boolean hideProgress = false;
	HashMap<String, Bitmap> bitmapCache = null;
	List<String> paths;
	Map<String, ArrayList<String>> groups;
	private int size;
	/**
	 * Bound to the constructing thread's looper, as in the picture adapter.
	 */
	Handler refreshHandler = new VideoRefreshHandler(this);

	public LocalVideoAdapter(Context context, List<String> paths, Map<String, ArrayList<String>> groups, int size)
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
			currentHolder = new VideoViewHolder();
			currentHolder.thumbnail = (ImageView)convertView.findViewById(R.id.img);
			currentHolder.countText = (TextView)convertView.findViewById(R.id.sum);
			currentHolder.timeText = (TextView)convertView.findViewById(R.id.time);
			currentHolder.playIcon = (ImageView)convertView.findViewById(R.id.playvideo);
			currentHolder.progressBar = (ProgressBar)convertView.findViewById(R.id.progressBar1);
			convertView.setTag(currentHolder);
		}
		else
		{
			currentHolder = (VideoViewHolder)convertView.getTag();
		}
		currentHolder.playIcon.setVisibility(View.VISIBLE);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
		currentHolder.thumbnail.setLayoutParams(params);
		currentHolder.progressBar.setVisibility(View.GONE);
		String timeKey = paths.get(position);
		List<String> itemList = groups.get(timeKey);
		currentHolder.timeText.setText(timeKey);
		// Unlike the picture list, the count has no parentheses, so a group of three shows 3.
		currentHolder.countText.setText(itemList.size() + "");
		
		Bitmap bitmap = bitmapCache.get(timeKey);
		if(bitmap != null)
		{
			currentHolder.thumbnail.setImageBitmap(bitmap);
		}
		
		return convertView;
	}

	/**
	 * Starts a fresh background pass over the current paths and groups each time it is called.
	 */
	public void loadThumbnails()
	{
		new VideoThumbnailThread(this).start();
	}
	public void setPaths(List<String> paths)
	{this.paths = paths;}
	
	public void setGroups(Map<String, ArrayList<String>> groups)
	{this.groups = groups;}
	
	// no video thumbnail is generated
	Bitmap loadBitmap(String path)
	{
		return null;
	}
	private class VideoViewHolder
	{
		ImageView thumbnail;
		TextView countText;
		TextView timeText;
		ImageView playIcon;
		ProgressBar progressBar;
	}
}
