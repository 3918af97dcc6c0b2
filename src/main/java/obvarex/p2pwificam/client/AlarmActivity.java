/*
 * Lists the shared cameras from IpcamClientActivity.cameraList; tapping one opens AlarmLogActivity
 * with that camera's DID and name. A receiver refreshes the list on camera_status_change and
 * del_add_modify_camera broadcasts. The back key needs a second press within 3 seconds to send a
 * back broadcast. cameraAdapter is static, so other screens can refresh it.
 */
package obvarex.p2pwificam.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.samplesep2p_appsdk.CamObj;

import homeguard.p2pwificam.client.R;

import java.util.Date;

import app.camera.list.AlarmCameraAdapter;

public class AlarmActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private ListView listView = null;

	private CameraStatusReceiver statusReceiver = null;

	private void findViews() {
		listView = (ListView) findViewById(R.id.listview);
	}

	private int backState = 0;
	private int firstBackTime = 0;
	private int secondBackTime = 0;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarmactivity);
		findViews();
		// The adapter is built only when IpcamClientActivity.instance exists; otherwise the static
		// cameraAdapter keeps its earlier value, which may be null.
		if (IpcamClientActivity.instance != null) {
			cameraAdapter = new AlarmCameraAdapter(AlarmActivity.this, IpcamClientActivity.cameraList);
		}
		listView.setAdapter(cameraAdapter);
		listView.setOnItemClickListener(this);

		// register a receiver to take camera change message
		statusReceiver = new CameraStatusReceiver();
		IntentFilter intentFilter = new IntentFilter(
				"camera_status_change");
		
		intentFilter.addAction("del_add_modify_camera");
		// From API 33 a runtime receiver must state whether it is exported; RECEIVER_NOT_EXPORTED
		// limits it to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			registerReceiver(statusReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(statusReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver that onCreate registered.
		unregisterReceiver(statusReceiver);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes the adapter, so the DID and name belong to the tapped row.
		CamObj camera = cameraAdapter.getCamera(position);
		String did = camera.getDid();
		String name = camera.getName();
		Intent intent = new Intent(this, AlarmLogActivity.class);
		intent.putExtra("cameraid", did);
		intent.putExtra("camera_name", name);
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	private class CameraStatusReceiver extends BroadcastReceiver {

		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("camera_status_change".equals(action)) {
				cameraAdapter.notifyDataSetChanged();
			}
			if ("del_add_modify_camera".equals(action)) {
				int msgType = intent.getIntExtra("type", 0);
				cameraAdapter.notifyDataSetChanged();
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// Menu shows the exit dialog, then falls through to the default key handling.
			showExitDialog(this);

		}else if (keyCode == KeyEvent.KEYCODE_BACK) {

			// A second back press within 3 seconds sends a "back" broadcast. Times are whole
			// seconds of the clock, so the difference does not wrap at the minute.
			Date dateCurrent = new Date();

			if(backState == 0) {
				 firstBackTime = (int) (dateCurrent.getTime() / 1000);
				 backState++;
				 showToast(R.string.main_show_back);
			} else if( backState == 1) {
				 // For example, a first press at 100 s and a second at 102 s gives 2, which is at
				 // most 3, so back is sent and the state resets; a second press at 105 s instead
				 // restarts the window from 105.
				 secondBackTime = (int) (dateCurrent.getTime() / 1000);
				 if(secondBackTime - firstBackTime <=3) {
					 sendBroadcast(new Intent("back"));
					 backState = 0;

				 } else {
					 backState =1;
					 firstBackTime = secondBackTime;
					 showToast(R.string.main_show_back);
				 }

			}


			// Back is always consumed, so it never closes this activity directly.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Static, so AddCameraActivity can refresh it after adding a camera; it can outlive this
	 * activity.
	 */
	public static AlarmCameraAdapter cameraAdapter;
}
