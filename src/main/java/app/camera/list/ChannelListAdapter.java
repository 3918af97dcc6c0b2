/*
 * Draws one row per element of MoreChannelViewActivity.channelOnline, reading the activity's array
 * on every bind. To update a row's text, the activity flips the entry and calls
 * notifyDataSetChanged.
 */
package app.camera.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import homeguard.p2pwificam.client.R;

import obvarex.p2pwificam.client.MoreChannelViewActivity;

/**
 * Rows of the NVR channel view's side list: one per tile, each showing whether that channel is
 * playing (the activity's channelOnline). A tap on a row starts or stops the channel.
 */
public class ChannelListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private MoreChannelViewActivity activity;

	public ChannelListAdapter(Context context, MoreChannelViewActivity activity) {
		this.context = context;
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The row count follows the array's length, so the activity decides how many channels are
		// listed.
		return activity.channelOnline.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No view holder here: both text views are looked up on every bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.more_channel_listitem, null);
		}
		TextView nameView = (TextView) convertView.findViewById(R.id.channel_item_name);
		TextView stateView = (TextView) convertView.findViewById(R.id.channel_item_state);
		// Rows count from 1, as the tile labels do.
		nameView.setText(context.getResources().getString(R.string.channel) + (position + 1));
		// The label is the channel string with the number appended directly, so position 0 shows
		// that string followed by "1", with no space added.
		if (activity.channelOnline[position]) {
			stateView.setText(R.string.channel_playing);
		} else {
			stateView.setText(R.string.channel_stopped);
		}
		return convertView;
	}
}
