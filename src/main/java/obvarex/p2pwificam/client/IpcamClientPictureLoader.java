/*
 * Worker thread that loads one saved camera snapshot from external storage and hands it to the
 * shared camera list adapter.
 */
package obvarex.p2pwificam.client;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;

class IpcamClientPictureLoader extends Thread {
    IpcamClientPictureLoader(IpcamClientActivity a, String pic) {
        activity = a;
        picName = pic;
    }
    final IpcamClientActivity activity;
    final String picName;
    @Override
    public void run() {
        File dir = new File(Environment.getExternalStorageDirectory(), "ipcam/pic");
        File pic = new File(dir, picName + ".jpg");
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, and
        // that null is still passed to updateSnapshot.
        Bitmap bitmap = BitmapFactory.decodeFile(pic.getAbsolutePath());
        // The refresh is requested with message 200 rather than done here, because this runs off
        // the UI thread.
        if (IpcamClientActivity.cameraListAdapter.updateSnapshot(picName, bitmap)) {
            activity.messageHandler.sendEmptyMessage(200);
        }
    }
}
