/*
 * Lists record files, each row showing the file's URL, name and formatted date, from a list held
 * as given. In editing mode each row swaps its arrow for a select icon whose image follows the
 * file's selected flag; tapping that icon runs CheckClickListener, which flips the flag and
 * redraws. files and editing are package-private so that listener can read and change them.
 */
package app.camera.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import camera.app.bean.FileBean;

import homeguard.p2pwificam.client.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RecordCheckAdapter extends BaseAdapter{
	/**
	 * Held as given, not copied; CheckClickListener writes selection flags into these entries.
	 */
	List<FileBean> files = null;
	private LayoutInflater inflater = null;
	private int index = 0;
	/**
	 * Changed by setEditing, but rows change only after the list is redrawn, for example with
	 * notifyDataSetChanged.
	 */
	boolean editing = false;

	public RecordCheckAdapter(Context context, List<FileBean> files, int position) {
		this.files = files;
		inflater = LayoutInflater.from(context);
		this.index = position;
	}

	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public Object getItem(int position) {
		return files.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	class RecordViewHolder{
		private TextView nameView = null;
		private TextView spareView = null;
		private TextView timeView = null;
		private TextView sizeView = null;
		private LinearLayout layout=null;
		private ImageView arrowView;
		private ImageView selectView = null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordViewHolder holder = null;
		final FileBean file = files.get(position);
		if(convertView == null){
			holder = new RecordViewHolder();
			convertView = inflater.inflate(R.layout.all_load_list_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.file_name);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.loaded_linear_camer);
			holder.timeView = (TextView) convertView.findViewById(R.id.file_time);
			holder.sizeView = (TextView) convertView.findViewById(R.id.file_size);
			holder.arrowView = (ImageView)convertView.findViewById(R.id.iv_arrow);
			holder.selectView = (ImageView)convertView.findViewById(R.id.iv_select);
			convertView.setTag(holder);
		}else{
			holder = (RecordViewHolder) convertView.getTag();
		}
		
		// Both branches set both views, so a recycled row never keeps the wrong icon from its
		// previous position.
		if(editing){
			holder.arrowView.setVisibility(View.GONE);
			holder.selectView.setVisibility(View.VISIBLE);
			if(file.selected){
				holder.selectView.setImageResource(R.drawable.del_hook);
			}else{
				holder.selectView.setImageResource(R.drawable.un_del_hook);
			}
		}else{
			holder.arrowView.setVisibility(View.VISIBLE);
			holder.selectView.setVisibility(View.GONE);
		}
		
		// A fresh listener per bind ties the icon to this position and file; it does nothing
		// unless editing is on.
		holder.selectView.setOnClickListener(new CheckClickListener(this, position, file));
		
		if (position < files.size()) {
			// getUrl goes into the name view and getFileName into the size view.
			holder.nameView.setText(file.getUrl());
			holder.sizeView.setText(file.getFileName());
			holder.timeView.setText(formatDate(file.getDate()));
		}
		return convertView;
	}
	
	private String formatDate(Date date){
		// A new formatter on each call, so no SimpleDateFormat instance is shared; the output is
		// the date, two spaces, then the 24-hour time.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
		return sdf.format(date);
	}
	
	public void setEditing(boolean editing){
		this.editing = editing;
	}

	
}
