/*
 * Loads local recordings in the background and groups them by camera. onPreExecute runs on the UI
 * thread: it shows a progress dialog and gives the activity a fresh list and map. doInBackground
 * makes sure the video folder exists and scans it recursively into fileList. It then files each
 * recording under the camera whose did equals the recording's cover and stores each camera's
 * count. onPostExecute closes the dialog, refreshes the list and shows a toast when nothing was
 * found.
 */
package obvarex.p2pwificam.client;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;

import com.example.samplesep2p_appsdk.CamObj;

import homeguard.p2pwificam.client.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import camera.app.bean.FileBean;

/**
 * 加载本地录像文件并按摄像机分组
 */
class VideoLoadTask extends AsyncTask<Void, Void, Void> {
    /** 对应的Activity */
    final VideoActivity activity;

    VideoLoadTask(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        File root = new File(Environment.getExternalStorageDirectory(), "IPcamer/video");
        // Creating the folder when it is absent lets the scan run on an empty directory instead of
        // a missing one.
        if (!root.exists()) {
            root.mkdirs();
        }

        VideoActivity.scanVideoFiles(activity, root);

        // Every camera gets a map entry, even with an empty list. A recording whose cover matches
        // no camera stays only in fileList.
        for (int i = 0; i < IpcamClientActivity.cameraList.size(); i++) {
            List<FileBean> list = new ArrayList<FileBean>();
            for (int j = 0; j < activity.fileList.size(); j++) {
                if (IpcamClientActivity.cameraList.get(i).getDid().equals(activity.fileList.get(j).getCover())) {
                    list.add(activity.fileList.get(j));
                }
            }
            IpcamClientActivity.cameraList.get(i).setnSum(list.size());
            activity.fileMap.put(IpcamClientActivity.cameraList.get(i).getDid(), list);
        }
        return null;
    }

    @Override
    protected void onPreExecute() {

        activity.progressDialog = new ProgressDialog(activity, ProgressDialog.THEME_TRADITIONAL);
        activity.progressDialog.setMessage(activity.getResources().getString(R.string.data_loading));
        // Fresh collections are created before each scan, so a reload does not keep earlier
        // results.
        activity.fileList = new ArrayList<FileBean>();
        activity.fileMap = new HashMap<String, List<FileBean>>();
        activity.progressDialog.show();
    }

    @Override
    protected void onPostExecute(Void v) {
        activity.progressDialog.cancel();
        // The shared CamObj.checkSDStatu value is reset to 0 once loading ends.
        CamObj.checkSDStatu = 0;
        VideoActivity.adapter.notifyDataSetChanged();

        if (activity.fileList.size() == 0) {
            activity.showToast(R.string.no_videoing_file);
        }

        for (int i = 0; i < activity.fileList.size(); i++) {
        }

    }

}
