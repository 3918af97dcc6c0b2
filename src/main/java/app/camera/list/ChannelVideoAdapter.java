/*
 * Supplies one cell per NVR channel for the recorded-video list, showing a fixed default video
 * image, a numbered channel label and a per-channel video count read from the shared preferences
 * file named videosum. The count key joins the channel's did, the text videosum and the position,
 * so a channel with did AB at position 2 reads the key ABvideosum2, and a missing key shows (0).
 * As in the picture adapter, the row count is taken once in the constructor and each row indexes
 * the camera's channel array.
 */
package app.camera.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.samplesep2p_appsdk.CamObj;

import homeguard.p2pwificam.client.R;

public class ChannelVideoAdapter extends BaseAdapter
{
	final public int modeOne =1;
	final public int modeTwo =2;
	/**
	 * modeOne shows the count and arrow on every row; modeTwo hides the count and shows the arrow
	 * only for certain product series and device types.
	 */
	public int displayMode = modeOne;
	
	private LayoutInflater inflater = null;	//布局管理器
	private Context context = null;
	/**
	 * Public and reassigned on each getView call, so after a pass it refers to the holder of the
	 * last row bound, not to any particular channel.
	 */
	public ChannelVideoViewHolder currentHolder = null;
	private boolean hideProgress = false;
	CamObj camObj = null;
	/**
	 * The NVR's channel count, as ChannelPicAdapter reads it (0 while the NVR has not told it).
	 */
	public int channelCount =4;	//the default count of video
	
	public ChannelVideoAdapter(Context context, CamObj obj) {
		this.context = context;
		this.camObj = obj;
		channelCount = obj.getNVRMaxChannelNum();
		inflater = LayoutInflater.from(context);
	}
	
	public void setHideProgress(boolean hideProgress)
	{this.hideProgress = hideProgress;}

	@Override
	public int getCount() {
		return channelCount;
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
		if(convertView == null)
		{
			convertView = inflater.inflate(R.layout.channel_video_item, null);
			currentHolder = new ChannelVideoViewHolder();
			currentHolder.nameText = (TextView)convertView.findViewById(R.id.videochannel_did);
			currentHolder.countText = (TextView)convertView.findViewById(R.id.videochannel_num);
			currentHolder.picture = (ImageView)convertView.findViewById(R.id.pic);
			currentHolder.videoFlag = (ImageView)convertView.findViewById(R.id.video_flag);
			currentHolder.progressBar = (ProgressBar)convertView.findViewById(R.id.progressBar1);
			currentHolder.frame = convertView.findViewById(R.id.frame);
			currentHolder.arrowIcon = (ImageView)convertView.findViewById(R.id.videochannelarrow);
			convertView.setTag(currentHolder);
		}
		else
		{
			currentHolder = (ChannelVideoViewHolder)convertView.getTag();
		}
		
		camObj.m_nvrChannelObj[position].getBmp();
		
		//始终显示默认视频图片
		currentHolder.picture.setImageResource(R.drawable.video_default);
		if(hideProgress)
		{
			currentHolder.progressBar.setVisibility(View.GONE);
		}
		String did = camObj.m_nvrChannelObj[position].getDid();
		String name = camObj.m_nvrChannelObj[position].getName();
		int nStatus = camObj.m_nvrChannelObj[position].getStatus();
		int m_nDeviceType = camObj.m_nvrChannelObj[position].getM_nDeviceType();
		SharedPreferences sp = context.getSharedPreferences("videosum", Context.MODE_APPEND);
		int sumvideo = sp.getInt(did+"videosum"+position, 0);
		// A recycled view keeps its video flag and frame as the previous row left them, since only
		// the image, texts, arrow and, when hideProgress is set, the progress bar are reset here.
		currentHolder.countText.setText("("+sumvideo+")");
		String channelstr = context.getResources().getString(R.string.channel)+"_"+(position + 1);
		currentHolder.nameText.setText(channelstr);
		
		switch(displayMode){
		case modeOne:
			currentHolder.countText.setVisibility(View.VISIBLE);
			currentHolder.arrowIcon.setVisibility(View.VISIBLE);
			
			break;
		case modeTwo:
			currentHolder.countText.setVisibility(View.GONE);
			//仅X1、X2、M2系列且设备类型为0时显示箭头
			if (camObj.getProductSeriesStr().equals("X1")
					|| camObj.getProductSeriesStr().equals("X2")
					|| camObj.getProductSeriesStr().equals("M2")) {
				// Outside these three series, or for a nonzero device type, the arrow is hidden,
				// so in modeTwo only a device type of 0 in one of these series shows it.
				if (m_nDeviceType == 0) {
					currentHolder.arrowIcon.setVisibility(View.VISIBLE);
				} else {
					currentHolder.arrowIcon.setVisibility(View.GONE);
				}
			} else {
				currentHolder.arrowIcon.setVisibility(View.GONE);
			}

			break;
		}
		return convertView;
	}
	
	private class ChannelVideoViewHolder
	{
		TextView nameText;
		TextView countText;
		ImageView picture;
		ImageView videoFlag;
		ImageView arrowIcon;
		ProgressBar progressBar;
		View frame;
	}
}
