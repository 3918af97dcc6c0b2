/*
 * Shows up to 50 images as a grid of thumbnails, each with a caption built from its file name. The
 * constructor fixes the row count from the path list, and getView inflates a fresh item layout per
 * position, decodes a scaled-down bitmap from the path and fills in the caption.
 */
package obvarex.p2pwificam.client.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import homeguard.p2pwificam.client.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ImageGridAdapter extends BaseAdapter {
    public List<String> paths = null;
    public Vector<Boolean> checkedFlags = null;
    public List<String> pathList = null;
    private ImageView imageView = null;
    private TextView textView = null;
    private LayoutInflater inflater = null;
    public Vector<Boolean> selectedFlags = new Vector<>();
    private LinearLayout itemLayout = null;
    public ArrayList<Object> selectedItems = new ArrayList<>();
    /**
     * The grid never shows more than 50 rows; the constructor lowers this when there are fewer
     * paths, so 12 paths give 12 rows and 80 give 50. Set only in the constructor, so later
     * changes to the list do not change the count.
     */
    int itemCount = 50;

    public ImageGridAdapter(Context context, List<String> pathList) {
        this.inflater = LayoutInflater.from(context);
        this.pathList = pathList;
        if (pathList.size() < 50) {
            this.itemCount = pathList.size();
        }
    }

    @Override
    public int getCount() {
        return this.itemCount;
    }

    @Override
    public Object getItem(int position) {
        // The item is the boxed position, not the path.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Each file name must hold a date in characters 0 to 9, a time in 11 to 15 written with
        // underscores, and a label between '=' and '!'. Otherwise substring throws in the try
        // block and the row shows no label.
        if (this.pathList.size() > 0) {
            // The name is everything after the last '/', or the whole path when there is none.
            String file_name = this.pathList.get(position).substring(this.pathList.get(position).lastIndexOf("/") + 1);
            // A new layout is inflated on every call and the recycled view passed in is not
            // reused; the shared view fields always point at the latest row built.
            this.itemLayout = (LinearLayout) this.inflater.inflate(R.layout.gridviewitema, null);
            this.itemLayout.setTag(Integer.valueOf(position));
            this.imageView = (ImageView) this.itemLayout.findViewById(R.id.gridimageviewitem1);
            this.textView = (TextView) this.itemLayout.findViewById(R.id.all_pic_check_grid_textView1);
            try {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // A sample size of 8 decodes at one eighth of the width and height, one
                // sixty-fourth of the pixels.
                opts.inSampleSize = 8;
                Bitmap bitmap0 = BitmapFactory.decodeFile(this.pathList.get(position).toString(), opts);
                this.imageView.setImageBitmap(bitmap0);
                // For example, characters 11 to 15 reading 12_30 become the time 12:30.
                String time = file_name.substring(11, 16).replace("_", ":");
                // The caption is the label, three spaces, the first ten characters, two spaces,
                // then the time.
                String data = file_name.substring(file_name.indexOf("=") + 1, file_name.indexOf("!")) + "   " + file_name.substring(0, 10) + "  " + time;
                this.textView.setText(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this.itemLayout;
    }
}
