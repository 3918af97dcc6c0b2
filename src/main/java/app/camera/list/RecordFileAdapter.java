/*
 * Lists the recorded files of one camera from IpcamClientActivity.cameraList, chosen by index when
 * the adapter is built. Each row shows the last segment of the path from getGateway, a size from
 * getDhcpEnable shown in MB, and a duration from getHttpPort formatted by formatDuration. The row
 * at selectedPosition gets a highlight background; every other row is transparent.
 */
package app.camera.list;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.samplesep2p_appsdk.CamObj;

import camera.app.bean.NetworkBean;

import homeguard.p2pwificam.client.R;

import obvarex.p2pwificam.client.IpcamClientActivity;

import java.text.DecimalFormat;
import java.util.List;

public class RecordFileAdapter extends BaseAdapter{
	private TextView nameView = null;
	private TextView durationView = null;
	private TextView timeView = null;
	private TextView sizeView = null;

	private TextView videoSizeView;
	private LayoutInflater inflater = null;
	private LinearLayout cameraLayout = null;
	private int selectedIndex = 0;
	/**
	 * Read once in the constructor to pick the camera, so it must be a valid index into
	 * cameraList.
	 */
	private int cameraIndex = -1;
	private CamObj camera = null;
	private Context context = null;
	List<NetworkBean> recordFiles = null;
	/**
	 * -1 highlights no row; set by setSelectedPosition and applied on the next redraw.
	 */
	private int selectedPosition = -1;
	
	public RecordFileAdapter(Context context, int cameraIndex, int groupPosition){
		this.context = context;
		this.cameraIndex = cameraIndex;
		inflater = LayoutInflater.from(context);
		this.selectedIndex = groupPosition;
		camera = IpcamClientActivity.cameraList.get(cameraIndex);
		// getCount and getView read this list just as the camera returned it.
		recordFiles = camera.getRecFileInfoList();
	}
	
	/**
	 * Splits seconds into hours, minutes and seconds of two digits each: 3725 gives 1, 2 and 5, so
	 * "01:02:05"; zero or negative gives "00:00:00".
	 */
	public static String formatDuration(final int nSecond) {
	    if(nSecond <= 0)      return "00:00:00";
	    String sDur = "";
	    int nHour = nSecond / 3600;
	    int nMinute = (nSecond % 3600) / 60;
	    int nSec = nSecond % 60;
	    sDur = String.format("%02d:%02d:%02d", nHour, nMinute, nSec);
	    return sDur;		
	}
	
	public void setSelectedPosition(int position){
    	selectedPosition = position;
    }
	 
	@Override
	public int getCount() {
		return recordFiles.size();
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
		// Inflates a new row on every call and ignores convertView, so the view fields refer only
		// to the row most recently built.
		convertView = inflater.inflate(R.layout.test, null);
		nameView = (TextView) convertView.findViewById(R.id.file_name);
		cameraLayout = (LinearLayout) convertView.findViewById(R.id.loaded_linear_camer);

		timeView = (TextView) convertView.findViewById(R.id.file_time);
		sizeView = (TextView) convertView.findViewById(R.id.file_size);

		videoSizeView = (TextView) convertView.findViewById(R.id.videofilesize);

		if (recordFiles.size() > 0) {
			if (recordFiles.get(position) != null) {
			

				String sPath = recordFiles.get(position).getGateway();
				// Shows the text after the last '/', so "a/b/c.mp4" gives "c.mp4"; a path with no
				// '/' leaves the name blank.
				int index = sPath.lastIndexOf('/');
				if(index>= 0)
					nameView.setText(sPath
							.substring(index+ 1));
				else{
					nameView.setText("");
				}
				
				// Divides by 1024 and formats to two decimals; for example, 1536 gives "1.50MB".
				float fSize = recordFiles.get(position).getDhcpEnable() / 1024.0f;
				DecimalFormat df = new DecimalFormat("0.00");
				String size = df.format(fSize);
				sizeView.setText(size+"MB");

				timeView.setText(formatDuration(recordFiles.get(position).getHttpPort()));

			}
		}
		// Only the row whose position equals selectedPosition gets the grid_bg drawable.
		if(position == selectedPosition){
        	convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.grid_bg));
        }else{
        	convertView.setBackgroundColor(Color.TRANSPARENT);
        }
		return convertView;
	}
}
