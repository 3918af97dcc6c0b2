/*
 * Holds a grid's items as a list of maps that a loader fills one file at a time through
 * setThumbnail. The screen reads them through getItems and marks a selection by setting a map's
 * status. deleteSelected removes both the chosen files and their maps, and refresh empties the
 * list before a reload. The mutators are synchronized on the adapter, but the caller still has to
 * call notifyDataSetChanged for the grid to redraw.
 */
package app.camera.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import homeguard.p2pwificam.client.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Grid adapter of one camera's pictures or clips of one date. Each item is a map with "path", a
 * "status" of 0 (unselected) or 1 (selected) and the "bitmap" thumbnail (null for clips).
 */
public class CameraPicAdapter extends BaseAdapter
{
	final public int modePicture = 1;
	final public int modeVideo = 2;
	/**
	 * The mode only decides which placeholder is drawn for an item whose bitmap is null.
	 */
	private int displayMode = modePicture;

	private LayoutInflater inflater = null;
	private String did = "";
	private ArrayList<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

	public CameraPicAdapter(Context context, String did) {
		this.did = did;
		inflater = LayoutInflater.from(context);
	}

	public void setDisplayMode(int mode)
	{displayMode = mode;}

	public ArrayList<Map<String, Object>> getItems()
	{return items;}

	/**
	 * Adds one grid item; called once per file, in the order of the files.
	 */
	public synchronized void setThumbnail(Bitmap bitmap, String path, int status)
	{
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("path", path);
		item.put("status", status);
		item.put("bitmap", bitmap);
		items.add(item);
	}

	public ArrayList<Map<String, Object>> getSelectedItems()
	{
		ArrayList<Map<String, Object>> selected = new ArrayList<Map<String, Object>>();
		// The returned list holds the same map objects as items, so changing one changes the grid
		// item too.
		for (int i = 0; i < items.size(); i++)
			if ((Integer) items.get(i).get("status") == 1)
				selected.add(items.get(i));
		return selected;
	}

	/**
	 * Deletes the files of the selected items and drops those items; returns the items left.
	 */
	public synchronized ArrayList<Map<String, Object>> deleteSelected()
	{
		// Walks backwards so that remove(i) shifts only items already checked. With [A selected, B
		// selected], a forward walk would move B to index 0 after removing A, and skip it.
		for (int i = items.size() - 1; i >= 0; i--)
		{
			Map<String, Object> item = items.get(i);
			if ((Integer) item.get("status") == 1)
			{
				// The item is dropped whether or not delete returns true.
				new File((String) item.get("path")).delete();
				items.remove(i);
			}
		}
		return items;
	}

	/**
	 * Drops every item, so the grid can be fed again.
	 */
	public synchronized void refresh()
	{items.clear();}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CameraPicViewHolder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.camera_pic_item, null);
			holder = new CameraPicViewHolder();
			holder.picture = (ImageView) convertView.findViewById(R.id.camera_pic_img);
			holder.selectMark = (ImageView) convertView.findViewById(R.id.camera_pic_select);
			holder.nameText = (TextView) convertView.findViewById(R.id.camera_pic_name);
			convertView.setTag(holder);
		}
		else
		{
			holder = (CameraPicViewHolder) convertView.getTag();
		}
		Map<String, Object> item = items.get(position);
		Bitmap bitmap = (Bitmap) item.get("bitmap");
		// A real thumbnail wins; otherwise the placeholder follows displayMode.
		if (bitmap != null)
			holder.picture.setImageBitmap(bitmap);
		else if (displayMode == modeVideo)
			holder.picture.setImageResource(R.drawable.video_default);
		else
			holder.picture.setImageResource(R.drawable.picture_default);
		String path = (String) item.get("path");
		// Shows the part after the last slash: "/sdcard/a/1.jpg" gives "1.jpg". A path with no
		// slash gives lastIndexOf -1, so substring(0) shows the whole path.
		holder.nameText.setText(path.substring(path.lastIndexOf("/") + 1));
		if ((Integer) item.get("status") == 1)
		{
			holder.selectMark.setVisibility(View.VISIBLE);
			holder.selectMark.setImageResource(R.drawable.del_hook);
		}
		else
		{
			// Set explicitly on every bind so a recycled view does not keep the mark of the item
			// it showed before.
			holder.selectMark.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class CameraPicViewHolder
	{
		ImageView picture;
		ImageView selectMark;
		TextView nameText;
	}
}
