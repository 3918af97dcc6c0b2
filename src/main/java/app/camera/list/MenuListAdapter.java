/*
 * Binds two parallel lists into menu rows through a view holder. When withCheckBox is set, every
 * row shows a checkbox backed by one shared preference, read on each bind and written on each
 * change.
 */
package app.camera.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import homeguard.p2pwificam.client.R;

import java.util.List;

/**
 * Menu rows of the More and About screens: a title and a detail text per row. With withCheckBox
 * the rows carry the "receive alarms" switch that IpcamClientActivity reads at start.
 */
public class MenuListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<String> titles;
	/**
	 * May be shorter than titles; rows past its end get an empty detail.
	 */
	private List<String> details;
	private boolean withCheckBox;

	public MenuListAdapter(Context context, List<String> titles, List<String> details, boolean withCheckBox) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.titles = titles;
		this.details = details;
		this.withCheckBox = withCheckBox;
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		return titles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.menu_list_item, null);
			holder = new MenuViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.menu_list_title);
			holder.detailView = (TextView) convertView.findViewById(R.id.menu_list_detail);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.menu_list_cbx);
			convertView.setTag(holder);
		} else {
			holder = (MenuViewHolder) convertView.getTag();
		}
		holder.titleView.setText(titles.get(position));
		holder.detailView.setText(position < details.size() ? details.get(position) : "");
		if (withCheckBox) {
			// Every row reads the same preference key, so all rows' checkboxes show the same
			// state.
			SharedPreferences prefs = context.getSharedPreferences("share_receive_alarm", Context.MODE_PRIVATE);
			holder.checkBox.setVisibility(View.VISIBLE);
			// The old listener is cleared before setChecked, so restoring the saved state on a
			// recycled row does not fire a listener and rewrite the preference.
			holder.checkBox.setOnCheckedChangeListener(null);
			// With nothing saved yet, the box shows as checked.
			holder.checkBox.setChecked(prefs.getBoolean("isreceive_baojing_check", true));
			holder.checkBox.setOnCheckedChangeListener(new ReceiveCheckListener());
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class MenuViewHolder {
		TextView titleView;
		TextView detailView;
		CheckBox checkBox;
	}

	private class ReceiveCheckListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// commit writes synchronously, so a later read of this preference sees the new value.
			context.getSharedPreferences("share_receive_alarm", Context.MODE_PRIVATE).edit()
					.putBoolean("isreceive_baojing_check", isChecked).commit();
		}
	}
}
