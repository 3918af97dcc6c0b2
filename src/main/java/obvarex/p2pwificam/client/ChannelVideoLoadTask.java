/*
 * Loads local recordings for an NVR camera off the UI thread and groups them by channel.
 * onPreExecute shows a progress dialog and gives the activity a fresh videos list and channelMap.
 * doInBackground makes sure the folder exists, lets the activity scan it, then matches the videos
 * entries against each channel. For each channel it stores the match count on the channel object
 * and in preferences, and stores the list in channelMap keyed by the channel index as a string.
 * onPostExecute closes the dialog, refreshes the adapter and shows a toast when nothing was found.
 */
package obvarex.p2pwificam.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;

import homeguard.p2pwificam.client.R;

import camera.app.bean.FileBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class ChannelVideoLoadTask extends AsyncTask<Void, Void, Void> {
	final ChannelVideoActivity activity;
	
	ChannelVideoLoadTask(final ChannelVideoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		File recordFile = new File(Environment.getExternalStorageDirectory(),
				"IPcamer/video");
		// Creates the folder first so the scan runs on an existing, possibly empty, directory.
		if (!recordFile.exists()) {
			recordFile.mkdirs();
		}
		activity.scanFiles(recordFile);
		for (int i = 0; i < activity.camObj.getNVRMaxChannelNum(); i++) {
			List<FileBean> lists = new ArrayList<FileBean>();
			for (int j = 0; j < activity.videos.size(); j++) {
				// A file belongs to channel i only when its cover equals the channel's DID and its
				// duration equals the channel's number.
				if (activity.camObj.m_nvrChannelObj[i].getDid().equals(
						activity.videos.get(j).getCover())) {
					if (activity.camObj.m_nvrChannelObj[i].getM_nvr_nchannel() == activity.videos
							.get(j).getDuration()) {
						lists.add(activity.videos.get(j));
					}
				}
			}
			activity.camObj.m_nvrChannelObj[i].setSumPic(lists.size());
			System.out.println("adapter activity sum" + lists.size());
			SharedPreferences videoSumPrefs = activity.getSharedPreferences(
					"videosum", Activity.MODE_APPEND);
			SharedPreferences.Editor editor = videoSumPrefs.edit();
			// The key joins the camera DID, the text "videosum" and the channel index: camera DID
			// ABC with channel 2 gives ABCvideosum2.
			editor.putInt(activity.camObj.getDid() + "videosum" +i , lists.size());
			editor.commit();
			activity.channelMap.put("" + i, lists);
		}

		return null;
	}

	protected void onPreExecute() {
		activity.progressDialog = new ProgressDialog(activity, AlertDialog.THEME_TRADITIONAL);
		activity.progressDialog.setMessage(activity.getResources().getString(
				R.string.data_loading));
		activity.videos = new ArrayList<FileBean>();
		activity.channelMap = new HashMap<String, List<FileBean>>();
		activity.progressDialog.show();
	}

	protected void onPostExecute(Void result) {
		activity.progressDialog.cancel();
		activity.channelAdapter.notifyDataSetChanged();
		// The toast depends on the total file count, not on any single channel being empty.
		if (activity.videos.size() == 0) {
			activity.showToast(R.string.no_videoing_file);
		}
	}

}
