/*
 * Shows the form for adding a base-station camera and fills it in one of three ways: typing,
 * scanning a code, or picking a device found by a LAN search. Search replies come in through
 * onLanSearchResult, are filtered to device type 3 and collected in searchAdapter. The first
 * search tap runs the search behind a spinner and a timeout; later taps open a dialog that lists
 * the results. On Done, addCamera checks the fields, adds the camera to the shared list adapter,
 * stores it through cameraStore, registers this activity for its messages and connects. Snapshot
 * and status messages then reach updateMsg, which asks messageHandler to refresh.
 */
package obvarex.p2pwificam.client;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.samplesep2p_appsdk.CallbackService;
import com.example.samplesep2p_appsdk.CamObj;
import com.example.samplesep2p_appsdk.IAVListener;
import com.p2p.SEARCH_RESP;

import homeguard.p2pwificam.client.R;

import app.camera.list.SearchResultAdapter;
import app.camera.db.CameraDbHelper;

import obvarex.p2pipcam.zxingtwodimensioncode.CaptureActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddBSActivity extends BaseActivity  implements OnClickListener, CallbackService.LANSearchInterface, IAVListener {
	/**
	 * Delay in milliseconds before uiHandler runs searchTimeoutTask after a search starts.
	 */
	public static int searchTimeout = 3000;
	public static int searchDoneMessage = 1;

	EditText devNameEdit = null;// 摄像机通过配置的名字
	EditText userEdit = null;// 用户名字
	EditText pwdEdit = null;// 用户密码
	EditText didEdit = null;// did

	/**
	 * These stay empty unless the launching intent carries camera_option, in which case onCreate
	 * copies the camera's current values into them.
	 */
	private String initialName = "", initialUser = "", initialPwd = "",
			initialDid = "";
	private Button backButton = null;
	private Button doneButton = null;
	private TextView searchButton = null;
	SearchResultAdapter searchAdapter = null;

	ProgressDialog progressDialog = null;
	boolean searching = false;

	// 摄像机选项
	private int cameraOption = 0xffff, cameraType = 1;// 摄像机类型

	public RelativeLayout rootLayout = null;
	public LinearLayout contentLayout = null;
	public TextView addCameraText = null;
	public CamObj camera = null;
	public CameraDbHelper cameraStore = null;

	public ImageView scanCodeImage = null;
	public RelativeLayout bottomLayout = null;
	/**
	 * Default 3 matches the BS type that onLanSearchResult accepts; only BS replies set it, so the
	 * type used by addCamera stays a BS type.
	 */
	public int deviceType = 3;

	/**
	 * Needs findViews to have run first, or every view field is still null; the form is prefilled
	 * only when an option came with the intent.
	 */
	private void initFields() {
		if (cameraOption != 0xffff) {
			devNameEdit.setText(initialName);
			userEdit.setText(initialUser);
			pwdEdit.setText(initialPwd);
			didEdit.setText(initialDid);
		}
		backButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
	}

	/**
	 * Checks run in this order, and each stops at the first failure with a toast: empty name, a
	 * name containing & or ', empty DID, empty user. An empty password is accepted; for example,
	 * the name "Garage&1" is rejected before the DID is looked at.
	 */
	private void addCamera() {
		Intent intent = new Intent(this, MainActivity.class);
		String cameraName = this.devNameEdit.getText().toString();
		String user = this.userEdit.getText().toString();
		String pwd = this.pwdEdit.getText().toString();
		String did = this.didEdit.getText().toString();
		if (cameraName.length() == 0) {
			showToast(R.string.input_camera_name);
			return;
		}
		if (containsText(cameraName, "&") || containsText(cameraName, "\'")) {
			Toast.makeText(getApplicationContext(),getResources().getString(R.string.input_limit)+ ": \'   & ", Toast.LENGTH_LONG).show();
			return;
		}

		if (did.length() == 0) {
			showToast(R.string.input_camera_id);
			return;
		}
		if (user.length() == 0) {
			showToast(R.string.input_camera_user);
			return;
		}

		intent.setAction("object.ipcam.client.camerainforeceiver");
		// 0xffff means no option came with the intent, so a new camera is sent on with option 1.
		if (cameraOption == 0xffff) {
			cameraOption = 1;
		}
		intent.putExtra("camera_option", this.cameraOption);

		if (cameraOption != 0xffff)
			intent.putExtra("camera_old_id", initialDid);
		intent.putExtra("camera_name", cameraName);
		intent.putExtra("cameraid", did);
		intent.putExtra("camera_user", user);
		intent.putExtra("camera_pwd", pwd);
		intent.putExtra("camera_type", cameraType);
		// Each field may own the soft keyboard, so it is hidden from all four windows.
		InputMethodManager inputManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(pwdEdit.getWindowToken(), 0);
		inputManager.hideSoftInputFromWindow(devNameEdit.getWindowToken(), 0);
		inputManager.hideSoftInputFromWindow(didEdit.getWindowToken(), 0);
		inputManager.hideSoftInputFromWindow(userEdit.getWindowToken(), 0);

		// The -1 id is replaced by the database row id once insertCamera returns; a null return
		// leaves the list unchanged and shows the double_did_show toast.
		this.camera = IpcamClientActivity.cameraListAdapter
				.addCamera(-1L,
						cameraName,
						did,
						user,
						pwd,
						deviceType,
						1,
						"0",
						255);
		if (this.camera != null) {
			showToast(R.string.add_success);
			// Registering before connectDev means messages from the new connection reach updateMsg
			// from the start.
			this.camera.regAVListener(this);
			long id = insertCamera(cameraName, did, user, pwd, deviceType, 1,
					"0", 1, 255, 0, 1+"");
			this.camera.setDBId(id);
			this.camera.connectDev();
			IpcamClientActivity.cameraListAdapter.notifyDataSetChanged();
		} else
			showToast(R.string.double_did_show);
		// MainActivity is started whether or not the camera was added.
		startActivity(intent);

		// The user name is saved under the key DID + "adminName" even when the add failed; commit
		// writes it synchronously.
		SharedPreferences.Editor e = getSharedPreferences(
				"share_admin", MODE_APPEND).edit();
		e.putString(did + "adminName", user);
		e.commit();
	}

	/**
	 * Has to run after setContentView in onCreate so the ids resolve against the add_bs layout.
	 */
	private void findViews() {
		backButton = (Button) findViewById(R.id.back);
		doneButton = (Button) findViewById(R.id.done);
		devNameEdit = (EditText) findViewById(R.id.editDevName);// 名称EditText对象
		userEdit = (EditText) findViewById(R.id.editUser);
		pwdEdit = (EditText) findViewById(R.id.editPwd);
		didEdit = (EditText) findViewById(R.id.editDID);
		searchButton = (TextView) findViewById(R.id.btn_searchCamera);
		contentLayout = (LinearLayout) findViewById(R.id.linearLayout1);
		addCameraText = (TextView) findViewById(R.id.textview_add_camera);
		// 扫描二维码
		scanCodeImage = (ImageView) findViewById(R.id.scan_code_img);
		scanCodeImage.setOnClickListener(new AddBSCaptureClick(this));
	
	}

	/**
	 * searching is set on the first tap; from then on each tap opens the result dialog, whose
	 * positive button is handled by AddBSOkListener and whose item taps go to
	 * AddBSItemSelectListener.
	 */
	private void searchOrShowResults() {
		if (!searching) {
			searching = true;
			startSearch();
		} else {
			AlertDialog.Builder dialog = null;
			// The two-argument Builder constructor that takes a theme exists only from Honeycomb
			// on, so older systems use the one-argument form.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				dialog = new AlertDialog.Builder(this);
			} else {
				dialog = new AlertDialog.Builder(this,
						AlertDialog.THEME_TRADITIONAL);
			}
			dialog.setTitle(getResources().getString(R.string.add_search_result));
			dialog.setPositiveButton(getResources().getString(R.string.refresh),
					new AddBSOkListener(this));
			dialog.setNegativeButton(getResources().getString(R.string.str_cancel), null);
			dialog.setAdapter(searchAdapter,
					new AddBSItemSelectListener(this));
			dialog.show();
		}
	}

	/**
	 * Returns the first run of digits, e.g. "CAM-004521-XY" gives "004521" and "ABC" gives ""; a
	 * null src fails inside matcher.
	 */
	public static String extractDigits(String src) {
		Pattern p = Pattern.compile("\\d+");
		Matcher m = p.matcher(src);
		if (m.find()) {
			return m.group(0);
		}
		return "";
	}

	// 字符串是否含特殊字符
	public static boolean containsText(String text, String item) {
		// A null text counts as not containing the item, so it returns false.
		return text != null && text.contains(item);
	}

	/**
	 * Only name, did, user, pwd, type, channel, push and imn are stored;
	 * enableAudio, videoId and on are accepted but not used.
	 */
	public long insertCamera(String name, String did, String user, String pwd,
			int type, int channel, String push, int enableAudio,
			int imn,  int videoId, String on) {

			return cameraStore.insertCamera(name, did, user, pwd, type, channel, push, imn);

	}

	/**
	 * 点击或启动界面中生成的控件的点击事件为OnClick
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.done:
			// Done does not finish this activity; addCamera itself starts MainActivity.
			addCamera();
			// 跳到 List Cameras Activity
			overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
			break;
		case R.id.back:
			InputMethodManager inputManager = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(pwdEdit.getWindowToken(), 0);
			inputManager.hideSoftInputFromWindow(devNameEdit.getWindowToken(),
					0);
			inputManager.hideSoftInputFromWindow(didEdit.getWindowToken(), 0);
			inputManager.hideSoftInputFromWindow(userEdit.getWindowToken(), 0);
			// Removing the pending timeout keeps searchTimeoutTask from running against a finished
			// activity.
			if (uiHandler != null)
				uiHandler.removeCallbacks(searchTimeoutTask);
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			finish();
			overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
			break;
		case R.id.btn_searchCamera:
			searchOrShowResults();
			break;
		// Request code 0 sends the scanner's result to onActivityResult, which fills in the form.
		case R.id.scanID:
			Intent it = new Intent(this, CaptureActivity.class);
			it.putExtra("camera_option", 7);
			startActivityForResult(it, 0);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		}
	}

	/**
	 * Both are created when the instance is built, so startSearch and the back button can use them
	 * without null checks.
	 */
	Runnable searchTimeoutTask = new AddBSStopSearchTask(this);
	Handler uiHandler = new AddBSSearchResultHandler(this);
	public int cameraCount = 0;
	/**
	 * CamObj.startSearchInLAN is run on a plain thread so the UI thread stays free while the
	 * search lasts.
	 */
	private class LanSearchTask implements Runnable {
		@Override
		public void run() {
			CamObj.startSearchInLAN();
		}
	}

	/**
	 * Must run on the UI thread: it shows the dialog and posts the timeout. The blocking LAN
	 * search runs on its own thread, and results come in through onLanSearchResult.
	 */
	final void startSearch() {

		// Results from an earlier round are cleared, so the dialog lists only replies to this
		// search.
		searchAdapter.clearResults();
		progressDialog.setMessage(getString(R.string.searching_tip));
		progressDialog.show();
		new Thread(new LanSearchTask()).start();
		
		// After searchTimeout (3000 ms) the timeout task runs on the UI thread through uiHandler.
		uiHandler.postDelayed(searchTimeoutTask, searchTimeout);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// 处理扫描结果（在界面上显示）
		if (resultCode == RESULT_OK) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			String did = intent.getStringExtra("cameraid");
			didEdit.setText(did);
			userEdit.setText("admin");
			devNameEdit.setText("BS_" + AddBSActivity.extractDigits(did));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_bs);
		cameraStore = CameraDbHelper.getInstance(this);// 数据库
		Intent intent = getIntent();
		// 获取list 中intent发来的

		cameraOption = intent.getIntExtra("camera_option", 0xffff);
		if (cameraOption != 0xffff) {
			initialName = intent.getStringExtra("camera_name");
			initialDid = intent.getStringExtra("cameraid");
			initialUser = intent.getStringExtra("camera_user");
			initialPwd = intent.getStringExtra("camera_pwd");
		}

		// Created once here and shown again by each startSearch call.
		progressDialog = new ProgressDialog(this,
				AlertDialog.THEME_TRADITIONAL);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.searching_tip));

		searchAdapter = new SearchResultAdapter(this);

		findViews();
		initFields();
		// Registers this activity as the receiver of LAN search replies that onLanSearchResult
		// handles.
		CallbackService.setLANSearchInterface(this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The hardware back key goes through the back button so it gets the same keyboard,
			// timeout and dialog cleanup.
			backButton.performClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLanSearchResult(byte[] resp, int length) {

		// Replies are parsed from raw bytes; only type 3 is kept, named like the scan path as
		// "BS_" plus the DID's digits.
		SEARCH_RESP schresp = new SEARCH_RESP(resp);

		if (schresp.getnDeviceType() == 3) { // BS摄像机
			deviceType = schresp.getnDeviceType();
			String mac = schresp.getMacAddr();
			String name = "BS_" + extractDigits(schresp.getDID());
			String did = schresp.getDID();
			if (!searchAdapter.addResult(mac, name, did, deviceType)) {
			}
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {

		switch (requestCode) {
		// 101 is the request code handled for the camera permission; when granted, the scanner
		// opens with an extra add_camera_type.
		case 101: {

			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
				Intent it = new Intent(this, CaptureActivity.class);
				it.putExtra("camera_option", 7);
				it.putExtra("add_camera_type",
						"turn_wired_prepared_camera_activity");
				startActivityForResult(it, 0);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			} else {

				// 被拒绝，弹窗提示
				if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
						Manifest.permission.CAMERA)) {

					AlertDialog.Builder alertAccount = new AlertDialog.Builder(
							this);
					alertAccount
							.setMessage(getResources().getString(R.string.must_open_permission));
					alertAccount
							.setPositiveButton(getResources().getText(R.string.str_ok),
									new AddBSPermissionListener(this));
					alertAccount.setNegativeButton(
							getResources().getText(R.string.str_cancel),
							new AddBSNoopListener(this));
					alertAccount.show();

				}

			}
			break;
		}

		default:
			break;
		}
	}

	@Override
	public void updateMsg(Object sender, int msgId, byte[] msg, int dataSize,
			int arg4) {

		// The sender is the CamObj that registered this listener in addCamera.
		CamObj CamObjTemp = (CamObj) sender;
		switch (msgId) {

		// Message 297 carries bytes that are decoded as a bitmap; undecodable data is ignored, and
		// a refresh is requested only if the adapter accepted the snapshot for that DID.
		case 297:
			Bitmap bitmap = BitmapFactory.decodeByteArray(msg, 0, dataSize);
			if (bitmap == null)
				break;
			if (IpcamClientActivity.cameraListAdapter.updateSnapshot(CamObjTemp.getDid(), bitmap)) {
				messageHandler.sendEmptyMessage(5);
			}
			break;
		// Message 256 always requests a list refresh.
		case 256:
			messageHandler.sendEmptyMessage(5);
			break;
		default:
			break;
		}
	}

	/**
	 * Declared after updateMsg but set when the instance is built, so it exists before any camera
	 * callback arrives.
	 */
	private Handler messageHandler = new AddBSRefreshHandler(this);

	/**
	 * The frame callbacks below are part of IAVListener; this screen does nothing with them.
	 */
	@Override
	public void updateFrameInfo(Object sender, int bitCout, int frameRate) {
	}

	@Override
	public void updateBmpFrame(Object sender, byte[] rgb, Bitmap bmpFrame) {

	}

	@Override
	public void updateFrameTimestamp(Object sender, long timestamp,
			long timeStampDiff, int bestLockBps) {

	}

	@Override
	protected void onStop() {
		// Leaving the screen hides the spinner and stops the LAN search.
		progressDialog.dismiss();
		CamObj.stopSearchInLAN();
		super.onStop();
	}


}
