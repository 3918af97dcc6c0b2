/*
 * Runs the camera list screen: it loads saved cameras from the database into shared static lists,
 * shows them through one of two adapters, and keeps each camera connected with this activity
 * registered as its listener. Camera events arrive in updateMsg and push-service events in
 * onIMNMsgCallback, and both are passed on to Handler objects rather than handled in place. Add,
 * edit and exit requests from other screens come in as broadcasts to CameraInfoReceiver, which
 * changes the adapter, the database and the connection together. onCreate must run first, since it
 * creates the static lists, adapters and database helper, initializes the camera API and starts
 * the channel poller; onDestroy undoes these in turn. A launch from another app can also pass one
 * camera by intent extras, which is added or updated and then opened directly.
 */
package obvarex.p2pwificam.client;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.example.samplesep2p_appsdk.CallbackService;
import com.example.samplesep2p_appsdk.CamObj;
import com.example.samplesep2p_appsdk.IAVListener;
import com.example.samplesep2p_appsdk.TouchedViewActivity;
import com.imn.IMNmsg;
import com.imn.MSG_QUERYTOKEN_ACK;
import com.p2p.MSG_BATTERY_CAM_PAIR_INFO_REPORT;

import homeguard.p2pwificam.client.R;

import app.camera.list.CameraListAdapter3;
import app.camera.list.CameraSelectAdapter;
import app.camera.db.CameraDbHelper;
import app.camera.monitor.ChannelPoller;
import obvarex.p2pwificam.client.other.AllVideoCheckActivity;
import obvarex.p2pwificam.listview.XListView;

import java.util.ArrayList;
import java.util.Date;

/**
 * One object serves as the listener for list clicks, pull-to-refresh, camera callbacks and
 * push-service callbacks; the static instance field exposes it to other classes.
 */
public class IpcamClientActivity extends BaseActivity implements
	View.OnClickListener,
	IAVListener,
	AdapterView.OnItemClickListener, 
	XListView.OnRefreshListener,
	IMNmsg
{

	// =============================================================================
	// 成员变量
	// =============================================================================

	private final int refreshWhat = 200;															// 刷新摄像机列表
	private CameraInfoReceiver cameraInfoReceiver = null;									// 广播接收器
	private CameraDbHelper cameraDb = null;										// 摄像机数据库

	private boolean editMode = false;																// 是否为摄像机编辑模式
	private XListView cameraListView = null;											// 摄像机列表视图



	/**
	 * Names of SharedPreferences files; the one named by shareBaojingKey holds per-camera keys of
	 * the form did + "ischecked", read by otherAlarmOn.
	 */
	public static String sharePushInfoKey="share_push_info"; 
	public static String shareBaojingKey="share_baojing";
	public LinearLayout deleteBottomLayout = null;									// 编辑模式下的底部布局
	private Button selectAllButton = null;										// 全选按钮
	private Button selectReverseButton = null;									// 反选按钮
	private Button deleteButton = null;												// 删除摄像机按钮
	private Button editButton = null;												// 编辑模式按钮
	private View footerView;
	/**
	 * Subset of cameraList whose getImnPushFuction() is 1, refilled by rebuildPushCameras; stays
	 * null until onCreate creates it.
	 */
	public static ArrayList<CamObj> pushCameras;


	
	/**
	 * Static, so the value set through onItemTouched is shared across activity instances.
	 */
	private static int pendingCameraIndex;							// 打开摄像机的序号
	/**
	 * Back-press state: 0 means no pending press, 1 means a first press was seen at firstBackTime,
	 * counted in seconds.
	 */
	private int backPressState   = 0;														// 双击返回键退出,返回键状态
	private int firstBackTime    = 0;														// 双击返回键退出,第一次按下时间
	private int secondBackTime   = 0;														// 双击返回键退出,第二次按下时间


	public ImageButton moreButton=null;
	/**
	 * Set in onCreate and read by the static helpers and by code that needs the live activity.
	 */
	public static IpcamClientActivity instance;

	// =============================================================================
	// 属性
	// =============================================================================
	
	public ProgressBar progressBar; 
	public ImageButton moreCameraButton=null;
	public static CameraSelectAdapter selectAdapter;
	public static ArrayList<CamObj> cameraList;												// 供CameraAdapter和CameraSelectAdapter调用列表
	/**
	 * Filled by filterNonBatteryCameras with the cameras whose device type is neither 1 nor 3.
	 */
	public static ArrayList<CamObj> filteredCameras;
	/**
	 * Loaded from share_receive_alarm in onCreate, defaulting to true when the key is absent.
	 */
	public boolean receiveBaojing;
	public static CameraListAdapter3 cameraListAdapter;				// 摄像机列表适配器



	/**
	 * Set to true in onDestroy; nothing here resets it.
	 */
	boolean destroyed=false;
	public  String language="";
	public SharedPreferences alarmPrefs = null;
	public String pendingDid = "";
	/**
	 * Refills pushCameras in place, so holders of that list see the change; does nothing before
	 * onCreate has created pushCameras.
	 */
	public static void rebuildPushCameras()
	{
		if (pushCameras == null)
		{
			return;
		}
		IpcamClientActivity.pushCameras.clear();
		for (CamObj camera : cameraList) {
			if (camera.getImnPushFuction() == 1) {
				IpcamClientActivity.pushCameras.add(camera);
			}
		}
	}
	


	// =============================================================================
	// 系统函数
	// =============================================================================



	// 主界面创建函数
	@SuppressWarnings("deprecation")
	@SuppressLint("WrongConstant") 
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// 调用父类的操做
		super.onCreate(savedInstanceState);

		// The window feature is requested before setContentView, which Android requires; the
		// screen is also locked to portrait.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// 设置主界面文件
		setContentView(R.layout.ipcamclient);

		// 找到主界面对象控件
		findViews();

		// 设置监听器
		setListeners();

	    // Screen size goes into static CamObj fields. The aspect scale is set only when width is
	    // below height: 1080 x 1920 gives 1920 / 1080, about 1.78; otherwise the field keeps its
	    // earlier value.
	    DisplayMetrics metric = new DisplayMetrics();  
	    getWindowManager().getDefaultDisplay().getMetrics(metric);
	    CamObj.m_nScreenWidth = metric.widthPixels;
	    CamObj.m_nScreenHeigh = metric.heightPixels;  
		if (CamObj.m_nScreenWidth < CamObj.m_nScreenHeigh)
		{
			CamObj.m_fScreenWHScale = CamObj.m_nScreenHeigh*1.0f/CamObj.m_nScreenWidth;
		}

		// The static lists outlive the activity, so they are created only when absent and
		// otherwise reused.
		if (cameraList == null)
		{
			cameraList = new ArrayList<CamObj>();
		}

		if( filteredCameras==null ) {
			filteredCameras=new ArrayList<CamObj>();
		}
		if (pushCameras == null)
		{
			pushCameras = new ArrayList<CamObj>();
		}

		instance=this;

		// 创建摄像机适配器
		cameraListAdapter = new CameraListAdapter3(this, this);
		// Both adapters exist before the database is read, because loadCamerasFromDb adds each row
		// through cameraListAdapter.addCamera.
		selectAdapter = new CameraSelectAdapter(this);
		cameraListView.setAdapter(cameraListAdapter);
		cameraListAdapter.notifyDataSetChanged();

		// 打开数据库
		cameraDb = CameraDbHelper.getInstance(this);
		cameraListView.setXListViewListener(this);
		
		// 遍历数据库中的摄像机信息
		loadCamerasFromDb();
		
		// initAPI runs before imn_api is used to register this activity for push-service messages.
		CamObj.initAPI(this.getPackageName());
		CamObj.imn_api.regAPI_IMNMsg(this);
		
	
		// Language code of the current locale, such as "en".
		language=getResources().getConfiguration().locale.getLanguage();
		alarmPrefs = getSharedPreferences("share_receive_alarm", Context.MODE_APPEND);
		receiveBaojing=alarmPrefs.getBoolean("isreceive_baojing_check", true);//默认接收报警推送
		
		
		// 增加第三方应用传入的摄像机
		Intent intent = getIntent();
		// 取出第三方应用传入的参数
		String thirdDid = intent.getStringExtra("p2papp_iSmartViewPro_did");
		String thirdUsr = intent.getStringExtra("p2papp_iSmartViewPro_user");
		String thirdPwd = intent.getStringExtra("p2papp_iSmartViewPro_pwd");
		
		// index ends as the passed camera's position in cameraList; -1 means none, and then
		// nothing is opened.
		int index = -1;
		
		// A launch counts as coming from another app only when both did and user are non-empty;
		// the password may be null and is stored as given.
		if(thirdDid != null && thirdUsr != null && !thirdDid.isEmpty() && !thirdUsr.isEmpty())
		{
			boolean isExsit = false;
			// Looks for a camera with the same did; index is raised before the compare, so a match
			// on the third camera leaves index at 2.
			for( CamObj cam : cameraList ) {
				index++;
				if( cam.getDid().compareTo(thirdDid)==0 ) {
					isExsit = true;
					cam.setUser(thirdUsr);
					cam.setPwd(thirdPwd);
					break;
				}
			}
			
			
			// An existing camera gets the new credentials in memory and in the database, and
			// connectAllCameras below connects it.
			if (isExsit)
			{
				if (cameraDb != null)
					cameraDb.updateCredentials(thirdDid, thirdUsr, thirdPwd);
			}
			else
			{
				//添加到DB
				{
					// A new camera is named "3rdAPP_" plus the result of extractDigits on its did,
					// added to the adapter first and then to the database, whose row id is stored
					// on the camera; a null from addCamera skips the database insert and the
					// connect.
					String alias = AddCameraActivity.extractDigits(thirdDid);
					String camAlias = "3rdAPP_"+alias;
					CamObj cam = cameraListAdapter.addCamera(-1, camAlias, thirdDid, thirdUsr, thirdPwd, 0, 1, "0", 255);
					if (cam != null)
					{
						cam.regAVListener(IpcamClientActivity.instance);
						cameraListAdapter.notifyDataSetChanged();
						
						long dbId = insertCameraRecord(camAlias, thirdDid, thirdUsr, thirdPwd, 0, 1, "0", 255);
						cam.setDBId(dbId);
						
						cam.connectDev();
					}
				}
				// Without a match the last list position is opened; an empty list yields -1 and
				// nothing opens.
				index = cameraList.size()-1;
				index = (cameraList.size() == 0)?-1:(cameraList.size()-1);
			}
			

			if(index >= 0)
			{
				// Opens the live view with request code 3 and a marker extra for the outside
				// launch; onActivityResult acts only on request code 2.
				Intent it = new Intent(this, TouchedViewActivity.class);
				it.putExtra("turn_nfoucs_type", "camera_list_window");
				it.putExtra("p2papp_third_app", 1);
				it.putExtra("camobj_index", index);
				this.startActivityForResult(it,3);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		}
		
		// 连接所有的摄像机
		connectAllCameras();
		
		// The poller starts after every camera has begun connecting and reports through
		// IpcamClientCallbackAdapter wrapping this activity; onDestroy stops it.
		channelPoller = new ChannelPoller(this);
		channelPoller.setListener(new IpcamClientCallbackAdapter(this));
		channelPoller.start();
	}
	
	/**
	 * Registers this activity and starts a connection for each camera, sleeping 100 ms before each
	 * one on the calling thread; from onCreate with 10 cameras that holds the UI thread for about
	 * one second. An interrupted sleep is only logged.
	 */
	protected void connectAllCameras()
	{
		for (CamObj cam : cameraList)
		{
			try {
				Thread.sleep(100);
			} catch (Exception e) {
				e.printStackTrace();
			}
			cam.regAVListener(this);
			cam.connectDev();
		}
	}
	
	/**
	 * Walks the adapter rather than cameraList, disconnecting each camera and removing this
	 * activity as its listener.
	 */
	protected void disconnectAllCameras()
	{
		for (int i=0; i<cameraListAdapter.getCount(); i++)
		{
			CamObj vir = cameraListAdapter.getCamera(i);
			vir.disconnectDev();
			vir.unregAVListener(this);
		}
	}

	/**
	 * Device types 1 and 3 are routed to their own screens in onItemClick, so they are left out;
	 * the list is cleared first and rebuilt in cameraList order.
	 */
	public void filterNonBatteryCameras()
	{
		filteredCameras.clear();

		for (int index=0; index < cameraList.size(); index++)
		{
			CamObj cam = cameraList.get(index);
			if ((cam.getM_nDeviceType()!=1) && (cam.getM_nDeviceType()!=3))
			{
				filteredCameras.add(cam);
			}
		}
	}
	/**
	 * Asks for confirmation, and DeleteCameraConfirmListener handles OK. Before API 11 the Builder
	 * has no theme constructor, so the plain one is used there.
	 */
	public void showDeleteDialog()
	{
		if( Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB )
			new AlertDialog.Builder(this).setMessage( R.string.del_alert).setPositiveButton( R.string.str_ok, new DeleteCameraConfirmListener(this)).setNegativeButton( R.string.str_cancel, null ).show();
		else
			new AlertDialog.Builder(this,AlertDialog.THEME_TRADITIONAL).setMessage( R.string.del_alert).setPositiveButton( R.string.str_ok, new DeleteCameraConfirmListener(this)).setNegativeButton( R.string.str_cancel, null ).show();
	}
	// 接收别的intent对于摄像机列表返回的数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 用返回数据进行摄像机连接重连
		if ((requestCode == 2) && (resultCode == 2)) {
			// Only request 2 with result 2 gets here; request 2 is used when opening the live and
			// multi-channel views, and the did extra names the camera to reconnect on a
			// ReconnectThread.
			startReconnect(data.getStringExtra("did"));
		}
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch ( v.getId() ) {
		case R.id.main_delete_camera:
			// Deletion needs at least one camera and at least one selected; each missing condition
			// shows its own hint.
			if( cameraListAdapter.getCount() > 0 ) {
				if( cameraListAdapter.getSelectedCount() > 0 )
					showDeleteDialog();
				else {
					showToast( R.string.select_del_device );
				}
			} else {
				showToast( R.string.main_plea_addcam );
			}
			break;
		case R.id.main_selectall:
			// Selection changes go through selectAdapter, the adapter shown while in edit mode.
			selectAdapter.selectAll( true );
			selectAdapter.notifyDataSetChanged();
			break;
		case R.id.main_selectreverse:
			selectAdapter.toggleSelection(false);
			selectAdapter.notifyDataSetChanged();
			break;
		case R.id.main_edit:
			setEditMode(!editMode);
			break;

		}
	}
	
	/**
	 * Created and started in onCreate, stopped and cleared in onDestroy.
	 */
	public ChannelPoller channelPoller;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed=true;
		if( cameraDb != null ) {
			cameraDb = null;
		}
		if (channelPoller!=null) 
		{
			channelPoller.stop();
			channelPoller=null;
		}
  
		// Removes the receiver registered in onStart.
		unregisterReceiver(cameraInfoReceiver);

		// 取消所有摄像机的数据回调
		for( CamObj c : cameraList ) {
			c.unregAVListener( this );
		}
		// Disconnects every camera after its listener is removed, then unregisters from the push
		// API before deinitAPI runs and stops CallbackService.
		disconnectAllCameras();
		CamObj.imn_api.unregAPI_IMNMsg(this);
		CamObj.deinitAPI();

		Intent intent = new Intent();
		intent.setClass(IpcamClientActivity.this, CallbackService.class);
		stopService(intent);
		
  
        // Sets the static exit flag read by AllVideoCheckActivity.
        AllVideoCheckActivity.isExiting=true;
     

	}

	//主界面按键摁下的动作
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The menu key shows the exit dialog and sets the exit flag at once, before any answer.
		if(keyCode == KeyEvent.KEYCODE_MENU) {
			// 退出app
			showExitDialog(this);

	    	 AllVideoCheckActivity.isExiting=true;
		} 

		// 点了返回键
		else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Two back presses within 3 seconds broadcast "back" rather than finishing here; times
			// are whole seconds. Presses at 100 s and 102 s give 2 <= 3 and broadcast; at 100 s
			// and 105 s they give 5, so 105 becomes the new first press and the hint shows again.
			// Back is always consumed.
			Date date = new Date();
			if (backPressState == 0) {
				firstBackTime = (int) (date.getTime() / 1000);
				backPressState = 1;
				showToast(R.string.main_show_back);
			} else if (backPressState == 1) {
				secondBackTime = (int) (date.getTime() / 1000);
				if (secondBackTime-firstBackTime <= 3) {
					sendBroadcast(new Intent("back"));
					backPressState = 0;
				} else {
					backPressState = 1;
					firstBackTime = secondBackTime;
					showToast(R.string.main_show_back);
				}
			}
			return true;   
		}//end if 
		return super.onKeyDown(keyCode, event);
	}

	//开启摄像机的监控界面
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) { 
		// List position 0 is not a camera; later positions are shifted down by one, so a tap at
		// position 3 opens camera 2.
		if (position==0)
			return;
		
		position -= 1;
		// 点中了摄像机列表
		if( editMode ) {
			// In edit mode a tap opens AddCameraActivity in option 2 with the name, did,
			// credentials and index taken from selectAdapter.
			if (IpcamClientActivity.selectAdapter!=null)
			{
				CamObj vir = IpcamClientActivity.selectAdapter.getCamera(position);
				String nameString = vir.getName();
				String didString = vir.getDid();
				String userString = vir.getUser();
				String pwdString = vir.getPwd();

				Intent it = new Intent(IpcamClientActivity.this, AddCameraActivity.class);
				it.putExtra("camera_option", 2);
				it.putExtra("camera_name", nameString);
				it.putExtra("cameraid", didString);
				it.putExtra("camera_user", userString);
				it.putExtra("camera_pwd", pwdString);
				it.putExtra("camobj_index", position);
				this.startActivity(it);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		} else {

			CamObj vir =  IpcamClientActivity.cameraListAdapter.getCamera(position);

			if (vir==null)
				return;

			int status = vir.getStatus();			//在线状态
			// Status 5 ignores the tap, status 11 opens a viewer chosen by device type, and any
			// other status starts a new connection attempt instead.
			if (status == 5) {
				return ;
			} 
			if (status == 11)
			{
				// Type 1 opens the multi-channel view, type 3 the battery camera player only when
				// it reports at least one pairing, and any other type the single live view;
				// requests with code 2 come back to onActivityResult.
				if (vir.getM_nDeviceType()==1)
				{					
					Intent it = new Intent(IpcamClientActivity.this,MoreChannelViewActivity.class);
				    it.putExtra("camobj_index", position);
					this.startActivityForResult(it,2);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}
				else
				{
					if (vir.getM_nDeviceType()==3)
					{
						if (vir.getnBatteryCameraPairNum()<=0)
							return;
						Intent it = new Intent(this, BatteryCameraPlayActivity.class );
					   	it.putExtra("camobj_index", position);
					    
					    this.startActivity(it);
						overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					}
					else
					{
						// 开启监控界面
					    Intent it = new Intent(IpcamClientActivity.this, TouchedViewActivity.class);
					    it.putExtra( "turn_nfoucs_type","camera_list_window");
						it.putExtra("camobj_index", position);
						this.startActivityForResult(it,2);
						overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					}
				}
			}
			else
			{
				vir.connectDev();
			}
		}
	}

	// from OnRefreshListener
	@Override
	public void onRefresh() {

		// 异步任务刷新摄像机列表(状态显示)
		RefreshTask task = new RefreshTask();
		// The reconnect pass runs on an AsyncTask, so the disconnect and connect calls stay off
		// the UI thread.
		task.execute();
	}

	/**
	 * Pull-to-refresh work: restarts connections in the background, then redraws the list and ends
	 * the refresh indicators on the UI thread.
	 */
	class RefreshTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		// 重新连接所有摄像机
		@Override
		protected Void doInBackground(Void... params) {
			// Cameras in status 5, 2 or 0 are left alone; every other camera is disconnected and
			// then connected again.
			for( CamObj c : cameraList ) {
				if( c.getStatus() == 5 ) 
				{
					// 不重连
				}
				else if( c.getStatus() == 2 ) {
					// 不重连
				}
				else if( c.getStatus() == 0 ) {
					// 不重连
				}
				else  {
					// disconnect first
	    			c.disconnectDev();

	    			// connect again
					c.connectDev();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			cameraListAdapter.notifyDataSetChanged();
			finishRefresh();
			super.onPostExecute(result);
		}
	}


	@Override
	protected void onRestart() {
		// restartPending is set in onStop, so coming back from the stopped state runs
		// CameraRestartTask once on a new thread; a pause and resume alone does not.
		if (restartPending)
		{
			new Thread(
		    		new  CameraRestartTask(this)
		    ).start(); 
			restartPending = false;
		}
		super.onRestart();
	}

	/**
	 * Matches by database id rather than object identity, returning the position in cameraList, or
	 * -1 when the camera is null or absent.
	 */
	public static  int indexOf(CamObj vir)
	{
		if (vir==null)
		{
			return -1;
		}
		int index = 0;
		for (CamObj one : cameraList)
		{
			if (one.getDBId() == vir.getDBId())
			{
				return index;
			}
			index++;
		}
		return -1;
	}
	/**
	 * Turns an adapter position into a cameraList index through the database id before opening the
	 * edit screen with option 2.
	 */
	public void openEditCamera(int position)
	{
		CamObj vir = cameraListAdapter.getCamera(position);
		Intent it = new Intent(IpcamClientActivity.this, HomeguardEditCameraActivity.class);
		it.putExtra("camera_option", 2);
		it.putExtra("camobj_index", indexOf(vir));
		this.startActivity(it);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Clears the flag set by prepareForMore once the screen is in front again.
		paused = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Tells onRestart to run the camera restart task.
		restartPending = true;
	}

	// =============================================================================
	// 自定义函数
	// =============================================================================

	// 查找页面控件
	private void findViews() {

		moreCameraButton = (ImageButton)this.findViewById(R.id.main_more_camera);
		moreCameraButton.setOnClickListener(new IpcamClientMoreClick(this));
		cameraListView = (XListView) this.findViewById(R.id.listviewCamera);
		 LayoutInflater inflater = LayoutInflater.from(this);
	     // The add-camera footer sits below the camera rows; its IPC entry is handled by
	     // IpcamClientCategorizeClick, while the battery camera entry is hidden but still given a
	     // listener.
	     footerView =inflater.inflate(R.layout.addvidicon_listitem, null);
	     cameraListView.addFooterView(footerView);
	     
	     LinearLayout ipcLayout = (LinearLayout) footerView.findViewById(R.id.ipclinearlayout);
	     final LinearLayout batteryCameraLayout = (LinearLayout) footerView.findViewById(R.id.batterycameralinearlayout);//电池摄像机 电池摄像机不添加了
	     ipcLayout.setOnClickListener(new IpcamClientCategorizeClick(this));
	     batteryCameraLayout.setVisibility(View.GONE);
	     batteryCameraLayout.setOnClickListener(new IpcamClientAddCameraListener(this));//电池摄像机添加按钮的监听事件，但是上面显示却为空
		selectAllButton = (Button) this.findViewById( R.id.main_selectall );
		selectReverseButton = (Button) this.findViewById( R.id.main_selectreverse );
		deleteButton = (Button) this.findViewById( R.id.main_delete_camera );
		deleteBottomLayout = (LinearLayout) this.findViewById(R.id.del_bottom_layout);
		editButton = (Button) this.findViewById( R.id.main_edit );
	}
	
	// 设置监听器
	private void setListeners() {
		// Runs after findViews, because every view used here is looked up there.
		cameraListView.setOnItemClickListener(this);
		selectAllButton.setOnClickListener(this);
		selectReverseButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
	}

	/**
	 * Event 297 carries image bytes decoded into the row thumbnail, and a redraw is requested only
	 * when updateSnapshot reports a change; undecodable bytes are dropped. Events 256 and 481 are
	 * posted to messageHandler with the camera or the pair count as obj.
	 */
	@Override
	public void updateMsg(Object obj,int event, byte[] bytesMsg, int len, int Param) {
		
		CamObj vir = (CamObj) obj;
		if (event == 297)
		{
			// 图片数据,更新列表中的缩略图
			Bitmap bm = BitmapFactory.decodeByteArray(bytesMsg, 0, len);
	
			if (bm == null) {
				return;
			}
			if (cameraListAdapter.updateSnapshot(vir.getDid(), bm))
			{
				messageHandler.sendEmptyMessage(refreshWhat);
			}
		}
		else if (event == 256)
		{
	        Message msg = messageHandler.obtainMessage();  
	        msg.what = event;
	        msg.obj = vir;
	        messageHandler.sendMessage(msg);  
		}
		else if (event == 481)
		{
			// For event 481 the pair count is parsed from the report and kept in pairNum before
			// being posted as a boxed Integer.
			MSG_BATTERY_CAM_PAIR_INFO_REPORT startinforeport=new MSG_BATTERY_CAM_PAIR_INFO_REPORT(bytesMsg);
			pairNum=startinforeport.getnPairNum();
			
	        Message msg = messageHandler.obtainMessage();  
	        msg.what = event;
	        msg.obj = pairNum;
	        messageHandler.sendMessage(msg);  
		}
	}

	public int pairNum=0;

	public boolean paused = false;
	public boolean sessionReady = false;
	public boolean restartPending = false;
	int statusCode = 0;

	public final int modeIdle = 0;
	public final int modeActive = 1;
	
	/**
	 * The frame callbacks are empty; this screen reacts only to updateMsg.
	 */
	@Override
	public void updateBmpFrame(Object obj, byte[] yuv, Bitmap bmp) {
	}

	@Override
	public void updateFrameInfo(Object obj, int len, int size) {
	}

	@Override
	public void updateFrameTimestamp(Object obj, long arg1, long arg2, int arg3) {
	}

	/**
	 * Receives the events posted from updateMsg and the snapshot redraw code.
	 */
	Handler messageHandler = new IpcamClientStatusHandler(this);

	/**
	 * A token reply, event 5, with result 0 sends what 14 with the did and token under imndid and
	 * imntoken; events 53 and 51 send the bare codes 16 and 15. Other events and failed results
	 * send nothing, and 0 is returned in every case.
	 */
	@Override 
	public int onIMNMsgCallback(int event, byte[] bytesMsg, int len, int Param) 
	{
		if (event==5)
		{
			MSG_QUERYTOKEN_ACK msg = new MSG_QUERYTOKEN_ACK(bytesMsg);
			int nResult = msg.get_nResult();
			System.out.println("GCM imn nResult="+nResult);
			if (nResult == 0)
			{
				String did = msg.get_chDID();
				String token = msg.get_chPublishToken();

			    Message mm = new Message();
			    mm.what = 14;
			    Bundle bb = new Bundle();
			    bb.putString("imndid", did);
			    bb.putString("imntoken", token);
			    mm.setData(bb);
			    imnHandler.sendMessage(mm);
			    
			}
		}
		else if (event==53)
		{
		    Message mm = new Message();
		    mm.what = 16;		    
		    imnHandler.sendEmptyMessage(mm.what);
		}
		else if (event == 51)
		{
		    Message mm = new Message();
		    mm.what = 15;
		    imnHandler.sendEmptyMessage(mm.what);
		}
		return 0;
	}

	/**
	 * Handles codes 14, 15 and 16 sent from onIMNMsgCallback.
	 */
	Handler imnHandler = new ImnMessageHandler(this);
		

	/**
	 * Reads columns in the order id, name, did, user, password, type, channel, push, imn status; a
	 * null or empty push becomes "0". Rows for which addCamera returns null get no listener. A
	 * null cursor loads nothing; otherwise it is closed after the loop.
	 */
	private void loadCamerasFromDb() 
	{
		Cursor cursor = cameraDb.queryAllCameras();
		if (cursor!=null)
		{
			while (cursor.moveToNext())
			{
				long dbId = cursor.getLong(0);
				String name = cursor.getString(1);
				String did = cursor.getString(2);
				String user = cursor.getString(3);
				String pwd = cursor.getString(4);
				int type = cursor.getInt(5);
				int channel = cursor.getInt(6);
				String push = cursor.getString(7);
				int imn_status = cursor.getInt(8);
				if (push == null || push.equals("")){
					push = "0";
				}
				CamObj vir = cameraListAdapter.addCamera(	dbId,
						name, 
						did, 
						user, 
						pwd, 
						type, 
						channel, 
						push,
						imn_status);

				if (vir!=null)
				{
					vir.regAVListener(this);
				}
			}
			cameraListAdapter.notifyDataSetChanged();
			cursor.close();
		}
	}



	/**
	 * The database helpers are synchronized on the activity, so calls made through them do not
	 * overlap.
	 */
	synchronized boolean existsInDb(String did) 
	{
    	return cameraDb.exists(did);
	}

	/**
	 * Ends both the pull-to-refresh and the load-more states of the list view.
	 */
	private void finishRefresh() {
		cameraListView.stopRefresh();
		cameraListView.stopLoadMore();
	}

	/**
	 * Action "other" only refreshes the adapter. Other actions need a camera_option extra; without
	 * one the 65535 default stops processing, which is what happens to the "back" broadcast from
	 * onKeyDown. Option 1 adds, 2 and 3 edit the camera at camobj_index, 255 exits.
	 */
	class CameraInfoReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// 广播接收，根据不同的请求编码处理摄像机
			if(("other").equals(intent.getAction())){
				cameraListAdapter.refresh();
			}
			else 
			{
				int option = intent.getIntExtra("camera_option", 65535);
				if (option == 65535) {
					return;
				}

				// get camera db info
				String oldDidString = intent.getStringExtra("camera_old_id");
				String nameString = intent.getStringExtra("camera_name");
				String didString = intent.getStringExtra("cameraid");
				String userString = intent.getStringExtra("camera_user");
				String pwdString = intent.getStringExtra("camera_pwd");

				// 添加摄像机
				if( option == 1 ) {

					nameString = intent.getStringExtra("camera_name");
					didString = intent.getStringExtra("cameraid");
					userString = intent.getStringExtra("camera_user");
					pwdString = intent.getStringExtra("camera_pwd");

					// The adapter is updated before the database, so a null from addCamera shows
					// double_did_show and leaves the database untouched; otherwise the camera
					// connects and then receives its new row id.
					CamObj vir = cameraListAdapter.addCamera(-1, nameString, didString, userString, pwdString, 0, 1, "0", 255);
					if (vir != null)
					{
						vir.regAVListener(instance);
						cameraListAdapter.notifyDataSetChanged();
						vir.connectDev();
						long dbId = insertCameraRecord(nameString, didString, userString, pwdString, 0, 1, "0", 255);
						vir.setDBId(dbId);
						// If the more-information screen holds an adapter, edit mode there is
						// switched off and that list redrawn.
						if(MoreInformationActivity.cameraListAdapter!=null) {
							CameraListAdapter3.editMode = false ;
							MoreInformationActivity.cameraListAdapter.notifyDataSetChanged();
						}
					} else {
						showToast(R.string.double_did_show);
					}
				} else if( option == 2 ) {
					
					// A negative or absent camobj_index ends option 2 here.
					int pos = intent.getIntExtra("camobj_index", -1);
					if (pos<0)
						return;
					
					boolean b = cameraListAdapter.updateCamera(oldDidString, nameString, didString, userString, pwdString);
					CamObj vir = cameraList.get(pos);
					String name = vir.getName();
					nameString = intent.getStringExtra("camera_name");

					String did = vir.getDid();
					didString = intent.getStringExtra("cameraid");

					String user = vir.getUser();
					userString = intent.getStringExtra("camera_user");

					String pwd = vir.getPwd();
					pwdString = intent.getStringExtra("camera_pwd");

					// Database and adapter are updated with the values read from the camera at
					// pos; when the adapter reports a change the camera is reconnected, and after
					// the database update a del_add_modify_camera broadcast of type 2 carries the
					// did, old did and name.
					if (updateCameraRecord(did, name, did, user, pwd))
					{
						if (cameraListAdapter.updateCamera( did, name, did, user, pwd ))
						{
							vir.disconnectDev();

				    		// connect again
							vir.connectDev();
							cameraListAdapter.notifyDataSetChanged();
						}

						selectAdapter.updateCamera( oldDidString, did, name, user, pwd );
						Intent itemIntent = new Intent("del_add_modify_camera");
						itemIntent.putExtra("type", 2);
						itemIntent.putExtra("cameraid", did);
						itemIntent.putExtra("olddid", oldDidString);
						itemIntent.putExtra("name", name);
						sendBroadcast(itemIntent);
					}

				} else if(option ==3) {
					oldDidString = intent.getStringExtra("camera_old_id");
					// Option 3 updates the adapter entry found by camera_old_id with the camera's
					// stored fields. A product series of 0x4c sets isChangeLUser and requests a
					// device reboot; other series are disconnected and reconnected.
					int pos = intent.getIntExtra("camobj_index", -1);
					
					if (pos<0)
						return;

					CamObj vir = cameraList.get(pos);
					String name = vir.getName();
					nameString = intent.getStringExtra("camera_name");

					String did = vir.getDid();
					didString = intent.getStringExtra("cameraid");

					String user = vir.getUser();
					userString = intent.getStringExtra("camera_user");

					String pwd = vir.getPwd();
					pwdString = intent.getStringExtra("camera_pwd");

					if (cameraListAdapter.updateCamera( oldDidString, name, did, user, pwd ))
					{
						if (vir.getProductSeriesInt()==0x4c)
						{
							vir.isChangeLUser = true;
							vir.setRebootDevice();
						}
						else
						{
							vir.disconnectDev();
							vir.connectDev();
						}						
						cameraListAdapter.notifyDataSetChanged();

						if( selectAdapter.updateCamera( oldDidString, did, name, user, pwd ) ) {
							selectAdapter.notifyDataSetChanged();
						}
					}						
					
				} else if( option == 255 ) { 
					// Option 255 sets the exit flag and closes this activity.
					AllVideoCheckActivity.isExiting=true;
					finish();
				}
			}
		}
	}


	@Override
	protected void onStart() {
		super.onStart();
		// Registers once per activity, since the field stays set on later onStart calls. From
		// Android 13 the receiver is marked not exported; before that only senders holding the
		// package's DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION reach it.
		if(cameraInfoReceiver==null){
			cameraInfoReceiver = new CameraInfoReceiver();
			IntentFilter iFilter = new IntentFilter();
			iFilter.addAction("object.ipcam.client.camerainforeceiver");
			iFilter.addAction("back");
			iFilter.addAction("other");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
				registerReceiver(cameraInfoReceiver, iFilter, Context.RECEIVER_NOT_EXPORTED);
			else
				registerReceiver(cameraInfoReceiver, iFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}
	}

	private void startReconnect( String did ) {
		new ReconnectThread( this, did ).start();
	}

	/**
	 * True when a camera other than did keeps its alarm push on; the app's push topic is shared,
	 * so it is left only when none does.
	 */
	static boolean otherAlarmOn(Context context, String did) {
		// The key is did + "ischecked" with default true, so a camera never set counts as on; with
		// cameras A and B, asking for A returns true unless B's key is stored false. A null
		// cameraList gives false.
		SharedPreferences prefs = context.getSharedPreferences(shareBaojingKey, Context.MODE_APPEND);
		if (cameraList != null) {
			for (CamObj cam : cameraList) {
				if (!cam.getDid().equals(did) && prefs.getBoolean(cam.getDid() + "ischecked", true)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns the helper's result, which the option 2 broadcast path uses to decide whether to go
	 * on.
	 */
	public synchronized boolean updateCameraRecord(String oldDid, String newDeviceName, String newDid, String newUsername, String newPwd )
	{
		return cameraDb.updateCamera(oldDid, newDeviceName, newDid, newUsername, newPwd);
    }
	private synchronized long insertCameraRecord( String nameString, String didString, String usrString, String pwdString, int type, int channel, String push,int imn_status ) {
    	return cameraDb.insertCamera( nameString, didString, usrString, pwdString, type, channel, push,imn_status);
	}
	public static void setPendingCameraIndex( int index ) {
		pendingCameraIndex = index;
	}

	// 编辑模式: 列表换成选择适配器, 显示底部删除栏
	public void setEditMode( boolean on ) {
		editMode = on;
		CameraListAdapter3.editMode = on;
		if (on) {
			cameraListView.setAdapter(selectAdapter);
			deleteBottomLayout.setVisibility(View.VISIBLE);
			editButton.setText(R.string.str_cancel);
		} else {
			for (CamObj c : cameraList) {
				c.setSelected(false);
			}
			cameraListView.setAdapter(cameraListAdapter);
			deleteBottomLayout.setVisibility(View.GONE);
			editButton.setText(R.string.main_edit);
		}
	}

	// 离开摄像机列表时退出编辑模式
	public static void leaveCameraList() {
		if (instance != null && instance.editMode) {
			instance.setEditMode(false);
		}
	}

	/**
	 * Creates the shared list only when absent, as onCreate does, keeping any cameras already in
	 * it.
	 */
	public static void initCameraList() {
		if (cameraList == null) {
			cameraList = new ArrayList<CamObj>();
		}
	}

	/**
	 * Stores the status on the live instance; does nothing when no instance exists.
	 */
	public static void onItemStatusTouched( int status ) {
		if (instance != null) {
			instance.statusCode = status;
		}
	}

	/**
	 * Stores the touched position in the static pendingCameraIndex.
	 */
	public void onItemTouched( int position ) {
		setPendingCameraIndex(position);
	}

	// 打开多画面前: 列表不再自动重连, 由多画面界面连接
	public void prepareForMore() {
		paused = true;
	}
}
