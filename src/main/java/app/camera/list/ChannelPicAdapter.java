/*
 * Supplies one cell per NVR channel, each showing that channel's snapshot, its picture count and a
 * numbered channel label. The row count comes from the camera object's maximum channel number at
 * construction, and each row reads the matching entry of the camera's channel array, so that array
 * must hold at least that many entries. getView reads the display mode and the progress-hiding
 * flag on every call, so a caller changes them and then asks the list to redraw.
 */
package app.camera.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.samplesep2p_appsdk.CamObj;

import homeguard.p2pwificam.client.R;

public class ChannelPicAdapter extends BaseAdapter
{
	final public int modeOne =1;
	final public int modeTwo =2;
	/**
	 * Chooses which extras getView shows; any value other than modeOne or modeTwo leaves the count
	 * text and frame at whatever visibility the view already had.
	 */
	public int displayMode = modeOne;
	
	private LayoutInflater inflater = null;
	private Context context = null;
	private ChannelPicViewHolder currentHolder = null;
	private boolean hideProgress = false;
	CamObj camObj = null;
	public int channelCount =1;
	
	public ChannelPicAdapter(Context context, CamObj obj) {
		this.context = context;
		this.camObj = obj;
		// Read only here; a later change in channel number reaches the list only if a caller sets
		// channelCount and redraws.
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
			convertView = inflater.inflate(R.layout.channel_pic_item, null);
			currentHolder = new ChannelPicViewHolder();
			currentHolder.nameText = (TextView)convertView.findViewById(R.id.channel_show_name);
			currentHolder.countText = (TextView)convertView.findViewById(R.id.channel_pic_num);
			currentHolder.picture = (ImageView)convertView.findViewById(R.id.pic);
			currentHolder.progressBar = (ProgressBar)convertView.findViewById(R.id.progressBar1);
			currentHolder.frame = convertView.findViewById(R.id.frame);
			convertView.setTag(currentHolder);
		}
		else
		{
			currentHolder = (ChannelPicViewHolder)convertView.getTag();
		}
		CamObj channel = camObj.m_nvrChannelObj[position];
		Bitmap bmp = channel.getBmp();
		int sumpic = channel.getSumPic();
		// With no bitmap the progress bar keeps its current visibility unless hideProgress hides
		// it below.
		if(bmp!=null){
			currentHolder.progressBar.setVisibility(View.GONE);
			BitmapDrawable db = new BitmapDrawable(bmp);
			currentHolder.picture.setBackgroundDrawable(db);
		}else{
			currentHolder.picture.setBackgroundResource(R.drawable.picture_default);
		}
		if(hideProgress)
			currentHolder.progressBar.setVisibility(View.GONE);
		
		currentHolder.countText.setText("("+sumpic+")");
		// Labels are one-based, so position 0 shows the channel string followed by _1.
		String channelstr = context.getResources().getString(R.string.channel)+"_"+(position + 1);
		currentHolder.nameText.setText(channelstr);
		switch(displayMode){
		case modeOne:
			currentHolder.countText.setVisibility(View.VISIBLE);
			currentHolder.frame.setVisibility(View.VISIBLE);
			
			break;
		case modeTwo:
			currentHolder.countText.setVisibility(View.GONE);
			currentHolder.frame.setVisibility(View.GONE);
			
			break;
		}
		return convertView;
	}
	
	private class ChannelPicViewHolder
	{
		TextView nameText;
		TextView countText;
		ImageView picture;
		ProgressBar progressBar;
		View frame;
	}
	
	

}
