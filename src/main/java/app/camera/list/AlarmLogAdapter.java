/*
 * Lists alarm log entries, each row showing the camera name, content and creation time, from a
 * list filled through addLog and emptied by clear. The list is a static field, so every instance
 * reads and writes the same entries, and constructing an adapter replaces that shared list with an
 * empty one. Long-pressing a row's content shows a toast with that row's position.
 */
package app.camera.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import camera.app.bean.AlarmLogBean;

import homeguard.p2pwificam.client.R;

import java.util.ArrayList;

public class AlarmLogAdapter extends BaseAdapter{
	private Context context = null;
	private LayoutInflater inflater;
	/**
	 * Static and public, so all instances and other classes share one list; each constructor call
	 * resets it to empty.
	 */
	public static ArrayList<AlarmLogBean> logs = null;
	
	public AlarmLogAdapter(Context context) {
		this.logs = new ArrayList<AlarmLogBean>();
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return logs.size();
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
		AlarmLogViewHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.alarmlog_listitem, null);
			holder = new AlarmLogViewHolder();
			holder.camNameView = (TextView)convertView.findViewById(R.id.alarm_log_cam_name);
			holder.contentView = (TextView)convertView.findViewById(R.id.alarm_log_content);
			holder.timeView = (TextView)convertView.findViewById(R.id.alarm_log_time);
			convertView.setTag(holder);
		}
		else{
			holder = (AlarmLogViewHolder)convertView.getTag();
		}
		AlarmLogBean log = logs.get(position);
		holder.contentView.setText(log.getContent());
		holder.timeView.setText(log.getCreateTime());
		holder.camNameView.setText(log.getCamName());
		// A new listener on every bind keeps the position correct when a recycled row is shown for
		// a different entry.
		PositionLongClickListener listener = new PositionLongClickListener(position);
		holder.contentView.setOnLongClickListener(listener);
		return convertView;
	}
	
	/**
	 * Appends without redrawing; callers call notifyDataSetChanged afterwards for the list to show
	 * the new entry.
	 */
	public void addLog(AlarmLogBean log){
		logs.add(log);
	}

	public void clear(){
		logs.clear();
	}
	
	private class AlarmLogViewHolder{
		TextView camNameView;
		TextView contentView;
		TextView timeView;
	}
	
	private class PositionLongClickListener implements View.OnLongClickListener{
		private int position=0;
		
		public PositionLongClickListener(int pos){
			this.position = pos;
		}
		@Override
		public boolean onLongClick(View v) {
			Toast.makeText(context, "position:"+position, Toast.LENGTH_LONG).show();
			// Returning false leaves the long press unconsumed, so other handlers still receive
			// it.
			return false;
		}
	}



}
