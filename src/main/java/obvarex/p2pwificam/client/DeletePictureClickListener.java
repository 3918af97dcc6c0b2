/*
 * Deletes the picture shown in the local-picture gallery by removing its file and its entry in the
 * shared static list. When none remain it returns a result; otherwise it reselects a valid
 * position and refreshes the gallery.
 */
package obvarex.p2pwificam.client;

import android.view.View;

import java.io.File;
import java.util.Map;

class DeletePictureClickListener implements View.OnClickListener {

    final ShowLocalPictureActivity activity;

    DeletePictureClickListener(ShowLocalPictureActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Map<String, Object> pictureInfo = ShowLocalPictureActivity.pictureList.get(activity.position);
        String filePath = (String)pictureInfo.get("path");
        File pictureFile = new File(filePath);
        pictureFile.delete();
        ShowLocalPictureActivity.pictureList.remove(activity.position);
        int size = ShowLocalPictureActivity.pictureList.size();
        if(size == 0){
            activity.returnResult();
        }else{
            // Deleting the last item wraps the selection to the first: a list of 4 shrinks to 3,
            // so position 3 becomes 0.
            if(activity.position == size)
                activity.position = 0;
            activity.gallery.setSelection(activity.position);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
