/*
 * Feeds a Gallery with one ImageView per entry of the static ShowLocalPictureActivity.pictureList.
 * The list is read on every call, so the count and the items follow any change to it. Each entry
 * must hold a "path" string, and getView decodes that file at half size into a recycled or new
 * full-size view.
 */
package obvarex.p2pwificam.client;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * One full-screen picture per entry of ShowLocalPictureActivity.pictureList.
 */
class ShowLocalPictureAdapter extends BaseAdapter {
	/**
	 * Serves as the Context for the ImageViews that getView builds.
	 */
	final ShowLocalPictureActivity activity;

	ShowLocalPictureAdapter(ShowLocalPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return ShowLocalPictureActivity.pictureList.size();
	}

	@Override
	public Object getItem(int position) {
		return ShowLocalPictureActivity.pictureList.get(position);
	}

	/**
	 * The id follows the file, so the gallery reports a new selection when a delete moves the next
	 * picture into the same position.
	 */
	@Override
	public long getItemId(int position) {
		return ShowLocalPictureActivity.pictureList.get(position).get("path").hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		// Only a new view needs its layout and scale type set; a recycled one keeps them and just
		// gets a new bitmap.
		if (imageView == null) {
			imageView = new ImageView(activity);
			imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Half width and height keeps a full-screen picture within memory.
		options.inSampleSize = 2;
		imageView.setImageBitmap(BitmapFactory.decodeFile((String) ShowLocalPictureActivity.pictureList.get(position).get("path"), options));
		return imageView;
	}
}
