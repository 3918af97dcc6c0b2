/*
 * Lets the user view and change the Wi-Fi network a P2P camera joins, talking to the camera
 * through its CamObj and getting replies back as callbacks. On create it looks up the camera by
 * the index passed in the intent, registers for callbacks and asks for the current Wi-Fi settings.
 * The manager button asks for a scan list instead. onMsg decodes each reply (current Wi-Fi, scan
 * list, set result, connection status) into wifiBean or wifiAdapter and passes the outcome on to
 * statusHandler as an integer code. wifiBean is shared by the callback, the list click and
 * applyWifiSettings, which sends it to the camera with setCurrentWifi.
 */
package obvarex.p2pwificam.client;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.camera.list.WifiListAdapter;
import camera.app.bean.WifiBean;
import camera.app.bean.WifiScanBean;
import com.example.samplesep2p_appsdk.CallbackService;
import com.example.samplesep2p_appsdk.CamObj;
import com.p2p.MSG_CONNECT_STATUS;
import com.p2p.MSG_GET_CURRENT_WIFI_RESP;
import com.p2p.SEP2P_RESULT_WIFI_INFO;
import com.utility.Convert;
import homeguard.p2pwificam.client.R;

import java.util.Timer;

public class SettingWifiActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener, CallbackService.IMsg {
	public String TAG = "SettingWifiActivity";
	private String wifiName = "";
	/**
	 * Set by onItemClick. It decides whether applyWifiSettings reads the password box or resends
	 * the settings loaded from the camera.
	 */
	private boolean itemSelected = false;
	/**
	 * Becomes true only when setCurrentWifi returns zero or more; nothing in this class sets it
	 * back to false.
	 */
	boolean settingApplied = false;
	boolean replied = false;
	public final int STATE_ONE = 1;
	/**
	 * These are the message codes sent to the handlers. STATE_TWO has the value 1, the same as
	 * STATE_ONE, so a handler cannot tell the two apart.
	 */
	private final int STATE_TWO = 1, STATE_THREE = 2, STATE_FOUR = 3, STATE_FIVE = 4, STATE_SIX = 5, STATE_SEVEN = 6;
	private final int CODE_ZERO = 0, CODE_ONE = 1, CODE_TWO = 2, CODE_THREE = 3, CODE_FOUR = 4, CODE_FIVE = 5;
	boolean wifiChecked = false;
	private ImageView dropImage = null;
	private Button okButton = null, cancelButton = null;
	private CheckBox showPwdCheck = null;
	ListView wifiListView = null;
	private PopupWindow popupWindow = null;
	TextView nameText = null, promptText = null, safeText = null, signalText = null;
	private EditText pwdEdit = null;
	private Button managerButton = null;
	/**
	 * Working copy of the camera's Wi-Fi settings: filled from the 305 reply, partly overwritten
	 * by a list click and by the channel box, then sent by applyWifiSettings.
	 */
	WifiBean wifiBean = null;
	WifiListAdapter wifiAdapter = null;
	View pwdView = null;
	ProgressDialog settingDialog = null;
	View signalView = null;
	EditText channelEdit = null;
	public TextView settingTitle = null;
	/**
	 * Index into IpcamClientActivity.cameraList, taken from the intent; -1 means none was given.
	 */
	private int camIndex = -1;
	CamObj camObj = null;
	public boolean loadingFlag = false;
	public int loadingStep = 0;
	Handler statusHandler = new WifiSettingHandler(SettingWifiActivity.this);// 用于处理设置wifi的状态的接收
	/**
	 * Receives STATE_TWO after a scan-list entry is picked.
	 */
	private Handler listHandler = new WifiStatusHandler(SettingWifiActivity.this);
	ProgressDialog loadingDialog = null;
	private Timer scanTimer;
	ProgressDialog scanDialog;
	private Runnable scanTimeoutTask = new DismissDialogTask(this);

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked shows the password as plain text; unchecked masks it again.
		if (isChecked) {
			pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.wifi_btn_manger:
			if (camObj == null) {
				showToast(R.string.pppp_status_disconnect);
				break;
			}

			// Old results are cleared and the list is hidden before a new scan is requested, so
			// the 309 replies fill an empty adapter.
			wifiAdapter.clear();
			wifiAdapter.notifyDataSetChanged();
			wifiListView.setVisibility(View.GONE);
			camObj.getWifiList();
			scanDialog = new ProgressDialog(this, ProgressDialog.THEME_TRADITIONAL);
			scanDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			scanDialog.setMessage(getResources().getString(R.string.wifi_scanning));
			scanDialog.setOnKeyListener(new SettingWifiKeyListener(this));
			// The spinner cannot be closed by tapping outside it, only through its key listener or
			// from code.
			scanDialog.setCanceledOnTouchOutside(false);
			scanDialog.show();
			startScanTimeout();
			break;
		case R.id.wifi_ok:
			// A null camObj is stopped by this check, because applyWifiSettings dereferences camObj
			// when a list item is selected or when it calls setCurrentWifi.
			if (camObj != null && camObj.isConnected()) {
				// The soft keyboard is hidden before the settings are sent.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(pwdEdit.getWindowToken(), 0);
				applyWifiSettings();
			} else {
				showToast(R.string.pppp_status_disconnect);
			}
			break;
		case R.id.wifi_cancel:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(pwdEdit.getWindowToken(), 0);
			finish();
			overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// loadCamObj runs first. camObj stays null when no usable index was passed, and the later
		// steps check for that.
		loadCamObj();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settingwifi);

		// This spinner is shown while the current settings are fetched; nothing in this method
		// dismisses it.
		loadingDialog = new ProgressDialog(SettingWifiActivity.this, ProgressDialog.THEME_TRADITIONAL);
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setMessage(getString(R.string.wifi_getparams));
		loadingDialog.show();

		// wifiBean must exist before callbacks are registered, because a 305 reply writes into it.
		wifiBean = new WifiBean();
		initViews();
		bindListeners();
		wifiAdapter = new WifiListAdapter(SettingWifiActivity.this);
		wifiListView.setOnItemClickListener(this);

		// Registering comes before getCurrentwifi so that the reply can reach onMsg. Without a
		// camera, nothing is requested.
		CallbackService.regIMsg(this);
		if (camObj != null)
			camObj.getCurrentwifi();
	}

	private void initViews() {
		dropImage = (ImageView) findViewById(R.id.wifi_img_drop);
		okButton = (Button) findViewById(R.id.wifi_ok);
		cancelButton = (Button) findViewById(R.id.wifi_cancel);
		showPwdCheck = (CheckBox) findViewById(R.id.wifi_cbox_show_pwd);
		wifiListView = (ListView) findViewById(R.id.wifi_listview);
		nameText = (TextView) findViewById(R.id.wifi_tv_name);

		promptText = (TextView) findViewById(R.id.wifi_tv_prompt);
		safeText = (TextView) findViewById(R.id.wifi_tv_safe);
		signalText = (TextView) findViewById(R.id.wifi_tv_sigal);
		pwdEdit = (EditText) findViewById(R.id.wifi_edit_pwd);
		managerButton = (Button) findViewById(R.id.wifi_btn_manger);
		pwdView = findViewById(R.id.wifi_pwd_view);
		signalView = findViewById(R.id.wifi_sigalview);
		settingTitle = (TextView) findViewById(R.id.tv_camera_setting);
		channelEdit = (EditText) findViewById(R.id.wifi_chanal);
		RelativeLayout top = (RelativeLayout) findViewById(R.id.top);
		Bitmap bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.top_bg);
		BitmapDrawable bd = new BitmapDrawable(bm);
		bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		bd.setDither(true); // set the dither to true

	}

	private void loadCamObj() {
		Intent intent = getIntent();
		// A missing extra gives -1, which leaves camObj null. A non-negative index is used only
		// when the list is non-empty.
		camIndex = intent.getIntExtra("camobj_index", -1);
		if (camIndex >= 0 && IpcamClientActivity.cameraList.size() > 0) {
			camObj = IpcamClientActivity.cameraList.get(camIndex);
		}
	}

	private void bindListeners() {
		dropImage.setOnClickListener(this);
		managerButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		showPwdCheck.setOnCheckedChangeListener(this);
	}

	/**
	 * Each scan creates a new Timer, which runs WifiTimeoutTask once, 10 000 ms later.
	 */
	private void startScanTimeout() {
		WifiTimeoutTask timeoutTask = new WifiTimeoutTask(SettingWifiActivity.this);
		scanTimer = new Timer();
		scanTimer.schedule(timeoutTask, 10 * 1000);
	}

	@Override
	protected void onDestroy() {
		// Unregistering stops onMsg from being called for an activity that is going away.
		CallbackService.unregIMsg(this);
		super.onDestroy();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Copies the picked network into wifiBean, replacing the SSID, security type, channel and
		// key2, and sets itemSelected so applyWifiSettings reads the password box. key2 holds the
		// signal value as text, for example a dBm0 of -60 becomes "-60".
		itemSelected = true;
		WifiScanBean w = wifiAdapter.getEntry(position);
		wifiBean.setSsid(w.getSsid());// wifi名称
		wifiBean.setAuthtype(w.getSecurity());// 加密方式
		wifiBean.setChannel(w.getChannel());// 通道值
		wifiBean.setKey2("" + w.getDbm0());// 强度
		listHandler.sendEmptyMessage(STATE_TWO);
	}
 

	/**
	 * Checks the channel box, then sends wifiBean to the camera with setCurrentWifi while
	 * settingDialog is shown.
	 */
	private void applyWifiSettings() {
		if (channelEdit.getText() == null || channelEdit.getText().length() == 0) {//判断通道信息是否为空
			showToast(R.string.wifi_channel_show);
			return;
		}
		// A channel that does not parse as an integer, such as "6a", is only logged, and the
		// previous channel in wifiBean is kept.
		try {
			wifiBean.setChannel(Integer.parseInt(channelEdit.getText().toString().trim()));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if (itemSelected) {// 选中了列表中的某个wifi
			String pwdString = pwdEdit.getText().toString();//获取填写的pwd
			// On cameras that report 0 for special-character support, a password containing & or '
			// is rejected with a message and nothing is sent.
			if (camObj.getIsSupportSpecialChar() == 0) {
				if (ConfigureWifiActivity.containsIgnoreNull(pwdString, "&") || ConfigureWifiActivity.containsIgnoreNull(pwdString, "'")) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.input_limit) + ": '   & ", Toast.LENGTH_LONG).show();
					return;
				}
			}
			// Auth type 0 clears both password fields. Type 1 stores the password in key1, and any
			// other type stores it in wpaPsk. The field that is not chosen keeps whatever it held
			// before.
			if (wifiBean.getAuthtype() == 0) {// 无加密
				wifiBean.setWpaPsk("");
				wifiBean.setKey1("");
			} else {// 有加密
				if (TextUtils.isEmpty(pwdString)) {
					showToast(R.string.pwd_no_empty);
					return;
				} else {
					if (wifiBean.getAuthtype() == 1) {// 是wep加密，密码存到key1里面
						wifiBean.setKey1(pwdString);
					} else {// 不是wep的话，密码存到wpapsk里面
						wifiBean.setWpaPsk(pwdString);
					}
				}
			}
			try {
				settingDialog = new ProgressDialog(SettingWifiActivity.this, ProgressDialog.THEME_TRADITIONAL);
				settingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				settingDialog.setMessage(getResources().getString(R.string.wifi_setting_wait));
				settingDialog.setOnKeyListener(new SettingWifiKeyListener2(this));
				settingDialog.show();
				// The last argument is passed as byte 1. settingApplied only records that the call
				// was accepted (a result of 0 or more); the camera's real outcome arrives later as
				// a 307 message.
				int result = camObj.setCurrentWifi(wifiBean.getEnable(), wifiBean.getSsid(), wifiBean.getMode(), wifiBean.getAuthtype(), wifiBean.getEncryp(), wifiBean.getKeyformat(),
						wifiBean.getDefkey(), wifiBean.getKey1(), wifiBean.getKey2(), wifiBean.getKey3(), wifiBean.getKey4(), wifiBean.getKey1Bits(), wifiBean.getKey2Bits(), wifiBean.getKey3Bits(),
						wifiBean.getKey4Bits(), wifiBean.getWpaPsk(), (byte) 1);
				if (result >= 0) {
					settingApplied = true;
				}
			} catch (Exception e) {
				showToast(R.string.wifi_scan_failed);
				e.printStackTrace();
			}

		} else {  //未选择wifi
			// With no list entry picked, the settings loaded from the 305 reply are sent again,
			// with only the channel taken from the box; the password box is ignored.
			settingDialog = new ProgressDialog(SettingWifiActivity.this, ProgressDialog.THEME_TRADITIONAL);
			settingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			settingDialog.setMessage(getResources().getString(R.string.wifi_setting_wait));
			settingDialog.setOnKeyListener(new SettingWifiKeyListener2(this));
			settingDialog.show();
			int result = camObj.setCurrentWifi(wifiBean.getEnable(), wifiBean.getSsid(), wifiBean.getMode(), wifiBean.getAuthtype(), wifiBean.getEncryp(), wifiBean.getKeyformat(), wifiBean
					.getDefkey(), wifiBean.getKey1(), wifiBean.getKey2(), wifiBean.getKey3(), wifiBean.getKey4(), wifiBean.getKey1Bits(), wifiBean.getKey2Bits(), wifiBean.getKey3Bits(), wifiBean
					.getKey4Bits(), wifiBean.getWpaPsk(), (byte) 1);
			if (result >= 0) {
				settingApplied = true;
			}
		}

	}


	@Override
	public void onMsg(String did, int msgType, byte[] param, int len, int serId) {
		// Called for every callback delivered through CallbackService. It branches on msgType and
		// reports each result through statusHandler.
		if (did != null) {
			// Messages are dropped when camObj is null. Messages for other cameras
			// are dropped.
			if (camObj != null && camObj.getDid().equals(did)) {
				if (msgType == 256) {// 连接状态
					MSG_CONNECT_STATUS msg = new MSG_CONNECT_STATUS(param);
					// Status 11 is ignored. Status 4 sends STATE_SIX (5) to statusHandler.
					if (msg.getConnectStatus() == 11) {
					} else if (msg.getConnectStatus() == 4) {// 断开
						System.out.println("SettingWifiActivity, CONNECT_STATUS_DISCONNECT");
						statusHandler.sendEmptyMessage(STATE_SIX);
					}
				} else if (msgType == 305) {// 当前wifi信息
					MSG_GET_CURRENT_WIFI_RESP msg = new MSG_GET_CURRENT_WIFI_RESP(param);
					// Rebuilds wifiBean from the camera's current settings: enabled flag, SSID,
					// auth type, WEP key1 and WPA key. Channel, mode and the other key fields are
					// reset to 0 or empty, and then STATE_TWO (1) is sent.
					wifiBean.setDid(did);
					wifiBean.setEnable(1);// 是否可见
					wifiBean.setSsid(msg.getChSSID());// wifi名称
					wifiBean.setChannel(0);// 通道值
					wifiBean.setMode(0);
					wifiBean.setAuthtype(msg.getnAuthtype());// 加密方式
					wifiBean.setEncryp(0);
					wifiBean.setKeyformat(0);
					wifiBean.setDefkey(0);
					wifiBean.setKey1(msg.getChWEPKey1());
					wifiBean.setKey2("");
					wifiBean.setKey3("");
					wifiBean.setKey4("");
					wifiBean.setKey1Bits(0);
					wifiBean.setKey2Bits(0);
					wifiBean.setKey3Bits(0);
					wifiBean.setKey4Bits(0);
					wifiBean.setWpaPsk(msg.getChWPAPsk());// 密码
					statusHandler.sendEmptyMessage(STATE_TWO);
				} else if (msgType == 309) {// wifi列表

					// The list reply is a 4-byte little-endian count followed by 204-byte records.
					// The count is capped by what the buffer holds: 412 bytes give (412 - 4) / 204
					// = 2 records, so a count of 5 is cut to 2. A null or short buffer leaves the
					// count at 0.
					byte[] resultBuf = new byte[4];
					byte[] wifiBuf = new byte[204];
					int resultNum = 0;
					if (param != null && param.length >= resultBuf.length) {
						System.arraycopy(param, 0, resultBuf, 0, resultBuf.length);
						resultNum = Convert.byteArrayToInt_Little(resultBuf);
						int maxNum = (param.length - resultBuf.length) / wifiBuf.length;
						if (resultNum > maxNum) {
							resultNum = maxNum;
						}
					}
					for (int i = 0; i < resultNum; i++) {
						// Record i starts at byte 4 + 204 * i; for example, the third record (i =
						// 2) starts at byte 412.
						System.arraycopy(param, 4 + 204 * i, wifiBuf, 0, wifiBuf.length);
						SEP2P_RESULT_WIFI_INFO mResultWifiInfo = new SEP2P_RESULT_WIFI_INFO(wifiBuf);
						WifiScanBean bean = new WifiScanBean();
						bean.setDid(did);
						bean.setSsid(mResultWifiInfo.getSSID());// SSID
						bean.setSecurity(mResultWifiInfo.getAuthType());// 加密模式
						String dbmo = mResultWifiInfo.getdbmo();
						// An empty dBm0 string is stored as 0.
						bean.setDbm0(dbmo.isEmpty() ? 0 : Integer.parseInt(dbmo));// 质量
						bean.setMac(mResultWifiInfo.getMac());// MAC
						bean.setMode(mResultWifiInfo.getMode());
						// dBm[1]
						try {
							// A dBm1 that does not parse is only logged, and the bean keeps its
							// default dBm1.
							String dbm1 = mResultWifiInfo.getdbm1();
							bean.setDbm1(Integer.parseInt(dbm1));
						} catch (Exception e) {
							e.printStackTrace();
						}
						wifiAdapter.addItem(bean);
					}
					// STATE_THREE (2) is sent even when no records were read.
					statusHandler.sendEmptyMessage(STATE_THREE);
				} else if (msgType == 307) {// 设置wifi的反馈信息
					// The first byte is the result: 0 sends STATE_FOUR (3), and anything else
					// sends STATE_FIVE (4). A null buffer sends nothing.
					if (param != null) {
						if (param[0] == 0) {// 设置成功
							statusHandler.sendEmptyMessage(STATE_FOUR);
						} else {
							statusHandler.sendEmptyMessage(STATE_FIVE);// 设置失败
						}
					}
				}
			}

		}

	}

	@Override
	protected void onPause() {
		overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
		super.onPause();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that reaches the activity closes the popup if it is showing, and then normal
		// handling continues.
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Sets the list's height to fit every row, so the list itself does not scroll. Each row is
	 * built and measured with no size limit, the heights are summed, and count - 1 dividers are
	 * added. Three 60 px rows with a 2 px divider give 180 + 2 * 2 = 184 px. Nothing happens if no
	 * adapter is attached.
	 */
	public void setListViewHeight() {

		ListAdapter listAdapter = wifiListView.getAdapter();
		if (listAdapter == null)
			return;
		int totalHeight = 0;
		// listAdapter.getCount()返回数据项的数目
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			// 计算子项View 的宽高
			View listItem = listAdapter.getView(i, null, wifiListView);
			listItem.measure(0, 0);
			// 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = wifiListView.getLayoutParams();
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		params.height = totalHeight + (wifiListView.getDividerHeight() * (listAdapter.getCount() - 1));
		wifiListView.setLayoutParams(params);

	}

}
