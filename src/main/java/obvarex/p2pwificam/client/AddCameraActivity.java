/*
 * Screen for adding a camera by typing its details, scanning a QR code or picking a LAN search
 * result, and for editing a camera when opened with camera_option 2. onCreate reads the mode and
 * the initial values from the intent, wires the views and registers the activity for LAN search
 * callbacks. The first search click starts a background search with a 3-second timeout, and later
 * clicks show the collected results in a dialog. The scan icon checks the camera permission before
 * starting the scanner, and the scanned DID fills the form. submitCamera either updates the
 * database row and broadcasts the change, or adds, saves and connects the camera and listens to
 * it, so that a received snapshot refreshes the list through refreshHandler.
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
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.samplesep2p_appsdk.CallbackService;
import com.example.samplesep2p_appsdk.CamObj;
import com.example.samplesep2p_appsdk.IAVListener;
import com.p2p.SEARCH_RESP;

import homeguard.p2pwificam.client.R;

import obvarex.p2pipcam.zxingtwodimensioncode.CaptureActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.camera.db.CameraDbHelper;
import app.camera.list.SearchResultAdapter;
import app.util.permission.request.PermissionHelper;

public class AddCameraActivity extends BaseActivity implements
		View.OnClickListener, CallbackService.LANSearchInterface, IAVListener {

	EditText nameEdit = null;
	EditText userEdit = null;
	EditText pwdEdit = null;
	EditText didEdit = null;
	private Button backButton = null;
	private Button doneButton = null;
	private String initName = "";
	private String initUser = "";
	private String initPwd = "";
	private String initDid = "";
	/**
	 * 65535 means the intent carried no camera_option; submitCamera turns it into 1 for an add,
	 * and 2 selects edit mode.
	 */
	private int cameraOption = 65535;
	private TextView titleView = null;
	/**
	 * Sent as camera_type on submit; this private field is never assigned anywhere else, so the
	 * value is always 1.
	 */
	private int cameraType = 1;
	private TextView searchButton = null;
	SearchResultAdapter searchAdapter = null;
	ProgressDialog progressDialog = null;
	/**
	 * Set to true by the first search click; while it is true, the search button opens the results
	 * dialog instead of starting a new search.
	 */
	boolean searching = false;
	public String extraText = "";
	/**
	 * -1 when the intent has no camobj_index; otherwise an index into
	 * IpcamClientActivity.cameraList, which is sent back with the edit broadcast.
	 */
	private int cameraIndex = -1;
	private CamObj camObj = null;


	public RelativeLayout guideLine = null;
	public String deviceModel = "";
	public boolean pwdVisible = false;
	public CamObj addedCam = null;
	public CameraDbHelper cameraDb = null;
	/**
	 * Type from the latest LAN search reply, overwritten by each one.
	 */
	public int deviceType = 0;

	/**
	 * Needs findViews to have run first. Any given camera_option, not only edit, fills the four
	 * fields from the intent's values.
	 */
	private void setupViews() {
		if (cameraOption == 2) {
			titleView.setText(R.string.edit_camera);
		} else {
			titleView.setText(R.string.add_camera);
		}
		if (cameraOption != 65535) {
			nameEdit.setText(initName);
			userEdit.setText(initUser);
			pwdEdit.setText(initPwd);
			didEdit.setText(initDid);
		}

		backButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		findViewById(R.id.scan_code_img).setOnClickListener(this);

	}


	/**
	 * Checks the form, adds the camera to the shared list and database, then opens MainActivity
	 * with the values as extras. A blank name, DID or user stops here with a toast, but a blank
	 * password is accepted. In edit mode the camera it opened with is updated instead.
	 */
	private void submitCamera() {

		Intent intent = new Intent(AddCameraActivity.this, MainActivity.class);
		String name = nameEdit.getText().toString();
		String user = userEdit.getText().toString();
		String pwd = pwdEdit.getText().toString();
		String did = didEdit.getText().toString();

		if (name.length() == 0) {
			showToast(R.string.input_camera_name);
			return;
		}

		// The toast appends the two rejected characters, & and ', to the input_limit text.
		if (containsText(name, "&") || containsText(name, "'")) {

			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.input_limit) + ": '  " +
					" & " ,
					Toast.LENGTH_LONG).show();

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
		// No option means an add, so 65535 becomes 1 before it is sent.
		if (cameraOption == 65535)
			cameraOption = 1;
		intent.putExtra("camera_option", cameraOption);
		// Always true here, because 65535 was just replaced; in add mode initDid keeps its empty
		// initial value and that is sent as the old ID.
		if (cameraOption != 65535) {
			intent.putExtra("camera_old_id", initDid);
		}
		intent.putExtra("camera_name", name);
		intent.putExtra("cameraid", did);
		intent.putExtra("camera_user", user);
		intent.putExtra("camera_pwd", pwd);
		intent.putExtra("camera_type", cameraType);

		InputMethodManager nputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		nputMethodManager.hideSoftInputFromWindow(pwdEdit.getWindowToken(), 0);
		nputMethodManager.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
		nputMethodManager.hideSoftInputFromWindow(didEdit.getWindowToken(), 0);
		nputMethodManager.hideSoftInputFromWindow(userEdit.getWindowToken(), 0);

		// An edit rewrites the row of the DID it opened with, and the list's receiver updates and
		// reconnects that camera, as after the edit screen.
		if (cameraOption == 2) {
			cameraDb.updateCamera(initDid, name, did, user, pwd);
			// setComponent(null) drops the MainActivity target, so the intent is broadcast by its
			// action alone.
			sendBroadcast(intent.setComponent(null).putExtra("camobj_index", cameraIndex));
			finish();
			return;
		}

		// The camera goes into the shared list first, with -1L and the same defaults that are then
		// saved to the database, and the row id is set afterwards through setDBId.
		addedCam = IpcamClientActivity.cameraListAdapter
				.addCamera(-1L, name, did, user, pwd, 0, 1, "0", 0xff);

		if (addedCam != null) {
			showToast(R.string.add_success);
			// Registered before connectDev, so messages from the new connection reach updateMsg.
			addedCam.regAVListener(this);
			long id = saveCameraToDb(name, did, user, pwd, 0, 1, "0", 0xff);
			addedCam.setDBId(id);
			addedCam.connectDev();

			IpcamClientActivity.cameraListAdapter.notifyDataSetChanged();

			// AlarmActivity.cameraAdapter is static and stays null until AlarmActivity builds it.
			if (null != AlarmActivity.cameraAdapter)
				AlarmActivity.cameraAdapter.notifyDataSetChanged();
		} else {
			showToast(R.string.double_did_show);
		}

		// MainActivity is started and the admin user is stored whether the add succeeded or not.
		startActivity(intent);

		SharedPreferences preferences = getSharedPreferences("share_admin",
				Context.MODE_APPEND);
		SharedPreferences.Editor editor = preferences.edit();
		// The key is the DID followed by adminName; for example, DID ABC123 gives the key
		// ABC123adminName.
		editor.putString(did + "adminName", user);
		editor.commit();

	}


	/**
	 * Must run after setContentView. It also records the device model from Build.MODEL.
	 */
	private void findViews() {

		backButton = (Button) findViewById(R.id.back);
		doneButton = (Button) findViewById(R.id.done);
		nameEdit = (EditText) findViewById(R.id.editDevName);
		userEdit = (EditText) findViewById(R.id.editUser);
		pwdEdit = (EditText) findViewById(R.id.editPwd);
		didEdit = (EditText) findViewById(R.id.editDID);
		searchButton = (TextView) findViewById(R.id.btn_searchCamera);
		titleView = (TextView) findViewById(R.id.textview_add_camera);
		deviceModel = Build.MODEL;

		pwdEdit.setOnTouchListener(new AddCameraPasswordToggleTouchListener(
				AddCameraActivity.this));

		guideLine = (RelativeLayout) findViewById(R.id.guide_line);
		guideLine.setOnClickListener(new AddCameraClickListener2(
				AddCameraActivity.this));
	}

	/**
	 * searching is set before startSearch, so a second click during the 3-second search opens the
	 * dialog with whatever results have arrived so far.
	 */
	private void searchOrShowResults() {
		if (searching == false) {
			searching = true;
			startSearch();
		}else {
			AlertDialog.Builder searchDialog = null;

			// The Builder constructor that takes a theme exists only from Honeycomb on.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				searchDialog = new AlertDialog.Builder(AddCameraActivity.this);
			} else {
				searchDialog = new AlertDialog.Builder(AddCameraActivity.this,
						AlertDialog.THEME_TRADITIONAL);
			}
			searchDialog.setTitle(getResources().getString(R.string.add_search_result));

			searchDialog.setPositiveButton(
					getResources().getString(R.string.refresh),
					new AddCameraDialogClickListener(AddCameraActivity.this));
			searchDialog.setNegativeButton(
					getResources().getString(R.string.str_cancel), null);

			searchDialog.setAdapter(searchAdapter,
					new CameraSelectDialogClickListener(AddCameraActivity.this));

			searchDialog.show();

		}
	}

	/**
	 * Clears the old results, shows the spinner, runs the SDK search on a new thread so the UI
	 * thread stays free, and posts searchTimeoutTask 3000 ms later.
	 */
	final  void startSearch() {
		searchAdapter.clearResults();
		progressDialog.setMessage(getString(R.string.searching_tip));
		progressDialog.show();
		Thread t = new Thread(new LanSearchTask());
		t.start();
		searchDelayHandler.postDelayed(searchTimeoutTask, 3000);

	}


	/**
	 * Posted through searchDelayHandler by startSearch, 3 seconds after each search starts.
	 */
	Runnable searchTimeoutTask = new StopSearchRunnable(AddCameraActivity.this);
	Handler searchDelayHandler = new SearchResultHandler(AddCameraActivity.this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The scanner returns the DID, and the form is filled with user "admin" and a name built
		// from the DID's first digit run.
		if (resultCode == RESULT_OK) {
			// Any OK result is handled as a scan, since the scanner is the only activity started
			// here for a result. The spinner is closed in case a search was still showing.
			if (null != progressDialog) {
				progressDialog.dismiss();
			}
			String did = data.getStringExtra("cameraid");
			didEdit.setText(did);
			userEdit.setText("admin");
			nameEdit.setText("Cam_" + extractDigits(did));
		}
	}

	@Override
	public void onClick(View button) {
		InputMethodManager nputMethodManager;
		switch (button.getId()) {

		case R.id.back:

			nputMethodManager = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			nputMethodManager.hideSoftInputFromWindow(pwdEdit.getWindowToken(),
					0);
			nputMethodManager.hideSoftInputFromWindow(nameEdit
					.getWindowToken(), 0);
			nputMethodManager
					.hideSoftInputFromWindow(didEdit.getWindowToken(), 0);
			nputMethodManager.hideSoftInputFromWindow(userEdit
					.getWindowToken(), 0);

			finish();
			overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
			break;
		case R.id.done:
			 // The transition is applied even when submitCamera stops at a validation toast.
			 submitCamera();
			 overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
			break;

		case R.id.scan_code_img:
			// Request code 101 is handled in onRequestPermissionsResult, which starts the scanner
			// once the permission is granted.
			if (ContextCompat.checkSelfPermission(AddCameraActivity.this,
					Manifest.permission.CAMERA)
					!= PackageManager.PERMISSION_GRANTED) {
				PermissionHelper.requestPermissions(AddCameraActivity.this,
						101, new String[]{Manifest.permission.CAMERA});
			} else {
				Intent intent = new Intent(AddCameraActivity.this,
						CaptureActivity.class);
				intent.putExtra("camera_option", 7);
				intent.putExtra("add_camera_type", "turn_add_camera_activity");
				// The scanned DID returns to onActivityResult.
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
			break;

		case R.id.btn_searchCamera:
			searchOrShowResults();
			break;
		}
	}

	/**
	 * The SDK call only starts the search; the replies come back through CallbackService into
	 * onLanSearchResult.
	 */
	private class LanSearchTask implements Runnable {

		public void run() {
			// do lan search
			CamObj.startSearchInLAN();
		}
	}

	/**
	 * Order matters: cameraDb, the progress dialog and the adapter must exist before the views are
	 * wired and search callbacks can arrive, and findViews must run before setupViews.
	 */
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.add_camera);
		cameraDb = CameraDbHelper.getInstance(AddCameraActivity.this);
		Intent intent = this.getIntent();
		// The initial values are read only when an option is given; otherwise they stay empty
		// strings.
		cameraOption = intent.getIntExtra("camera_option", 65535);
		if (cameraOption != 65535) {
			initName = intent.getStringExtra("camera_name");
			initDid = intent.getStringExtra("cameraid");
			initUser = intent.getStringExtra("camera_user");
			initPwd = intent.getStringExtra("camera_pwd");
		}

		cameraIndex = intent.getIntExtra("camobj_index", -1);

		// camObj is taken from the shared list only for a non-negative index and stays null
		// otherwise.
		if (cameraIndex >= 0) {
			camObj = IpcamClientActivity.cameraList.get(cameraIndex);
		}

		progressDialog = new ProgressDialog(this,
				ProgressDialog.THEME_TRADITIONAL);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.searching_tip));
		searchAdapter = new SearchResultAdapter(this);
		findViews();
		setupViews();
		// Registers this activity to receive onLanSearchResult calls.
		CallbackService.setLANSearchInterface(AddCameraActivity.this);
	}

	protected void onDestroy() {
		// progressDialog is set in onCreate, so this branch always closes it and stops the LAN
		// search.
		if (progressDialog != null) {
			progressDialog.dismiss();
			CamObj.stopSearchInLAN();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Only the spinner is closed here; the search is stopped in onStop.
		if (null != progressDialog)
			progressDialog.dismiss();
		overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		switch (requestCode) {
		// 101 matches the camera permission request made in onClick.
		case 101:
			if (ContextCompat.checkSelfPermission(AddCameraActivity.this,
					Manifest.permission.CAMERA)
					!= PackageManager.PERMISSION_GRANTED) {
				// When no rationale is to be shown, for example after the user chose not to be
				// asked again, the dialog offers the app settings; otherwise nothing is shown.
				if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
						Manifest.permission.CAMERA)) {
					android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
							this);
					builder.setMessage(getResources().getString(
							R.string.must_open_permission));
					builder.setPositiveButton(getResources().getText(
							R.string.str_ok), new OpenAppSettingsListener(
							AddCameraActivity.this));
					builder.setNegativeButton(getResources().getText(
							R.string.str_cancel), new AddCameraDialogListener(
							AddCameraActivity.this));
					builder.show();
				}
			} else {
				Intent intent = new Intent(AddCameraActivity.this,
						CaptureActivity.class);
				intent.putExtra("camera_option", 7);
				intent.putExtra("add_camera_type", "turn_add_camera_activity"); // 标记是从add_camera启动的
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onStop() {
		if (null != progressDialog) {
			progressDialog.dismiss();
			CamObj.stopSearchInLAN();
		}
		super.onStop();
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start the settings screen.
	 */
	public static void openLocationSettings(Context context) {
		Intent settings2 = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		settings2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(settings2);
	}

	/**
	 * True when either the GPS or the network provider is on; false for a null context or when no
	 * LocationManager is returned.
	 */
	public static boolean isLocationEnabled(Context context) {
		if (context != null) {
			LocationManager lm = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
			boolean isGPSProvider = false;
			boolean isNetworkProvider = false;
			if (lm != null) {
				isGPSProvider = lm
						.isProviderEnabled(LocationManager.GPS_PROVIDER);
				isNetworkProvider = lm
						.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			}
			return isGPSProvider || isNetworkProvider;
		}
		return false;
	}

	/**
	 * Returns false for a null value instead of throwing.
	 */
	public static boolean containsText(String value, String character) {
		if (value != null) /** For Contains string **/
			return (value.contains(character));
		else
			return false;
	}

	/**
	 * Calls through this method run one at a time, locked on the activity; the returned value
	 * becomes the camera's DB id.
	 */
	private synchronized long saveCameraToDb(String name, String did,
			String user, String pwd, int type, int channel,
			String push, int imn) {
		return cameraDb.insertCamera(name, did, user, pwd, type,
				channel, push, imn);
	}

	/**
	 * Returns the first run of digits, or an empty string if there is none; the loop returns on
	 * its first match. For example, ABC-1234-XY gives 1234. src must not be null.
	 */
	public static String extractDigits(String src) {
		Pattern p = Pattern.compile("\\d+");
		Matcher m = p.matcher(src);
		while (m.find()) {
			return m.group(0);
		}

		return "";
	}

	/**
	 * The frame callbacks do nothing; this screen uses only updateMsg.
	 */
	@Override
	public void updateFrameInfo(Object sender, int avChannel, int bps) {

	}

	@Override
	public void updateBmpFrame(Object sender, byte[] rgb565, Bitmap bitmap) {

	}

	@Override
	public void updateFrameTimestamp(Object sender, long timestamp, long sec,
			int usec) {

	}

	@Override
	public void onLanSearchResult(byte[] buffer, int length) {

		// The reply bytes are parsed into SEARCH_RESP; length is not used.
		final SEARCH_RESP result = new SEARCH_RESP(buffer);
		deviceType = result.getnDeviceType();

		// Replies of device type 3 are dropped and never listed.
		if (deviceType == 3) {
			return;
		}

		// The name is Cam_ plus the first digit run of the DID, the same rule applied to a scanned
		// DID.
		if (!searchAdapter.addResult(result.getMacAddr(),
				"Cam_" + extractDigits(result.getDID()), result.getDID(), deviceType)) {
		} else {
		}
	}


	@Override
	public void updateMsg(Object sender, int msgId, byte[] bmp, int len,
			int avChannel) {
		// The sender is a camera this activity registered with in submitCamera.
		CamObj camObj = (CamObj) sender;
		// 256 only triggers a list refresh. 297 carries image bytes that are decoded and stored as
		// the camera's snapshot, and the list refreshes only if storing succeeds. A buffer that
		// does not decode is ignored.
		if (msgId == 256) {
			refreshHandler.sendEmptyMessage(8);
		} else if (msgId == 297) {
			Bitmap bm = BitmapFactory.decodeByteArray(bmp, 0, len);
			if (bm == null) {
				return;
			}
			Boolean storeSuccess = IpcamClientActivity.cameraListAdapter.updateSnapshot(camObj.getDid(), bm);
			if (storeSuccess) {
				refreshHandler.sendEmptyMessage(8);
			}
		}
	}

	/**
	 * Receives message 8 from updateMsg on each refresh request.
	 */
	private Handler refreshHandler = new AddCameraRefreshHandler(AddCameraActivity.this);

}
