/*
 * Shows a list of setting names, one text row per string in the given list, reusing row views
 * through a tag holder.
 */
package app.camera.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import homeguard.p2pwificam.client.R;

import java.util.ArrayList;
import java.util.List;

public class SettingListAdapter extends BaseAdapter
{
	private LayoutInflater inflater = null;
	private Context context = null;
	private List<String> items = new ArrayList<String>();
	
	public SettingListAdapter(Context context, List<String> items) {
		this.context = context;
		// Keeps the caller's list itself, so later changes to it appear once the list is told to
		// redraw.
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Returns null here and 0 as every id, so click handlers must use the position to find the
	 * setting.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SettingViewHolder viewHolder = null;
		//如果缓存convertView为空，则需要创建View  
		if(convertView == null)
		{
			viewHolder = new SettingViewHolder();
			convertView = inflater.inflate(R.layout.setting_list_item, null);
			viewHolder.nameText = (TextView)convertView.findViewById(R.id.settingName);
			viewHolder.iconView = (ImageView)convertView.findViewById(R.id.settingImg);
			(convertView).setTag(viewHolder);
		}else{
			viewHolder = (SettingViewHolder)convertView.getTag();
		}
		// Only the name is bound; the icon view is looked up but left as the layout defines it.
		viewHolder.nameText.setText(items.get(position));
		return convertView;
	}

	public final class SettingViewHolder{
		public ImageView iconView;
		public TextView nameText;
	}
}
