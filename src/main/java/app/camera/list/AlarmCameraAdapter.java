/*
 * Shows a list of cameras, one row per CamObj with its name and device id, backed by the list
 * passed to the constructor. Rows are reused through a view holder kept as each row's tag, and
 * getCamera hands callers the CamObj behind a row.
 */
package app.camera.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.samplesep2p_appsdk.CamObj;

import homeguard.p2pwificam.client.R;

import java.util.ArrayList;

public class AlarmCameraAdapter extends BaseAdapter {
	/**
	 * Held as given, not copied, so changes the caller makes to this list appear once the list is
	 * redrawn.
	 */
	private ArrayList<CamObj> cameras = null;
	private LayoutInflater inflater;
	private AlarmCameraViewHolder holder;
	
	public AlarmCameraAdapter(Context context, ArrayList<CamObj> cameras) {
		this.cameras = cameras;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return cameras.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position number itself; callers that need the camera use getCamera.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated and its views looked up once; a recycled row gets its holder back
		// from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.alarmactivity_listitem, null);
			holder= new AlarmCameraViewHolder();
			holder.nameView = (TextView)convertView.findViewById(R.id.tv_name);
		    holder.didView = (TextView)convertView.findViewById(R.id.tv_did);
			convertView.setTag(holder);
		} 
		else {
			holder = (AlarmCameraViewHolder)convertView.getTag();
		}
		
		CamObj camera = cameras.get(position);
		holder.nameView.setText(camera.getName());
		holder.didView.setText(camera.getDid());
		return convertView;
	}
	
	public CamObj getCamera(int position){
		return cameras.get(position);
	}
	
	private class AlarmCameraViewHolder{
		TextView nameView;
		TextView didView;
	}

}
