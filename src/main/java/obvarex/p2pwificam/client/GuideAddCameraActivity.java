/*
 * Collects a camera's ID, name, user and password, checks them, and connects to the camera through
 * its CamObj while a progress dialog is shown. onCreate reads the intent extras before inflating
 * the layout. initViews then binds the inputs, the result dialog and the click listeners. A camera
 * already in the shared IpcamClientActivity.cameraList with the same ID is reconnected with the
 * new credentials; otherwise a new one is added through the shared list adapter. Frame callbacks
 * are ignored, and updateMsg passes selected camera messages on to a handler.
 */
package obvarex.p2pwificam.client;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.samplesep2p_appsdk.CamObj;
import com.example.samplesep2p_appsdk.IAVListener;
import app.camera.db.CameraDbHelper;

import homeguard.p2pwificam.client.R;

public class GuideAddCameraActivity extends BaseActivity implements IAVListener {

	public Button backButton = null;

	/**
	 * Device ID. It is first set from the "cameraid" extra, then overwritten from didInput by
	 * handleWiredCamera; a non-empty value at initViews locks the ID field.
	 */
	public String cameraId = null;
	public String cameraName;
	public EditText pwdInput = null;
	public String userName;
	public String unusedG;
	public String unusedH;
	public String unusedI;
	public String unusedJ = null;
	public boolean pwdVisible = false;
	public Button nextButton = null;
	public String audioHz;
	public String wifiConfig;
	public String turnActivity = null;
	int unusedM = 1;

	/**
	 * Camera being connected. handleWiredCamera resets it to null before searching, and
	 * dismissAndDisconnect clears it after removing it from the shared list.
	 */
	public CamObj camera = null;

	public String password = "";// 设备用户密码

	public int channel = 0;
	public int mode = 1;

	public String addCameraType = "";
	public String devType = "";

	public TextView tipText1;
	public TextView tipText2 = null;
	/**
	 * Passed to the adapter's addCamera after channel and mode when a new camera is created.
	 */
	String flag = "0";

	public int unusedX = 1;
	/**
	 * Receives message 5 when a snapshot changes, and forwarded camera messages with the CamObj in
	 * obj.
	 */
	private Handler handler = new GuideAddCameraHandler(this);

	public EditText didInput;
	public EditText userInput;
	public EditText nameInput;

	public CameraDbHelper deviceManager = null;
	public ProgressDialog progressDialog = null;

	/**
	 * Result dialog. initViews fills its view fields, so it must run before onConnectFailed or
	 * before the dialog's own onCreate uses them.
	 */
	public ConnectingDialog dialog = null;
	public View dialogView = null;

	/**
	 * On each finger-down, hides the soft keyboard if an EditText has focus and the touch lands
	 * outside it. The event is always passed on to super, so the touch still reaches its target
	 * view.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isOutsideEditText(v, ev)) {
				hideKeyboard(v.getWindowToken());

			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Reads all four inputs and stops with a message at the first empty name, name containing & or
	 * ', empty ID or empty user; an empty password is accepted.
	 */
	public void handleWiredCamera() {
		cameraName = nameInput.getText().toString();
		userName = userInput.getText().toString();
		password = pwdInput.getText().toString();
		cameraId = didInput.getText().toString();

		if (cameraName.length() == 0) {
			showMessage(R.string.input_camera_name);
			return;
		}
		if (containsText(cameraName, "&") || containsText(cameraName, "'")) {
			Toast.makeText(
					getApplicationContext(),
					getResources().getString(R.string.input_limit)
							+ ": '   & ", Toast.LENGTH_LONG).show();
			return;
		}

		if (cameraId.length() == 0) {
			showMessage(R.string.input_camera_id);
			return;
		}
		if (userName.length() == 0) {
			showMessage(R.string.input_camera_user);
			return;
		}

		// onConnectFailed dismisses this dialog.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(
				R.string.wired_connecting_camera));
		progressDialog.show();
		camera = null;

		// Reuses a listed camera with the same ID. It is disconnected first, so the new user and
		// password are applied before connectDev opens a fresh connection.
		if (IpcamClientActivity.cameraList != null) {
			for (int i = 0; i < IpcamClientActivity.cameraList.size(); i++) {
				if (cameraId.equals(IpcamClientActivity.cameraList.get(i).getDid())) {
					camera = IpcamClientActivity.cameraList.get(i);

					if (camera != null) {
						camera.disconnectDev();
						camera.regAVListener(this);
						camera.setDid(cameraId);
						camera.setPwd(password);
						camera.setUser(userName);
						camera.connectDev();
					}

				}
			}
		}

		// If no camera matched, a new entry is created through the adapter with id -1L; if the
		// adapter is null or returns null, no connection is attempted.
		if (camera == null) {
			if (IpcamClientActivity.cameraListAdapter != null) {
				camera = IpcamClientActivity.cameraListAdapter.addCamera(-1L, cameraName, cameraId,
						userName, password, channel, mode, flag, 255);

				if (camera != null) {
					camera.regAVListener(this);
					camera.connectDev();
				}
			}
		}

		// Refreshes the list so a reused or newly added camera shows there.
		if (IpcamClientActivity.cameraListAdapter != null) {
			IpcamClientActivity.cameraListAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Assumes handleWiredCamera already created progressDialog; calling this first would throw a
	 * NullPointerException.
	 */
	public void onConnectFailed() {
		// Switches the dialog to its failure row and removes only the listener; disconnecting and
		// removing the camera from the list happen in dismissAndDisconnect.
		progressDialog.dismiss();
		dialog.failLine.setVisibility(View.VISIBLE);
		dialog.successLine.setVisibility(View.GONE);
		dialog.failReason.setVisibility(View.VISIBLE);
		dialog.reasonDescribe.setText(getResources().getString(
				R.string.wired_camera_connect_fail_ask));
		dialog.show();
		if (camera != null) {
			camera.unregAVListener(this);
		}

	}

	/**
	 * Must run after setContentView, because every lookup here goes through the activity's layout.
	 */
	public void initViews() {

		backButton = (Button) findViewById(R.id.guide_add_camera_back);
		didInput = (EditText) findViewById(R.id.guide_add_did);
		userInput = (EditText) findViewById(R.id.guide_add_user);
		pwdInput = (EditText) findViewById(R.id.guide_add_pwd);
		nameInput = (EditText) findViewById(R.id.guide_add_name);
		nextButton = (Button) findViewById(R.id.next_btn);

		// setText runs before the check, so a null ID just leaves the field empty. The field is
		// editable only when no ID came in the intent.
		didInput.setText(cameraId);
		if ("".equals(cameraId) || cameraId == null) {
			didInput.setEnabled(true);
		} else {
			didInput.setEnabled(false);
		}

		deviceManager = CameraDbHelper.getInstance(this);
		// The dialog's views come from its content view, which is inflated in its constructor, so
		// the buttons exist before its onCreate attaches listeners.
		dialog = new ConnectingDialog(this);
		dialogView = dialog.getContentView();
		dialog.successOkBtn = (Button) dialogView
				.findViewById(R.id.success_ok_btn);
		dialog.successCancelBtn = (Button) dialogView
				.findViewById(R.id.success_cancel_btn);
		dialog.failTryAgainBtn = (Button) dialogView
				.findViewById(R.id.fail_try_again_btn);
		dialog.failCancelBtn = (Button) dialogView
				.findViewById(R.id.fail_cancel_btn);
		dialog.failReason = (TextView) dialogView
				.findViewById(R.id.fail_reason);
		dialog.successLine = (LinearLayout) dialogView
				.findViewById(R.id.success_line);
		dialog.failLine = (LinearLayout) dialogView
				.findViewById(R.id.fail_line);
		dialog.reasonDescribe = (TextView) dialogView
				.findViewById(R.id.reason_discribe);

		tipText1 = (TextView) findViewById(R.id.guide_add_camera_tip1);
		tipText2 = (TextView) findViewById(R.id.guide_add_camera_tip2);

		// An "obtain_audiohz" extra of "2" swaps in the alternate tip texts; any other value, or a
		// missing extra, keeps the layout's defaults.
		if (audioHz != null && audioHz.equals("2")) {
			tipText1.setText(getResources().getString(
					R.string.bs_information_tip1));
			tipText2.setText(getResources().getString(
					R.string.bs_information_tip2));
		}

		backButton.setOnClickListener(new AddCameraNextClickListener(this));

		nextButton
				.setOnClickListener(new AddCameraWifiNextClickListener(this));
		pwdInput.setOnTouchListener(new AddCameraPasswordVisibilityTouchListener(
				this));

	}

	/**
	 * Any missing extra leaves its field null.
	 */
	public void readIntentExtras() {
		Intent intent = this.getIntent();
		turnActivity = intent.getStringExtra("turn_activity");

		addCameraType = intent.getStringExtra("add_camera_type");

		cameraId = intent.getStringExtra("cameraid");

		audioHz = intent.getStringExtra("obtain_audiohz");

		wifiConfig = intent.getStringExtra("obtain_wificonfig");

		devType = intent.getStringExtra("obtain_devtype");
		cameraId = intent.getStringExtra("cameraid");

	}

	/**
	 * Extras are read before initViews because initViews fills and locks the ID field from
	 * cameraId.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		readIntentExtras();
		setContentView(R.layout.guide_add_camera);
		initViews();

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// For request code 104, if location permission is still denied and the system will not
		// show a rationale, a dialog explains that the permission is required.
		if (requestCode == 104) {
			if (ContextCompat.checkSelfPermission(this,
					"android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED
					&& !ActivityCompat.shouldShowRequestPermissionRationale(this,
							"android.permission.ACCESS_FINE_LOCATION")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(getResources().getString(
						R.string.must_open_location_permission));
				builder.setPositiveButton(getResources().getText(R.string.str_ok),
						new LocationPermissionDialogListener(this));
				builder.setNegativeButton(
						getResources().getText(R.string.str_cancel),
						new GuideAddCameraCancelListener(this));
				builder.show();
			}
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		}
	}

	/**
	 * Stores the camera in the local database through CameraDbHelper and returns insertCamera's
	 * result.
	 */
	public long addCamera(String name, String did, String account,
			String password, int type, int channel, String push,
			int imn) {
		return deviceManager.insertCamera(name, did, account, password, type,
				channel, push, imn);
	}

	/**
	 * Frame callbacks are not used on this screen.
	 */
	@Override
	public void updateFrameInfo(Object handle, int what, int arg1) {

	}

	@Override
	public void updateBmpFrame(Object handle, byte[] bmp, Bitmap rawBmp) {

	}

	@Override
	public void updateFrameTimestamp(Object handle, long ts, long sysTs,
			int index) {

	}

	@Override
	public void updateMsg(Object handle, int type, byte[] data, int size,
			int arg1) {
		// The handle is the CamObj that raised the callback.
		CamObj cam = (CamObj) handle;
		if (type == 0x129) { // thumbnail image data
			// Data that cannot be decoded gives null and is ignored.
			Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, size);
			if (bmp == null) {
				return;
			}
			// Message 5 goes to the handler only when the adapter reports that the snapshot
			// changed.
			boolean bChanged = IpcamClientActivity.cameraListAdapter.updateSnapshot(cam.getDid(),
					bmp);
			if (bChanged) {
				handler.sendEmptyMessage(5);
			}
		} else {
			// Type 0x100 is forwarded with the camera as obj; every type other than this and 0x129
			// is dropped.
			if (type == 0x100) {

				Message msg = handler.obtainMessage();
				msg.what = type;
				msg.obj = cam;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch lies outside its window
	 * bounds, with the edges counting as outside. Example: a field at left 10 with width 100 spans
	 * x 11 to 109, so a touch at x 110 is outside.
	 */
	private boolean isOutsideEditText(View v, MotionEvent ev) {
		if (v != null && v instanceof EditText) {
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (ev.getX() > left && ev.getX() < right && ev.getY() > top
					&& ev.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * Skipped when the focused view has no window token.
	 */
	private void hideKeyboard(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * A null text counts as not containing the key.
	 */
	public static boolean containsText(String text, String key) {
		if (text != null && text.contains(key)) {
			return true;
		}
		return false;
	}

	/**
	 * Dialog that shows either the success row or the failure row of its layout. The activity sets
	 * its public view fields from the inflated content view.
	 */
	class ConnectingDialog extends Dialog {

		public Button successOkBtn;
		public Button successCancelBtn;
		public Button failTryAgainBtn;
		public Button failCancelBtn = null;
		public TextView failReason;
		public TextView reasonDescribe = null;
		public LinearLayout successLine;
		private View contentView;
		public LinearLayout failLine = null;
		final GuideAddCameraActivity activity = GuideAddCameraActivity.this;

		Context context;

		public ConnectingDialog(Context context) {

			super(context);
			// Inflated in the constructor so the activity can look up its views before the dialog
			// is created.
			contentView = LayoutInflater.from(context).inflate(
					R.layout.wired_connecting_camera_dialog, null);
			this.context = context;
		}

		/**
		 * Closes the dialog. If a camera is held, it detaches the listener, disconnects the
		 * camera, drops it from the shared list and clears the field, so a second call leaves it
		 * alone.
		 */
		public void dismissAndDisconnect() {
			ConnectingDialog.this.dismiss();
			if (camera != null) {
				camera.unregAVListener(GuideAddCameraActivity.this);
				camera.disconnectDev();
				IpcamClientActivity.cameraList.remove(camera);
				camera = null;
			}
		}

		public View getContentView() {
			return contentView;
		}

		@Override
		public View findViewById(int id) {
			return super.findViewById(id);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.setContentView(contentView);

			// The four button fields must be set before the dialog is first shown, or these calls
			// fail.
			successOkBtn.setOnClickListener(new GuideAddCameraWifiInfoClick(this));
			successCancelBtn.setOnClickListener(new GuideAddCameraMainClick(this));
			failTryAgainBtn.setOnClickListener(new GuideAddCameraRetryClick(this));
			failCancelBtn.setOnClickListener(new GuideAddCameraStartClick(this));

		}

	}
}
