/*
 * Lists IpcamClientActivity.cameraList through a static CameraListAdapter. The adapter's mode, set
 * by the phone and remote buttons, decides both what the rows show and where a tap leads. onResume
 * runs VideoLoadTask each time the tab returns, and scanVideoFiles walks a folder through
 * VideoFileFilter2. The back key needs two presses within three seconds before a "back" broadcast
 * goes out.
 */
package obvarex.p2pwificam.client;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.camera.list.CameraListAdapter;

import camera.app.bean.FileBean;

import com.example.samplesep2p_appsdk.CamObj;

import homeguard.p2pwificam.client.R;

import obvarex.p2pwificam.client.other.AllVideoCheckActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The video tab: per camera, the number of its clips on the phone. A camera opens its clips by
 * date, an NVR its channels; in remote mode a camera opens its recordings on the SD card.
 */
public class VideoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	ArrayList<FileBean> fileList = null;
	Map<String, List<FileBean>> fileMap = null;
	ProgressDialog progressDialog = null;
	/**
	 * Static, so it can be reached without this instance; each onCreate replaces it with one bound
	 * to the current activity.
	 */
	static CameraListAdapter adapter = null;

	private Button phoneButton = null;
	private Button remoteButton = null;
	private ListView videoListView = null;
	/**
	 * Back-press state: 0 before a first press, 1 after it; the two seconds fields hold press
	 * times in whole seconds since the epoch.
	 */
	private int backState = 0;
	private int firstBackSecond = 0;
	private int secondBackSecond = 0;

	/**
	 * The filter collects the clips into fileList and scans subfolders in turn.
	 */
	static void scanVideoFiles(VideoActivity activity, File dir) {
		// The returned array is dropped, because the filter's accept does the collecting as a side
		// effect.
		dir.listFiles(new VideoFileFilter2(activity));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pictureactivity);

		((LinearLayout) findViewById(R.id.top1)).setVisibility(View.VISIBLE);
		((LinearLayout) findViewById(R.id.top)).setVisibility(View.GONE);
		phoneButton = (Button) findViewById(R.id.picture_phone);
		remoteButton = (Button) findViewById(R.id.picture_remote);
		phoneButton.setText(R.string.video_phone);
		remoteButton.setText(R.string.video_remote);
		phoneButton.setOnClickListener(this);
		remoteButton.setOnClickListener(this);
		((TextView) findViewById(R.id.tv_phonepic)).setVisibility(View.GONE);
		((Button) findViewById(R.id.btn1)).setVisibility(View.GONE);
		((Button) findViewById(R.id.btn2)).setVisibility(View.GONE);

		videoListView = (ListView) findViewById(R.id.piclistview);
		// The rows and the position passed to onItemClick both index this same cameraList.
		adapter = new CameraListAdapter(this, IpcamClientActivity.cameraList);
		videoListView.setAdapter(adapter);
		videoListView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The clips are counted again each time the tab comes back to the front.
		new VideoLoadTask(this).execute();
	}

	/**
	 * Phone shows each camera's clip count; remote shows each camera's status, for its SD card.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.picture_phone:
			adapter.setMode(adapter.normalMode);
			break;
		case R.id.picture_remote:
			adapter.setMode(adapter.editMode);
			break;
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CamObj camObj = IpcamClientActivity.cameraList.get(position);
		Intent intent;
		// In phone mode, device type 1 goes to the channel list with the row position, and any
		// other type goes to its own clips by id and name.
		if (adapter.mode == adapter.normalMode) {
			if (camObj.getM_nDeviceType() == 1) {
				intent = new Intent(this, ChannelVideoActivity.class);
				intent.putExtra("videoposition", position);
			} else {
				intent = new Intent(this, LocalVideoListActivity.class);
				intent.putExtra("cameraid", camObj.getDid());
				intent.putExtra("camera_name", camObj.getName());
			}
		} else {
			// Remote mode needs status 11, the status treated as online here; any other status
			// only shows a toast.
			if (camObj.getStatus() != 11) {
				showToast(R.string.device_not_on_line);
				return;
			}
			intent = new Intent(this, AllVideoCheckActivity.class);
			intent.putExtra("camobj_index", position);
		}
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The menu key shows the exit dialog and still falls through to the default handling
			// below.
			showExitDialog(this);
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Date date = new Date();
			// Example: a press at second 1000 arms the state. A press at 1002 is 2 apart, within
			// 3, so it broadcasts "back". A press at 1005 is 5 apart, so it becomes the new first
			// press and the toast shows again.
			if (backState == 0) {
				firstBackSecond = (int) (date.getTime() / 1000);
				backState = 1;
				showToast(R.string.main_show_back);
			} else if (backState == 1) {
				secondBackSecond = (int) (date.getTime() / 1000);
				if (secondBackSecond - firstBackSecond <= 3) {
					Intent intent = new Intent("back");
					sendBroadcast(intent);
					backState = 0;
				} else {
					backState = 1;
					firstBackSecond = secondBackSecond;
					showToast(R.string.main_show_back);
				}
			}
			// Back is always consumed, so this key never closes the activity by itself.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
