/*
 * Shows the app's camera list, read from the static IpcamClientActivity.cameraList, with each
 * row's snapshot, picture count, name, device id, status text and NVR label. The mode field picks
 * the normal or edit layout: normal shows the snapshot frame and picture count, while edit hides
 * them and shows the connection status. Because rows are recycled, each bind sets the visibilities
 * it relies on instead of trusting a row's old state.
 */
package app.camera.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.samplesep2p_appsdk.CamObj;

import homeguard.p2pwificam.client.R;

import obvarex.p2pwificam.client.IpcamClientActivity;

import java.util.ArrayList;

public class CameraListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	public CameraViewHolder holder;
	private boolean editing = false; // in edit mode?
    public final int normalMode = 1;
    public final int editMode = 2;
    /**
     * Holds normalMode or editMode; any other value matches neither case, so those visibilities
     * stay as the recycled row had them.
     */
    public int mode = normalMode; // setting the mode
    
	public CameraListAdapter(Context context, ArrayList<CamObj> objs) {
		this.context = context;		
		inflater = LayoutInflater.from(context);
	}
	
	public void setEditing(boolean editing){
		this.editing = editing;
	}

	@Override
	public int getCount() {
		// Count and rows both come from the shared static list, so changes to that list appear on
		// the next redraw.
		return IpcamClientActivity.cameraList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	public CamObj getCamObj(int position) {
		return IpcamClientActivity.cameraList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = inflater.inflate(R.layout.video_only_listitem, null);
			holder = new CameraViewHolder();
			holder.nameView = (TextView)convertView.findViewById(R.id.tv_name);
			holder.didView = (TextView)convertView.findViewById(R.id.tv_did);
			holder.statusView = (TextView)convertView.findViewById(R.id.tv_status);
			holder.picNumView = (TextView)convertView.findViewById(R.id.tv_pic_num);
			holder.picView = (ImageView)convertView.findViewById(R.id.video_pic);
			holder.flagView = (ImageView)convertView.findViewById(R.id.video_flag);
                  holder.progressBar=(ProgressBar) convertView.findViewById(R.id.progressBar1);
			holder.frameView = convertView.findViewById(R.id.frame);
			holder.arrowView = (ImageView)convertView.findViewById(R.id.arrow);
			holder.nvrView = (TextView) convertView.findViewById(R.id.isIpcorNvr);
			convertView.setTag(holder);
		}else{
			holder = (CameraViewHolder)convertView.getTag();
		}
		// Hidden on every bind so a spinner left on a recycled row does not carry over.
		holder.progressBar.setVisibility(View.GONE);
		CamObj camera = IpcamClientActivity.cameraList.get(position);
		holder.picView.setImageBitmap(camera.getBmp());
		// Shown in brackets; for example, 5 becomes "(5)".
		int picNum = camera.getnSum();
	    holder.flagView.setVisibility(View.GONE);
	    if(editing){
			holder.progressBar.setVisibility(View.GONE);
		}
	    holder.picNumView.setText("(" + picNum + ")");

		String did = camera.getDid();
		String name = camera.getName();
		// Starts as the connecting text, which the switch below replaces for known codes.
		int msg = R.string.pppp_status_connecting;
        int status=camera.getStatus();
		int m_nDeviceType = camera.getM_nDeviceType();
		// Maps the camera's status code to a string resource; codes not listed, such as 0, fall to
		// the connecting text.
		switch (status) {
		case 3:
			msg = R.string.pppp_status_connect_failed;
			break;
		case 4:
			msg = R.string.pppp_status_disconnect;
			break;
		case 5:
			msg = R.string.pppp_status_invalid_id;
			break;
		case 6:
			msg = R.string.device_not_on_line;
			break;
		case 7:
			msg = R.string.pppp_status_connect_timeout;
			break;
		case 8:
			msg = R.string.pppp_status_connect_log_errer;
			break;
		case 10: // 链接数过多
			msg = R.string.pppp_status_exceedmaxuser;
			break;
		case 11:
			msg = R.string.pppp_status_online;
			break;
		case 16777215:
			msg = R.string.pppp_status_unknown;
			break;
		default:
			msg = R.string.pppp_status_connecting;
			break;
		}

		holder.statusView.setText(context.getResources().getString(msg));
		holder.didView.setText(did);
		holder.nameView.setText(name);
		// Device type 1 gets the "NVR" label and hides the arrow; other types clear the label so a
		// recycled row does not keep it.
		if (m_nDeviceType == 1) {
			holder.nvrView.setText("NVR");
			holder.arrowView.setVisibility(View.GONE);
		} else {
			holder.nvrView.setText("");
		}
		// Runs after the NVR check, so in normal mode the arrow ends up visible for every row, NVR
		// rows included.
		switch(mode){
		case normalMode:
			 holder.picNumView.setVisibility(View.VISIBLE);
             holder.frameView.setVisibility(View.VISIBLE);
             holder.statusView.setVisibility(View.GONE);
             holder.arrowView.setVisibility(View.VISIBLE);
			break;
		case editMode:
			 holder.frameView.setVisibility(View.GONE);
	         holder.picNumView.setVisibility(View.GONE);
	         holder.statusView.setVisibility(View.VISIBLE);
	         // In edit mode the arrow shows only for product series X1, M2 or X2 with a device
	         // type other than 1; every other row hides it.
	         if(!camera.getProductSeriesStr().equals("X1") && !camera.getProductSeriesStr().equals("M2") && !camera.getProductSeriesStr().equals("X2")){
				holder.arrowView.setVisibility(View.GONE);
	         }else if(m_nDeviceType==1){
				holder.arrowView.setVisibility(View.GONE);
	         }else{
				holder.arrowView.setVisibility(View.VISIBLE);
	         }
			break;
		}
		return convertView;
	}
	
	/**
	 * Takes effect only when the list is redrawn, for example after notifyDataSetChanged.
	 */
	public void setMode(int mode){
		this.mode = mode;
	}

	/**
	 * Cached view lookups for one row, stored as the row's tag.
	 */
	private class CameraViewHolder {
		TextView nameView;
		TextView didView;
		TextView statusView;
		TextView picNumView;
		ImageView picView;
		ImageView flagView;
		ProgressBar progressBar;
		View frameView;
		ImageView arrowView;
		TextView nvrView;
	}
}
