/*
 * Shows up to four battery camera rows that belong to one hub camera, picked from
 * IpcamClientActivity.cameraList by the "camobj_index" extra. onCreate loads the hub and binds the
 * four rows of views in initViews. refreshBatteryStatus then either calls connectDev when the hub
 * status is not 11, or fills each paired row with its online state, power icon and alias and wires
 * the row listeners. While the activity is started it is the hub's AV listener: messages 256 and
 * 481 arrive in updateMsg and go to BatteryCameraHandler, and onStart shows each slot's saved last
 * frame. A broadcast receiver switches every row to offline when the hub at m_curIndex reports a
 * status other than 11.
 */
package obvarex.p2pwificam.client;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

import com.example.samplesep2p_appsdk.BatteryTouchedViewActivity;
import com.example.samplesep2p_appsdk.CamObj;
import com.example.samplesep2p_appsdk.IAVListener;
import com.example.samplesep2p_appsdk.TouchedViewGL;
import com.p2p.CAM_PAIR_INFO;
import com.p2p.MSG_BATTERY_CAM_PAIR_INFO_REPORT;

import camera.app.bean.FileBean;

import homeguard.p2pwificam.client.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class BatteryCameraPlayActivity extends BaseActivity implements
		IAVListener, TouchedViewGL.SingleTapListener,
		TouchedViewGL.DoubleClickListener {
	/**
	 * Codec and resolution values copied from the hub in initViews; in this class they are only
	 * printed in refreshBatteryStatus's log line.
	 */
	private int n_audioCodeID = 0;
	private int n_eVideoReso = 0;
	/**
	 * Row 0..3 that the refreshBatteryStatus loop is filling, shared through a field rather than a
	 * local.
	 */
	private int tempPosition = 0;
	private int n_codeID = 0;
	private Button m_ancelBattery = null;
	/**
	 * The four-element view arrays are indexed by on-screen row 0..3, not by pair slot; initViews
	 * fills those that have an ID array, taking the entry at the same position.
	 */
	private TouchedViewGL[] m_touchedViewBatterys = new TouchedViewGL[4];
	private LinearLayout[] m_layoutBatters = new LinearLayout[4];
	private LinearLayout[] m_LineBatters = new LinearLayout[4];
	LinearLayout[] m_layoutBatterysOffline = new LinearLayout[4];
	private FrameLayout[] m_layoutFrames = new FrameLayout[4];
	TextView[] m_textBatteryAlias = new TextView[4];
	private TextView[] m_textBatteryNames = new TextView[4];
	private ImageView[] m_imgBatteryEdits = new ImageView[4];
	private ImageView[] m_imgBattery_run = new ImageView[4];
	private ImageView[] m_imgBatteryPlaybacks = new ImageView[4];
	ImageView[] m_imgBatteryCameraRuns = new ImageView[4];
	ImageView[] m_imgBatteryPowerlefts = new ImageView[4];
	private ImageView[] m_imgtouchViewGLs = new ImageView[4];
	/**
	 * Resource IDs in row order; entry i belongs to row i, so reordering one array without the
	 * others would bind views to the wrong row.
	 */
	private int[] m_nBatteryNames = new int[] { R.id.edit_play_name_1,
			R.id.edit_play_name_2, R.id.edit_play_name_3, R.id.edit_play_name_4 };
	private int[] m_nBattery_runs = new int[] { R.id.batter_camera_setting_1,
			R.id.batter_camera_setting_2, R.id.batter_camera_setting_3,
			R.id.batter_camera_setting_4 };
	private int[] m_nBattery_playback = new int[] {
			R.id.batter_camera_playback_1, R.id.batter_camera_playback_2,
			R.id.batter_camera_playback_3, R.id.batter_camera_playback_4 };
	private int[] m_nBatteryTouchViews = new int[] { R.id.bc_touchedviewgl1,
			R.id.bc_touchedviewgl2, R.id.bc_touchedviewgl3,
			R.id.bc_touchedviewgl4 };
	private int[] m_nBatterCameraRuns = new int[] { R.id.battery_play_center1,
			R.id.battery_play_center2, R.id.battery_play_center3,
			R.id.battery_play_center4 };
	private int[] m_nBatterCameraFrames = new int[] { R.id.battery_camera_frame1,
			R.id.battery_camera_frame2, R.id.battery_camera_frame3,
			R.id.battery_camera_frame4 };
	private int[] m_nLineBatters = new int[] { R.id.battery_camera_line1,
			R.id.battery_camera_line2, R.id.battery_camera_line3,
			R.id.battery_camera_line4 };
	private int[] m_nLeftpowers = new int[] { R.id.battery_power_left_1,
			R.id.battery_power_left_2, R.id.battery_power_left_3,
			R.id.battery_power_left_4 };

	private int[] m_nlayoutBatteryOffline = new int[] {
			R.id.battery_play_center_offline_1,
			R.id.battery_play_center_offline_2,
			R.id.battery_play_center_offline_3,
			R.id.battery_play_center_offline_4 };
	private int[] m_nImgBatteryLastframes_DL = new int[] {
			R.id.touchedviewglimg1, R.id.touchedviewglimg2,
			R.id.touchedviewglimg3, R.id.touchedviewglimg4 };

	/**
	 * Hub camera and its position in IpcamClientActivity.cameraList; loadCamera sets both, and
	 * m_curCamObj stays null when the extra is missing (-1) or the list is empty.
	 */
	CamObj m_curCamObj = null;
	int m_curIndex = 0;
	private boolean[] isBatteryPareSucessful = new boolean[4];
	private Map<String, List<FileBean>> map = null;
	private ProgressDialog m_progressDialog = null;
	private List<FileBean> listFile = null;
	CAM_PAIR_INFO[] pairInfos = null;
	int m_nFrameNum = 0;
	String strTempPower = "";
	String uid = "";
	int m_n_initindex = 0;
	/**
	 * Holds the pair count of the latest 481 report rather than an index; byt_nPairIndexs and
	 * pairInfos hold that report's slot indexes and per-camera info.
	 */
	int n_pairIndex = 0;
	// The current row of a pair report, filled by BatteryCameraHandler.
	String camIp = "", camMac = "", camAlias = "";
	int camOnline = 0, pairIndex = 0, camPower = 0;
	public int n_tempPlayChannel = 0;
	public String strFile = "";
	private CameraStatusReceiver m_cameraStatusReceiver = null;
	private TextView m_btBatteryName = null;
	byte[] byt_nPairIndexs = null;
	/**
	 * BatteryCameraHandler is built with this activity and handles what updateMsg sends to it.
	 */
	Handler handler = new BatteryCameraHandler(this);

	/**
	 * 加载摄像头
	 */
	private void loadCamera() {
		// -1 when the extra is absent, which leaves m_curCamObj null.
		m_curIndex = getIntent().getIntExtra("camobj_index", -1);
		System.out.println("cameraplay m_curIndex=" + m_curIndex);
		if (m_curIndex >= 0 && IpcamClientActivity.cameraList.size() > 0) {
			m_curCamObj = IpcamClientActivity.cameraList.get(m_curIndex);
		}
	}

	/**
	 * Registered in onCreate for three actions but reacts only to "camera_status_change".
	 */
	private class CameraStatusReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();

			if("camera_status_change".equals(action)){
				// The extra is read and discarded; the hub checked is always the one at
				// m_curIndex.
				intent.getIntExtra("battery_camobj_index", -1);
				int index = m_curIndex;
				CamObj camObj = null;
				// The bounds check keeps get() from throwing when the list has shrunk since the
				// activity opened; an index of 100 or more is also ignored.
				if(index >= 0 && index < 100 && index < IpcamClientActivity.cameraList.size()){
					camObj = IpcamClientActivity.cameraList.get(index);
				}
				// 设备不在线时，所有电池摄像头显示为离线
				if(camObj != null && camObj.getStatus() != 11){
					// All four rows are switched, including rows hidden by setLineVisibility; in
					// this class only refreshBatteryStatus sets rows back to online.
					for(int i = 0; i < 4; i++){
						m_imgBatteryCameraRuns[i].setVisibility(View.GONE);
						m_layoutBatterysOffline[i].setVisibility(View.VISIBLE);
					}
				}

			}
		}
	}

	/**
	 * Requires a non-null m_curCamObj, because it is dereferenced without a check.
	 */
	public void refreshBatteryStatus() {
		// A hub status other than 11 triggers connectDev and leaves the rows and their listeners
		// untouched.
		if (m_curCamObj.getStatus() != 11) {
			m_curCamObj.connectDev();
		} else {
			// Row i shows slot getArrPairIndex()[i] of m_batteryCameraObj; e.g. with pair slots
			// {2, 0}, row 0 shows slot 2 and row 1 shows slot 0. With a pair count of 0 the loop
			// does not run, so setLineVisibility is never called and the rows keep the layout's
			// visibility.
			for (int i = 0; i < m_curCamObj.getnBatteryCameraPairNum(); i++) {
				tempPosition = i;
				// 按配对数量设置各行是否可见。
				setLineVisibility(m_curCamObj.getnBatteryCameraPairNum());
				// A slot without an object is skipped, leaving that row as initViews set it, with
				// the play button and offline layer both hidden.
				if (m_curCamObj.m_batteryCameraObj[m_curCamObj.getArrPairIndex()[tempPosition]] != null) {
					int nStatus = 0;
					int nBatteryIndex = 0;
					// 判断电池摄像头是否在线还是不在线
					nStatus = m_curCamObj.m_batteryCameraObj[m_curCamObj
							.getArrPairIndex()[tempPosition]]
							.getBatteryCameraStatus();
					// 电池摄像机的索引序号。
					nBatteryIndex = m_curCamObj.m_batteryCameraObj[m_curCamObj
							.getArrPairIndex()[tempPosition]]
							.getBatteryCameraIndex();
					if (nStatus == 0) {// 离线
						getResources().getString(
								R.string.battery_camera_offline);
						this.m_imgBatteryCameraRuns[tempPosition]
								.setVisibility(View.GONE);
						m_layoutBatterysOffline[tempPosition]
								.setVisibility(View.VISIBLE);
					} else {// 在线
						getResources().getString(
								R.string.battery_camera_online);
						this.m_imgBatteryCameraRuns[tempPosition]
								.setVisibility(View.VISIBLE);
						m_layoutBatterysOffline[tempPosition]
								.setVisibility(View.GONE);
					}
					// 获取电量
					int nPower = 0;
					nPower = m_curCamObj.m_batteryCameraObj[m_curCamObj
							.getArrPairIndex()[tempPosition]]
							.getBatteryCameraPower();

					// Power 0 shows battery_left_1, exactly 5 shows battery_left_4, and every
					// other value, including 1 to 4, shows battery_left_3.
					if (nPower == 0) {
						this.m_imgBatteryPowerlefts[tempPosition]
								.setImageResource(R.drawable.battery_left_1);
					} else if (nPower == 5) {
						this.m_imgBatteryPowerlefts[tempPosition]
								.setImageResource(R.drawable.battery_left_4);
					} else {
						this.m_imgBatteryPowerlefts[tempPosition]
								.setImageResource(R.drawable.battery_left_3);
					}
					// alias name
					String strAlias = "";
					strAlias = m_curCamObj.m_batteryCameraObj[m_curCamObj
							.getArrPairIndex()[tempPosition]]
							.getBatteryAliasName();
					// With no alias the label is the 1-based battery index followed by the channel
					// string; e.g. getBatteryCameraIndex() 2 gives "3" and then that text.
					if (strAlias == null || strAlias.equals("")) {
						this.m_textBatteryAlias[tempPosition]
								.setText((nBatteryIndex + 1)
										+ getResources().getString(
												R.string.channel));
					} else {
						this.m_textBatteryAlias[tempPosition].setText(strAlias);
					}
					System.out.println("jdoe Battery n_videoCodeID="
							+ n_codeID + ",n_eVideoReso=" + n_eVideoReso
							+ ",n_audioCodeID=" + n_audioCodeID + ",nChannel="
							+ nBatteryIndex + ",clickPosition=" + tempPosition);
				}
			}
			// Listeners go on all four rows whatever the pair count, and only once the hub status
			// is 11; each listener class receives this activity.
			this.m_imgBatteryCameraRuns[0]
					.setOnClickListener(new BatteryCameraPlayButton0Listener(
							this));
			this.m_imgBatteryCameraRuns[1]
					.setOnClickListener(new BatteryCameraPlayButton1Listener(
							this));
			this.m_imgBatteryCameraRuns[2]
					.setOnClickListener(new BatteryCameraPlayButton2Listener(
							this));
			this.m_imgBatteryCameraRuns[3]
					.setOnClickListener(new BatteryCameraPlayClickListener(this));

	
			// Each m_imgBattery_run row gets its own listener class.
			this.m_imgBattery_run[0]
					.setOnClickListener(new BatteryPirClickListener(this));
		
			this.m_imgBattery_run[1].setOnClickListener(new BatteryChannel1ClickListener(this));
			this.m_imgBattery_run[2].setOnClickListener(new BatteryChannel2ClickListener(this));
			this.m_imgBattery_run[3].setOnClickListener(new BatteryPirSettingClickListener(this));
		}
	}

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// loadCamera must run before initViews and refreshBatteryStatus, which both read
		// m_curCamObj.
		loadCamera();
		setContentView(R.layout.battery_camera_play_edit);
		initViews();
		refreshBatteryStatus();
		
		// Unregistered in onDestroy; on API 33 and later it is registered as not exported, so
		// other apps' broadcasts do not reach it.
		m_cameraStatusReceiver = new CameraStatusReceiver();// 注册广播
		IntentFilter statusFilter = new IntentFilter("camera_status_change");
		statusFilter.addAction("del_add_modify_camera");
		statusFilter.addAction("str_battery_camera_snap_delete");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			registerReceiver(m_cameraStatusReceiver, statusFilter, Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(m_cameraStatusReceiver, statusFilter);
	}

	@Override
	protected void onDestroy() {
		System.out.println("CameraPlay onDestroy");
		unregisterReceiver(m_cameraStatusReceiver);// 反注册广播
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs the back button's click listener, BatteryPlayFinishListener. True is returned
		// for every key, so no key event, volume keys included, reaches the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.m_ancelBattery.performClick();
		}
		
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		if (this.m_curCamObj != null) {
			// Registered here and removed in onStop, so updateMsg receives messages only while the
			// activity is started.
			m_curCamObj.regAVListener(this);
			// onStart要求Activity应该使活动对用户可见的。
			System.out.println("onStart play");

			// Starts as an array of nulls sized to the pair count and is replaced by the folder
			// listing only when the folder exists; file.list() can also return null, which the
			// check below handles.
			String[] names = new String[m_curCamObj.getnBatteryCameraPairNum()];
			File file = new File(Environment.getExternalStorageDirectory(),
					"IPcamer/iSmartViewPro/lastFramePic/"
							+ m_curCamObj.getDid());
			if (file.exists()) {
				names = file.list();
			}
			for (int i = 0; i < this.m_curCamObj.getnBatteryCameraPairNum(); i++) {
				// Expected file for the row's pair slot, named <slot>.jpg in the hub's folder;
				// e.g. slot 3 gives 3.jpg. The inner loop rebuilds each listed name into the same
				// full-path form and compares the strings.
				String strLastFrame = Environment
						.getExternalStorageDirectory()
						+ "/IPcamer/iSmartViewPro/lastFramePic/"
						+ m_curCamObj.getDid()
						+ "/"
						+ (int) (m_curCamObj.getArrPairIndex()[i])
						+ ".jpg";
				if (names != null && names.length > 0) {
					for (int j = 0; j < names.length; j++) {
						String strLastFrame2 = Environment
								.getExternalStorageDirectory()
								+ "/IPcamer/iSmartViewPro/lastFramePic/"
								+ m_curCamObj.getDid() + "/" + names[j]
								+ "";
						if (strLastFrame.equals(strLastFrame2)) {
							File lastFile = new File(strLastFrame);
							DrawableTypeRequest<File> request = Glide
									.with(this).load(lastFile);
							// 加载中显示图片
							request.placeholder(R.drawable.default_play_camera1);
							// 设置缓存的标志
							request.signature(new StringSignature(
									currentTimeString()));
							// 开始载入并显示指定路径的文件
							request.into(m_imgtouchViewGLs[i]);
						}
					}
				}

			}
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		System.out.println("CameraPlay onStop");
		if (this.m_curCamObj != null) {
			m_curCamObj.unregAVListener(this);
		}
		super.onStop();
	}

	@Override
	public void updateMsg(Object src, int msgId, byte[] msg, int param, int pos) {

		// 256 forwards the source camera as the message object.
		if (msgId == 256) {
			Message msg1 = handler.obtainMessage();
			msg1.what = msgId;
			msg1.obj = ((CamObj) src);
			handler.sendMessage(msg1);
		}

		// A 481 report's count, slot indexes and infos are stored in fields, and the count and
		// infos also travel in the message.
		if (msgId == 481) {
			// 获取电池摄像头配对数量。

			MSG_BATTERY_CAM_PAIR_INFO_REPORT info = new MSG_BATTERY_CAM_PAIR_INFO_REPORT(
					msg);
			n_pairIndex = info.getnPairNum();
			byt_nPairIndexs = info.getByt_nPairIndex();
			pairInfos = info.getStCameraPairInfo();
			Message msg1 = new Message();
			msg1.what = msgId;
			msg1.arg1 = n_pairIndex;
			msg1.obj = pairInfos;
			handler.sendMessage(msg1);
		}
	}

	/**
	 * Second precision, so calls within the same second return equal strings; onStart uses it as
	 * the Glide signature.
	 */
	public static String currentTimeString() {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String time = formatter.format(curDate);
		return time;
	}

	/**
	 * Binds row i's views from position i of each ID array and hides each row's play button and
	 * offline layer until refreshBatteryStatus sets them. Requires a non-null m_curCamObj for the
	 * codec reads in the loop.
	 */
	public void initViews() {

		m_btBatteryName = (TextView) findViewById(R.id.bs_name);
		if (this.m_curCamObj != null) {
			m_btBatteryName.setText(m_curCamObj.getName());
		}

		m_ancelBattery = (Button) findViewById(R.id.back);
		m_ancelBattery.setOnClickListener(new BatteryPlayFinishListener(this));

		for (int i = 0; i < 4; i++) {
			m_layoutFrames[i] = (FrameLayout) findViewById(m_nBatterCameraFrames[i]);
			m_LineBatters[i] = (LinearLayout) findViewById(m_nLineBatters[i]);
			m_touchedViewBatterys[i] = (TouchedViewGL) findViewById(m_nBatteryTouchViews[i]);
			m_textBatteryAlias[i] = (TextView) findViewById(m_nBatteryNames[i]);
			m_imgBattery_run[i] = (ImageView) findViewById(m_nBattery_runs[i]);
			m_imgBatteryPlaybacks[i] = (ImageView) findViewById(m_nBattery_playback[i]);
			m_imgtouchViewGLs[i] = (ImageView) findViewById(m_nImgBatteryLastframes_DL[i]);
			m_imgBatteryCameraRuns[i] = (ImageView) findViewById(m_nBatterCameraRuns[i]);
			m_imgBatteryPowerlefts[i] = (ImageView) findViewById(m_nLeftpowers[i]);
			m_layoutBatterysOffline[i] = (LinearLayout) findViewById(m_nlayoutBatteryOffline[i]);
			n_codeID = m_curCamObj.getm_nCurVideoCodecID();
			n_audioCodeID = m_curCamObj.getm_nCurAudioCodecID();
			n_eVideoReso = m_curCamObj.getAVcharmeter()[0];
			isBatteryPareSucessful[i] = false;
			m_layoutBatterysOffline[i].setVisibility(View.GONE);
			m_imgBatteryCameraRuns[i].setVisibility(View.GONE);
			m_touchedViewBatterys[i]
					.setiTouchView((TouchedViewGL.SingleTapListener) this); // 对每个gl设置监听。
			m_touchedViewBatterys[i]
					.setiTouchViewGLDoubleClick((TouchedViewGL.DoubleClickListener) this); // 双击事件的接口设置到gl上。

		}
	}

	/**
	 * 设置电池线摄像头的可见性。
	 * 
	 * @param nPairNum
	 *            已配对的电池摄像头数量。
	 */
	public void setLineVisibility(int nPairNum) {
		// Rows 0..n-1 are shown and the rest are hidden. Counts outside 0..4 change nothing.
		if (nPairNum == 0) {
			this.m_LineBatters[0].setVisibility(View.GONE);
			this.m_LineBatters[1].setVisibility(View.GONE);
			this.m_LineBatters[2].setVisibility(View.GONE);
			this.m_LineBatters[3].setVisibility(View.GONE);
		} else if (nPairNum == 1) {
			this.m_LineBatters[0].setVisibility(View.VISIBLE);
			this.m_LineBatters[1].setVisibility(View.GONE);
			this.m_LineBatters[2].setVisibility(View.GONE);
			this.m_LineBatters[3].setVisibility(View.GONE);
		} else if (nPairNum == 2) {
			this.m_LineBatters[0].setVisibility(View.VISIBLE);
			this.m_LineBatters[1].setVisibility(View.VISIBLE);
			this.m_LineBatters[2].setVisibility(View.GONE);
			this.m_LineBatters[3].setVisibility(View.GONE);
		} else if (nPairNum == 3) {
			this.m_LineBatters[0].setVisibility(View.VISIBLE);
			this.m_LineBatters[1].setVisibility(View.VISIBLE);
			this.m_LineBatters[2].setVisibility(View.VISIBLE);
			this.m_LineBatters[3].setVisibility(View.GONE);
		} else if (nPairNum == 4) {
			this.m_LineBatters[0].setVisibility(View.VISIBLE);
			this.m_LineBatters[1].setVisibility(View.VISIBLE);
			this.m_LineBatters[2].setVisibility(View.VISIBLE);
			this.m_LineBatters[3].setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 跳转具体某个摄像头
	 * 
	 * @param index
	 *            点击点是哪个摄像头。
	 */
	public void openBatteryWindow(int index) {
		System.out.println("jdoe Play m_curCamObj battery="
				+ index);
		Intent intent = new Intent(this,
				BatteryTouchedViewActivity.class);
		intent.putExtra("camobj_index", m_curIndex);
		// The listener is removed before launching so updates stop reaching this activity; onStart
		// registers it again when the activity returns to view.
		m_curCamObj.unregAVListener(this);
		// nfocus is the pair slot of the row clicked: each row's listener passes
		// getArrPairIndex()[row].
		intent.putExtra("nfocus", index);
		intent.putExtra("turn_nfoucs_type", "camera_more_window");
		startActivity(intent);
	}

	@Override
	public void updateFrameInfo(Object obj, int nWidth, int nHeigh) {
		System.out.println("UPDATE_FRAME_INFO width=" + nWidth + ",nHeigh="
				+ nHeigh);
	}

	@Override
	public void updateBmpFrame(Object obj, byte[] picbuf, Bitmap bmp) {

	}

	@Override
	public void updateFrameTimestamp(Object obj, long elapseTime,
			long systemTime, int nEnd) {

	}

	@Override
	public void onSingleTap() {

	}

	@Override
	public void onDoubleClick(TouchedViewGL touchedViewGL) {
		System.out.println("touchviewgldouble");

	}
}
