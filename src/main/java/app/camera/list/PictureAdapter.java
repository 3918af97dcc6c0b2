/*
 * Lists the cameras of a caller-owned list, one row per CamObj, with its bitmap, name and picture
 * count. Each bind reuses the tag holder of a recycled view. A row's progress bar stays as the
 * layout inflates it until the camera has a bitmap or hideProgress is set. The caller changes the
 * cameras or the flag and then notifies the adapter to redraw.
 */
package app.camera.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.samplesep2p_appsdk.CamObj;

import homeguard.p2pwificam.client.R;

import java.util.ArrayList;

/**
 * List adapter of the pictures tab: one row per camera with its name, its number of local pictures
 * and its first picture as a thumbnail.
 */
public class PictureAdapter extends BaseAdapter
{
	/**
	 * 1 = pictures on the phone, 2 = pictures on the camera.
	 */
	private int pictureState = 1;

	private LayoutInflater inflater = null;
	/**
	 * Reassigned on every getView call and used only within that call.
	 */
	private PictureViewHolder currentHolder = null;
	private boolean hideProgress = false;
	/**
	 * Held by reference, so the rows follow changes made to the caller's list once the adapter is
	 * notified.
	 */
	ArrayList<CamObj> cameras = null;

	public PictureAdapter(Context context, ArrayList<CamObj> cameras) {
		this.cameras = cameras;
		inflater = LayoutInflater.from(context);
	}

	public int getPictureState()
	{return pictureState;}

	public void setHideProgress(boolean hideProgress)
	{this.hideProgress = hideProgress;}

	@Override
	public int getCount() {
		return cameras.size();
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
			convertView = inflater.inflate(R.layout.picture_listitem, null);
			currentHolder = new PictureViewHolder();
			currentHolder.nameText = (TextView)convertView.findViewById(R.id.picture_camera_name);
			currentHolder.countText = (TextView)convertView.findViewById(R.id.picture_camera_num);
			currentHolder.picture = (ImageView)convertView.findViewById(R.id.pic);
			currentHolder.progressBar = (ProgressBar)convertView.findViewById(R.id.progressBar1);
			convertView.setTag(currentHolder);
		}
		else
		{
			currentHolder = (PictureViewHolder)convertView.getTag();
		}
		CamObj camObj = cameras.get(position);
		Bitmap bmp = camObj.getBmp();
		// A camera with a bitmap hides the progress bar; without one, the placeholder is drawn and
		// the bar is left as it is.
		if(bmp != null){
			currentHolder.progressBar.setVisibility(View.GONE);
			currentHolder.picture.setImageBitmap(bmp);
		}else{
			currentHolder.picture.setImageResource(R.drawable.picture_default);
		}
		// Once set, this hides the bar on every row, whether or not a bitmap exists.
		if(hideProgress)
			currentHolder.progressBar.setVisibility(View.GONE);

		currentHolder.nameText.setText(camObj.getName());
		// The count goes in parentheses: a camera with 5 pictures shows "(5)".
		currentHolder.countText.setText("(" + camObj.getSumPic() + ")");
		return convertView;
	}

	private class PictureViewHolder
	{
		TextView nameText;
		TextView countText;
		ImageView picture;
		ProgressBar progressBar;
	}
}
