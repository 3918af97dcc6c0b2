/*
 * Shows a settings list in which each row pairs a name with an icon resource taken from the same
 * index of two parallel sources. The row count comes from names, so the icon array needs at least
 * as many entries as there are names.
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

public class BatterySettingAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Context context = null;
	private List<String> names = new ArrayList<String>();
	/**
	 * Drawable resource ids, read by position alongside names.
	 */
	private int[] icons;

	public BatterySettingAdapter(Context context, List<String> names, int[] images) {
		this.context = context;
		this.names = names;
		this.icons = images;
		inflater = LayoutInflater.from(context);
	}

	public final class BatteryViewHolder {
		public TextView nameView;
		public ImageView iconView;
	}

	@Override
	public int getCount() {

		return names.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows carry no item object or id: getItem gives null and getItemId gives 0 for every
		// position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		BatteryViewHolder holder = null;
		if (convertView == null) {
			holder = new BatteryViewHolder();
			
			convertView = inflater.inflate(R.layout.batterysetting_list_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.bs_setting_name);
			holder.iconView = (ImageView) convertView.findViewById(R.id.bs_setting_icon);
			convertView.setTag(holder);
		} else {
			holder = (BatteryViewHolder) convertView.getTag();
		}
		// Set on every bind, so new and recycled rows get the same pressed-state background.
		convertView.setBackgroundResource(R.drawable.listitem_pressed_selector);

		holder.nameView.setText(names.get(position));
		// Throws ArrayIndexOutOfBoundsException if icons has fewer entries than names at this
		// position.
		holder.iconView.setImageResource(icons[position]);

		return convertView;
	}

}
