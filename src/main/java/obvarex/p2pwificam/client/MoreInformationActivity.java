/*
 * Shows the about and exit menu, a key configuration entry and several push-alert sections that
 * start hidden, reusing the more_camera layout. onCreate builds the lists in initViews, then
 * registers as AV listener on every camera in IpcamClientActivity.cameraList and connects each of
 * them; onDestroy unregisters them again. Message type 256 from any camera goes to handler.
 * onResume refreshes the camera list and the total and selected counts.
 */
package obvarex.p2pwificam.client;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.camera.list.CameraListAdapter2;
import app.camera.list.CameraListAdapter3;
import app.camera.list.MenuListAdapter;

import com.example.samplesep2p_appsdk.CamObj;
import com.example.samplesep2p_appsdk.IAVListener;

import homeguard.p2pwificam.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * More about
 */
public class MoreInformationActivity extends Activity implements IAVListener {

	private List<String> aboutTitles = null;
	/**
	 * Static, so it is replaced by each new instance's onCreate.
	 */
	public static MenuListAdapter mainAdapter=null;
	/**
	 * Shared as the detail list of all three menu adapters; it holds three empty strings.
	 */
	private List<String> menuDescriptions = null;
	private ListView mainListView=null;
	public Button cancelButton=null;

	private ListView wifiListView=null;
	private MenuListAdapter wifiAdapter=null;

	public LinearLayout imnPushLine=null;

	private ListView receiveWifiListView=null;
	private MenuListAdapter receiveAdapter=null;
	private List<String> receiveTitles = null;
	private List<String> menuKeys =null;

	public LinearLayout pushLayout=null;

	ListView cameraListView=null;
	public ImageButton arrowButton=null;
	public static CameraListAdapter2 cameraListAdapter=null;
	public boolean flagS=false;

	public LinearLayout devPushLine=null;//Android devices
	/**
	 * Both static text views are looked up in initViews and written in onResume.
	 */
	public static TextView selectNumText=null;//Select the camera list number of items
	public static TextView totalNumText=null;//Camera list total number of items

	public Handler handler = new MsgHandler(this);

	final void showExitDialog() {
		// The message is the exit string, two spaces, the app name and a question mark.
		String info = getResources().getString(R.string.exit) + "  " + getResources().getString(R.string.app_name) + "?";
		DialogHelper.showDialog(this, 
				getResources().getString(R.string.exit), 
				info, 
				getResources().getString(R.string.str_cancel), 
				getResources().getString(R.string.str_ok), 
				new MoreInfoExitListener(this));
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_camera);
		// Must run after setContentView, because it finds the count text views, and before the
		// adapters below, which take its lists.
		initViews();
		cancelButton = (Button)findViewById(R.id.more_camera_cancel);
		cancelButton.setVisibility(View.GONE);
		mainListView = (ListView)findViewById(R.id.more_camera_list);
		wifiListView=(ListView)findViewById(R.id.wifi_camera_list);
		// Created here but attached to wifiListView near the end of onCreate, together with its
		// click listener.
		wifiAdapter=new MenuListAdapter(this,  menuKeys, menuDescriptions,false);

		//Receive alerts news information this page
		receiveWifiListView=(ListView)findViewById(R.id.receive_wifi_camera_list);
		receiveAdapter=new MenuListAdapter(this,  receiveTitles, menuDescriptions,true);
		receiveWifiListView.setAdapter(receiveAdapter);
		receiveWifiListView.setVisibility(View.GONE);

		//Ipc can push alerts News
		imnPushLine=(LinearLayout)findViewById(R.id.imn_push_line);
		imnPushLine.setVisibility(View.GONE);
	    //Device list content
		cameraListView = (ListView)findViewById(R.id.listviewCamera);
		arrowButton = (ImageButton) findViewById(R.id.arrowup_down);
		cameraListAdapter = new CameraListAdapter2(this);
		cameraListView.setAdapter(cameraListAdapter);
		cameraListAdapter.notifyDataSetChanged();
		cameraListView.setVisibility(View.GONE);
		arrowButton.setBackgroundResource(R.drawable.arrowup);
		//Devices support Notification
		devPushLine = (LinearLayout) findViewById(R.id.dev_push_line);
		devPushLine.setVisibility(View.GONE);
		devPushLine.setOnClickListener(new ExpandToggleClickListener(this));


		if(IpcamClientActivity.cameraList != null) {
			for(CamObj camera : IpcamClientActivity.cameraList) {
				camera.regAVListener(this);
			}
			// Runs on the UI thread here, so the per-camera delays add up: five cameras can wait
			// up to about half a second.
			connectAllDevices();
		}

		MoreInformationActivity.mainAdapter=new MenuListAdapter(this,	aboutTitles, menuDescriptions, false);
		mainListView.setAdapter(mainAdapter);
		mainListView.setOnItemClickListener(new MoreInformationItemClickListener(this));

		wifiListView.setAdapter(wifiAdapter);
		wifiListView.setOnItemClickListener(new MoreInformationWifiItemListener(this));


	}

	@Override
	protected void onDestroy() {
		// Mirrors the registration in onCreate for the same list.
		if(IpcamClientActivity.cameraList != null) {
			for(CamObj camera : IpcamClientActivity.cameraList) {
				camera.unregAVListener(this);
			}
			System.gc();
		}
		super.onDestroy();

	}
	@Override
	protected void onResume() {

		// cameraListAdapter is created in onCreate, which always runs before onResume.
		cameraListAdapter.notifyDataSetChanged();

		if(IpcamClientActivity.cameraList != null) {
			MoreInformationActivity.totalNumText.setText(""+ IpcamClientActivity.cameraList.size());
		}

		SharedPreferences sharedPreferences = this.getSharedPreferences(CameraListAdapter2.prefsName, Context.MODE_APPEND);
		// The selected count comes from the preferences named by CameraListAdapter2.prefsName and
		// defaults to 0. While CameraListAdapter3.editMode is set, the "del_push_selectNum" count
		// replaces it.
		int pushSelectNum=sharedPreferences.getInt("push_selectNum",0);
		MoreInformationActivity.selectNumText.setText(""+pushSelectNum);
		if(CameraListAdapter3.editMode) {
			pushSelectNum=sharedPreferences.getInt("del_push_selectNum",0);
			MoreInformationActivity.selectNumText.setText(""+pushSelectNum);
		}

		super.onResume();
	}

	@Override
	public void updateBmpFrame(Object camera, byte[] baData, Bitmap bmp) {

	}

	@Override
	public void updateFrameInfo(Object camera, int arg1, int arg2) {

	}

	@Override
	public void updateFrameTimestamp(Object camera, long timestamp, long timestamp2, int channelIndex) {

	}

	@Override
	public void updateMsg(Object camera, int msgType, byte[] param, int msgParam1, int msgParam2) {
		//Forward message 256 to the handler to update the UI
		if(msgType == 256) {
			Message msg = handler.obtainMessage();
			msg.what = msgType;
			msg.obj = (CamObj)camera;
			handler.sendMessage(msg);
        }
	}



	/**
	 * Initialization
	 */
	private void initViews(){
		aboutTitles = new ArrayList<String>();
		menuDescriptions = new ArrayList<String>();
		menuKeys = new ArrayList<String>();
		Resources resources = this.getResources();

		aboutTitles.add(resources.getString(R.string.about));
		aboutTitles.add(resources.getString(R.string.exit));
		menuKeys.add(getResources().getString(R.string.key_configuration));

		menuDescriptions.add("");
		menuDescriptions.add("");
		menuDescriptions.add("");

		receiveTitles=new ArrayList<String>();
		receiveTitles.add(getResources().getString(R.string.main_receive_baojing));

		selectNumText=(TextView)findViewById(R.id.selectNum);
		totalNumText=(TextView)findViewById(R.id.totalNum);
	}
	/**
	 * Connects every camera, with a short delay before each one.
	 */
	protected void connectAllDevices() {
		for(CamObj camera : IpcamClientActivity.cameraList) {
			// For example, a clock reading ending in 1234 ms gives 34 + 10 = 44 ms.
			int timeDelay = (int)(System.currentTimeMillis()%100+10);//Wait 10 to 109 ms
			try{
				Thread.sleep(timeDelay);
				}catch(Exception e){
					e.printStackTrace();
				}
			// Each connectDev call follows its own delay, so the calls start one after another
			// rather than all at once.
			camera.connectDev();//Devices connect
		}
	}

}
