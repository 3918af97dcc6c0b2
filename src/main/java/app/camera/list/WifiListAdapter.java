/*
 * Lists scanned Wi-Fi networks by SSID from an internal list filled by addItem and emptied by
 * clear. Row backgrounds depend on position so the list reads as one rounded group: the first row
 * gets the top-corner selector, the last row the bottom-corner one, and rows between get the plain
 * selector.
 */
package app.camera.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import camera.app.bean.WifiScanBean;

import homeguard.p2pwificam.client.R;

import java.util.ArrayList;

public class WifiListAdapter extends BaseAdapter {
	private Context context = null;
	private LayoutInflater inflater = null;
	private ArrayList<WifiScanBean> items = null;
	private WifiViewHolder holder = null;
	
	public WifiListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		items = new ArrayList<WifiScanBean>();
	}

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

	/**
	 * Empties the list without redrawing; callers call notifyDataSetChanged afterwards.
	 */
	public void clear(){
		items.clear();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = inflater.inflate(R.layout.search_wifi_dialog_item,null);
			holder = new WifiViewHolder();
			holder.nameView = (TextView)convertView.findViewById(R.id.search_wifi_name);
			convertView.setTag(holder);
		}else{
			holder = (WifiViewHolder)convertView.getTag();
		}
		// With 3 items, rows 0, 1 and 2 get top, middle and bottom; with one item, position 0
		// matches the top-corner branch first.
		if (items.size() == 0) {
			convertView.setBackgroundResource(R.drawable.listitem_one_pressed_selector);
		} else if (position == 0) {
			convertView.setBackgroundResource(R.drawable.listitem_pressed_top_corner_selector);
		} else if (position == items.size() - 1) {
			convertView.setBackgroundResource(R.drawable.listitem_pressed_bottom_corner_selector);
		} else {
			convertView.setBackgroundResource(R.drawable.listitem_pressed_selector);
		}
		WifiScanBean wifi = items.get(position);
		holder.nameView.setText(wifi.getSsid());
		
		return convertView;
	}

	public WifiScanBean getEntry(int position) {
		return items.get(position);
	}

	/**
	 * Appends without redrawing; callers call notifyDataSetChanged afterwards.
	 */
	public void addItem(WifiScanBean wifiBean) {
		items.add(wifiBean);
	}
	
	private class WifiViewHolder{
		TextView nameView;
	}
}
