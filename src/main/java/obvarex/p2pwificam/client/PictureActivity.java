/*
 * Lists the cameras in the shared camera list with a thumbnail and a count of their locally saved
 * pictures. Each time the screen resumes, it purges database records whose files are gone and
 * posts list refreshes to a handler. Tapping a row groups that camera's pictures by a file-name
 * key and routes to a picture screen by device type. Two back presses within about three seconds
 * broadcast "back".
 */
package obvarex.p2pwificam.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.camera.list.PictureAdapter;

import com.example.samplesep2p_appsdk.CamObj;

import app.camera.db.CameraDbHelper;
import app.camera.util.DeviceUtil;

import homeguard.p2pwificam.client.R;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PictureActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private Button phoneButton = null;
	private Button remoteButton = null;
	private ListView	pictureListView = null;
	private int position;
	private CameraStatusReceiver cameraStatusReceiver = null;
	/**
	 * The adapter is static, so every instance, the receiver and the handler share it; onCreate
	 * replaces it only when the camera list exists.
	 */
	private static PictureAdapter adapter;
	private CameraDbHelper pictureDb = null;
	private boolean needBitmap = true;
	/**
	 * Back-press state: 0 waits for a first press; 1 means a press was seen, and the next press
	 * within three seconds broadcasts "back".
	 */
	private int backState = 0;
	private int firstBackSecond = 0;
	private int secondBackSecond = 0;

	private View headerView = null;
	private LinearLayout hiddenTopLayout = null;
	private LinearLayout topLayout = null;
	/**
	 * Holds the sorted date keys; picturesByDate maps each key to its file paths in cursor order.
	 */
	private List<String> dateList = null;
	private Map<String, ArrayList<String>> picturesByDate = null;

	PictureHandler handler = new PictureHandler(this);

	/**
	 * Rebuilds both date collections from the records for one device and channel. Both are cleared
	 * first, so repeated taps do not pile up entries.
	 */
	private void loadPictures(String did, int channel){
		dateList.clear();
		picturesByDate.clear();

		Cursor cursor = pictureDb.queryPictures(did, channel);

		while (cursor.moveToNext()) {
			String filePath = cursor.getString(cursor.getColumnIndex(
					"filepath"));
			File pictureFile = null;
			try {
				pictureFile = new File(filePath);
				// A record whose file no longer exists is deleted from the database and skipped.
				if (!pictureFile.exists()) {
					pictureDb.deleteRecord(did, filePath, "picture", channel);
					continue;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The key is the first ten characters of the name after the last slash:
			// /p/abcdefghij_1.jpg gives abcdefghij. A shorter name makes substring throw.
			String date = filePath.substring(filePath.lastIndexOf("/") + 1);
			date = date.substring(0, 10);
			if(dateList.contains(date) == false){
				dateList.add(date);
				ArrayList<String> pictureList = new ArrayList<String>();
				pictureList.add(filePath);
				picturesByDate.put(date, pictureList);
			}else{
				picturesByDate.get(date).add(filePath);
			}

		}

		Collections.sort(dateList, new PictureNameDescComparator(this));
	}
	
	/**
	 * Finds the views, hides the phone, remote and extra buttons, and shows the local-picture
	 * title. It also creates the empty collections that loadPictures fills, so it must run before
	 * any tap.
	 */
	private void initViews(){
		hiddenTopLayout =  (LinearLayout)findViewById(R.id.top1);
		hiddenTopLayout.setVisibility(View.GONE);
		topLayout = (LinearLayout)findViewById(R.id.top);
		topLayout.setVisibility(View.VISIBLE);
		phoneButton = (Button)findViewById(R.id.picture_phone);
		remoteButton = (Button)findViewById(R.id.picture_remote);
		if(DeviceUtil.isSmallScreen(this))
			remoteButton.setTextSize(10);
		pictureListView = (ListView)findViewById(R.id.piclistview);

		TextView tv = (TextView)findViewById(R.id.tv_phonepic);

		headerView = LayoutInflater.from(this).inflate(R.layout.check_all_loct_pict_head, null);

		Button btn1 = (Button)findViewById(R.id.btn1);
		Button btn2 = (Button)findViewById(R.id.btn2);

		phoneButton.setVisibility(View.GONE);
		remoteButton.setVisibility(View.GONE);
		btn1.setVisibility(View.GONE);
		btn2.setVisibility(View.GONE);
		tv.setVisibility(View.VISIBLE);
		tv.setText(R.string.local_picture);

		dateList = new ArrayList<String>();
		picturesByDate = new HashMap<String, ArrayList<String>>();
	}

	/** 获取手机本地图片 */
	private void loadCameraPictures(){
		// Runs from onResume on the UI thread, holding the activity's lock and pausing half a
		// second before reading the database.
		synchronized(this) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}

			// Returning here skips message 2, so the adapter's hide-progress flag is not set.
			if (null == IpcamClientActivity.cameraList) return;

			for (int i = 0; i < IpcamClientActivity.cameraList.size(); i++) {
				CamObj camObj = IpcamClientActivity.cameraList.get(i);
				String did = camObj.getDid();
				Cursor cursor = pictureDb.queryPicturesByDid(did);
				// The count starts at the number of records and drops by one for each purged
				// record: 5 records with 2 missing files give 3.
				int pictureCount = cursor.getCount();
				Bitmap bmp = null;
				File pictureFile = null;
				needBitmap = true;
				while (cursor.moveToNext()) {
					String filePath = cursor.getString(cursor.getColumnIndex(
							"filepath"
					));
					pictureFile = new File(filePath);
					if (!pictureFile.exists()) {
						pictureCount--;
						boolean delResult = pictureDb.deleteRecord(did, filePath, "picture", camObj.getM_nvr_nchannel());
						System.out.println("pictureactivity delResult" + delResult);
						continue;
					}
					if (needBitmap) {
						BitmapFactory.Options options = new BitmapFactory.Options();
						// Decodes at one eighth of the width and height, about 1/64 of the pixels,
						// to keep the thumbnail small.
						options.inSampleSize = 8;
						bmp = BitmapFactory.decodeFile(filePath, options);
						needBitmap = false;
					}
				}
				if (cursor != null) cursor.close();
				camObj.setBmp(bmp);
				camObj.setSumPic(pictureCount);
				// Message 1 refreshes the list after each camera; message 2, sent after the loop,
				// also sets hide-progress.
				handler.sendEmptyMessage(1);
			}
			handler.sendEmptyMessage(2);
		}
	}
	
	private void bindClickListeners(){
		phoneButton.setOnClickListener(PictureActivity.this);
		remoteButton.setOnClickListener(PictureActivity.this);
	}
	/**
	 * Any click, from whatever view, only refreshes the adapter. The buttons bound to it are
	 * hidden by initViews.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		default:
			adapter.notifyDataSetChanged();
			break;			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pictureactivity);
		
		initViews();
		bindClickListeners();

		pictureDb = CameraDbHelper.getInstance(this);
		
		if(IpcamClientActivity.cameraList != null)
			adapter = new PictureAdapter(this, IpcamClientActivity.cameraList);
		pictureListView.setAdapter(adapter);
		pictureListView.setOnItemClickListener(this);
		handler.sendEmptyMessageDelayed(3, 1000);
		
		cameraStatusReceiver = new CameraStatusReceiver();
		IntentFilter cameraStatusFilter = new IntentFilter();
		cameraStatusFilter.addAction("camera_status_change");
		// From API 33 the receiver is registered as not exported, so broadcasts from other apps do
		// not reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			registerReceiver(cameraStatusReceiver, cameraStatusFilter, Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(cameraStatusReceiver, cameraStatusFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(cameraStatusReceiver);
	}

	/**
	 * The row position indexes straight into the shared camera list, so the adapter must show
	 * cameras in that same order.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.position = position;
		CamObj camObj = IpcamClientActivity.cameraList.get(this.position);

		String did = camObj.getDid();
		String cameraName = camObj.getName();
		int cameraState = camObj.getStatus();
		// The adapter's picture state selects the action: 1 opens a picture screen, and 2 only
		// warns when the camera status is not 2.
		int pictureState = adapter.getPictureState();
		
		//加载本地图片到内存
		loadPictures(did, 0);
		
		switch(pictureState){
		case 1:
			// Device types 1 and 3 open the per-channel screen with no empty check. Other types
			// need at least one date group, or a toast is shown instead.
			if(camObj.getM_nDeviceType() != 1 &&
					camObj.getM_nDeviceType() != 3) {
				if (dateList.size() == 0) {
					Toast.makeText(this, this.getResources().
									getString(R.string.localpic_no),
							Toast.LENGTH_SHORT).show();
					return;
				}

				Intent intent = new Intent(this,
						LocalPictureListActivity.class);
				intent.putExtra("camera_name", cameraName);
				intent.putExtra("cameraid", did);

				startActivity(intent);

				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}else{
				Intent intent = new Intent(this, ChannelPicActivity.class);
				intent.putExtra("camera_name", cameraName);
				intent.putExtra("cameraid", did);
				intent.putExtra("picposition", this.position);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
				break;
		
		case 2:
			if(cameraState != 2)
				showToast(R.string.remote_pic_offline);
			break;
		}
	}


	private class CameraStatusReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if("camera_status_change".equals(action)){
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Handles UI messages: 2 hides progress and then refreshes, 3 sends the "other" broadcast, and
	 * any other code refreshes. The activity is held softly, and the switch is skipped once the
	 * activity is reclaimed.
	 */
	private class PictureHandler extends Handler{
		private SoftReference<PictureActivity> activityRef = null;
		public PictureHandler(PictureActivity activity){
			activityRef = new SoftReference<PictureActivity>(activity);
		}
		public void handleMessage(Message msg) {
			PictureActivity activity = activityRef.get();
			if(activity != null){
				switch(msg.what){
					case 2:
						adapter.setHideProgress(true);
						adapter.notifyDataSetChanged();
						break;
					// This case returns before super.handleMessage, unlike the others.
					case 3:
						Intent otherIntent = new Intent("other");
						sendBroadcast(otherIntent);
						return;
					default:
						adapter.notifyDataSetChanged();
						break;
				}
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * The menu key shows the exit dialog. Because the back check is a separate if, the menu key
	 * then goes on to the default handler.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(keyCode == KeyEvent.KEYCODE_MENU){
			showExitDialog(this);
		}if(keyCode == KeyEvent.KEYCODE_BACK){
			Date date = new Date();
			if (backState == 0){
				// Whole seconds since the epoch, so the difference does not wrap at the minute.
				firstBackSecond = (int) (date.getTime() / 1000);
				backState = 1;
				showToast(R.string.main_show_back);
			}
			else if(backState == 1){
				secondBackSecond = (int) (date.getTime() / 1000);
				// Example: a first press at second 100 and a second at 103 gives 3, inside the
				// window; a press at 104 misses it.
				if(secondBackSecond - firstBackSecond <= 3){

					Intent intent = new Intent("back");
					sendBroadcast(intent);
					backState = 0;
				}else{
					// A late press becomes the new first press, so the next press is measured
					// from it.
					firstBackSecond = secondBackSecond;
					backState = 1;
					showToast(R.string.main_show_back);
				}

			}
			// Back is always consumed here, so this override never lets it finish the activity
			// directly.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	protected void onResume() {
		super.onResume();
		loadCameraPictures();
	}
}
