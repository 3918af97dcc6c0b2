/*
 * Settings menu for a base station chosen by "camobj_index" from IpcamClientActivity.cameraList.
 * onCreate registers for device messages, loads the camera's name and paired-camera count, asks
 * for its current Wi-Fi, builds six menu rows and shows the name, count and connection status.
 * Tapping a row opens the matching screen with the same index. A 305 reply's SSID is passed to
 * wifiHandler as message 1. A "myback" broadcast, registered in onStart, returns to MainActivity.
 */
package obvarex.p2pwificam.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.camera.list.BatterySettingAdapter;

import com.example.samplesep2p_appsdk.CallbackService;
import com.example.samplesep2p_appsdk.CamObj;
import com.p2p.MSG_GET_CURRENT_WIFI_RESP;

import homeguard.p2pwificam.client.R;

import java.util.ArrayList;
import java.util.List;

public class BatterySettingActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, CallbackService.IMsg
{
	private ListView settingList = null;
	private List<String> menuItems;
	/**
	 * These indices are the switch labels in onItemClick and must match the order in which
	 * loadMenuItems adds rows and menuIcons lists icons.
	 */
	private final int userIndex = 0;
	private final int tfRecordIndex = 1;
	private final int timeIndex = 2;
	private final int maintenanceIndex = 3;
	private final int pushIndex =4;
	private final int aboutIndex = 5;
	private Button backButton = null;
	private ImageView moreInfoImage = null;
	/**
	 * Stays -1 when the intent has no index, and camera then stays null.
	 */
	int cameraIndex = -1;
	private CamObj camera = null;
	private String cameraName = "";
	private TextView nameText = null;
	private int pairedCameraCount = 0;
	private TextView pairedCountText = null;
	public String currentWifiSsid = "";
	public TextView wifiText = null;
	public TextView statusText = null;
	public MyBackReceiver backReceiver = null;
	/**
	 * Parallel to menuItems: the icon at position i belongs to row i.
	 */
	int[] menuIcons = new int[]{R.drawable.user_setting,R.drawable.tf_setting,R.drawable.time_setting,
			R.drawable.music_setting, R.drawable.device_protected_setting, R.drawable.more_setting};
	/**
	 * Receives the SSID sent by onMsg; its handling is in BatterySettingMessageHandler.
	 */
	Handler wifiHandler = new BatterySettingMessageHandler(this);
	
	private void initViews() {
		settingList = (ListView)findViewById(R.id.settinglist);
		moreInfoImage = (ImageView)findViewById(R.id.more_information_img);
		backButton = (Button)findViewById(R.id.back);
		backButton.setOnClickListener(new BatterySettingBackListener(this));		
		moreInfoImage.setOnClickListener(new BatterySettingDeviceInfoClick(this));	
		nameText = (TextView)findViewById(R.id.bs_name_txt);
		nameText.setText(cameraName);
		pairedCountText = (TextView)findViewById(R.id.alread_connected_camera_num_txt);
		// Concatenation turns the count into text; setText with a bare int would treat it as a
		// resource id.
		pairedCountText.setText(""+pairedCameraCount);	
		wifiText = (TextView)findViewById(R.id.bs_wifi_txt);
		statusText = (TextView)findViewById(R.id.bs_status_txt);
		// Needs camera set by loadCameraInfo.
		int status = camera.getStatus();
		// Default text for codes not listed below, e.g. 1 or 9.
		String statusString = getResources().getString(R.string.pppp_status_connecting);
		
		// Example: 11 shows online, 4 disconnected, and 0, 2 and 16777215 show connecting.
		switch (status) {
		case 0:
		case 16777215:
			statusString = getResources().getString(R.string.pppp_status_connecting);
			break;	
		case 2:
			statusString = getResources().getString(R.string.pppp_status_connecting);
			break;
		case 3:
			statusString = getResources().getString(R.string.pppp_status_connect_failed);
			break;			
		case 5:
			statusString = getResources().getString(R.string.pppp_status_invalid_id);
			break;
		case 6:
			statusString = getResources().getString(R.string.device_not_on_line);
			break;
		case 7:
			statusString = getResources().getString(R.string.pppp_status_connect_timeout);
			break;
		case 8:
			statusString = getResources().getString(R.string.pppp_status_connect_log_errer);
			break;
		case 10:
			statusString = getResources().getString(R.string.pppp_status_exceedmaxuser);
			break;
		case 11:
			statusString = getResources().getString(R.string.pppp_status_online);
			break;
		case 4:
			statusString = getResources().getString(R.string.pppp_status_disconnect);
			break;
		}
		statusText.setText(statusString);
	}

	private void loadCameraInfo()
	{
		Intent intent = getIntent();
		cameraIndex = intent.getIntExtra("camobj_index", -1);
		if(cameraIndex >= 0 && IpcamClientActivity.cameraList.size() > 0)
		{
			camera = IpcamClientActivity.cameraList.get(cameraIndex);	
			cameraName = camera.getName();
			pairedCameraCount =  camera.getnBatteryCameraPairNum();
			// Asks the device for its Wi-Fi; the reply comes back through onMsg as type 305, which
			// is why regIMsg is called first.
			camera.getCurrentwifi();
		}
	}
	
	private void loadMenuItems() {
		menuItems = new ArrayList<String>();
		Resources res = getResources();
		menuItems.add(res.getString(R.string.setting_user));
		menuItems.add(res.getString(R.string.bs_tf_record_setting));
		menuItems.add(res.getString(R.string.setting_time));
		menuItems.add(res.getString(R.string.device_maintenance));
		menuItems.add(getResources().getString(R.string.push_setting));		
		menuItems.add(res.getString(R.string.bs_about_information));
		// Called only when a camera was loaded, since the index may be missing.
		if(camera != null) 
		{
			camera.getProductSeriesStr();
		}		
		
	}
	
	@Override
	public void onClick(View view) {
		finish();
		overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before loadCameraInfo sends the Wi-Fi request and before views exist, so a
        // 305 reply may arrive early; it only goes to wifiHandler as message 1.
        CallbackService.regIMsg(this);
        loadCameraInfo();
    	// Must come before setContentView, which Android requires for window features.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_station_setting);
        // Runs after loadCameraInfo because it checks camera, and before the adapter is built from
        // menuItems.
        loadMenuItems();

       
        initViews();
        BatterySettingAdapter adapter = new BatterySettingAdapter(this, menuItems, menuIcons);
        settingList.setAdapter(adapter);
        settingList.setOnItemClickListener(this);      
	}

	protected void onDestroy() {
    	super.onDestroy();
    	// Stops device callbacks from reaching the destroyed activity.
    	CallbackService.unregIMsg(this);
    	
    	menuItems.clear();
    	menuItems = null;
    	// Unregisters only if onStart registered the receiver.
    	if(backReceiver != null)
    	{
    		unregisterReceiver(backReceiver);
    	}
    }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = null;
		// Each case passes cameraIndex so that the next screen looks up the same camera.
		switch (position) {
		case userIndex:
			intent = new Intent(BatterySettingActivity.this, UserListActivity.class);
			intent.putExtra("camobj_index", cameraIndex);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case tfRecordIndex:
			intent = new Intent(BatterySettingActivity.this, BaseStationTFRecordActivity.class);
			intent.putExtra("camobj_index", cameraIndex);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);	
			break;
		case timeIndex:	
			intent = new Intent(BatterySettingActivity.this, SettingDateActivity.class);
			intent.putExtra("camobj_index", cameraIndex);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);	
			break;
		case maintenanceIndex:			
			intent = new Intent(BatterySettingActivity.this, MaintenanceActivity.class);
			intent.putExtra("camobj_index", cameraIndex);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);	
			break;		
		case pushIndex:
			if(camera != null){
				// Asks the device for its push state before opening the screen; the returned value
				// is only printed.
				int push_state = camera.get_push_info();
				System.out.println("get_push_info="+push_state);
			}
			intent = new Intent(BatterySettingActivity.this, PushSettingActivity.class);
			intent.putExtra("camobj_index", cameraIndex);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);	
			break;		
		case aboutIndex:
			intent = new Intent(BatterySettingActivity.this, BaseStationAboutActivity.class);
			intent.putExtra("camobj_index", cameraIndex);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);	
			break;	
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back goes through the back button's listener so both exits behave the same.
			backButton.performClick();			
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onMsg(String did, int msgType, byte[] param, int len, int headLen) 
	{	
		// Only type 305 is handled; the SSID goes to wifiHandler instead of straight to a view.
		switch (msgType) 
		{
		case 305:
			MSG_GET_CURRENT_WIFI_RESP gcwr = new MSG_GET_CURRENT_WIFI_RESP(param);
			currentWifiSsid = gcwr.getChSSID();
			Message message = new Message();
			message.what = 1;                      
			message.obj = currentWifiSsid;
			wifiHandler.sendMessage(message);		
        	break;
		}
	}
	
	/**
	 * On "myback" it opens MainActivity and finishes this screen with the reverse animation.
	 */
	class MyBackReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if("myback".equals(action))
			{
				Intent i = new Intent(BatterySettingActivity.this, MainActivity.class);
				startActivity(i);
				BatterySettingActivity.this.finish();
				BatterySettingActivity.this.overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
			}
		}
	}
	
	protected void onStart() {
		// The null check keeps a repeated onStart from registering twice; the receiver stays
		// registered until onDestroy.
		if(backReceiver == null)
		{
			backReceiver = new MyBackReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("myback");
			// On Android 13 and later it is registered as not exported, so broadcasts from other
			// apps don't reach it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
				registerReceiver(backReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			else
				registerReceiver(backReceiver, filter);
		}
		super.onStart();
	}
	
}
