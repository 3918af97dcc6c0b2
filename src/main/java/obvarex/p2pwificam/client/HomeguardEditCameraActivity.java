/*
 * Edits a saved camera. initViews uses the camobj_index extra to pick a CamObj from
 * IpcamClientActivity.cameraList, fills the four fields and restores the alarm toggle from shared
 * preferences. The advanced and alarm rows are shown only for an admin camera in state 11. When
 * the user is done, saveCamera checks the fields and updates the database row found by the ID that
 * was loaded. It then stores the toggle under the new ID, broadcasts the edited values and
 * finishes.
 */
package obvarex.p2pwificam.client;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.example.samplesep2p_appsdk.CamObj;

import app.camera.db.CameraDbHelper;
import homeguard.p2pwificam.client.R;

public class HomeguardEditCameraActivity extends BaseActivity {

	/**
	 * Preferences file holding one alarm flag per camera, keyed by the camera ID followed by
	 * "ischecked".
	 */
	public static String sharedPrefsName = "share_baojing";
	/**
	 * Static, so it keeps the last toggle state written by saveCheckedState across instances.
	 */
	public static boolean autoSaveChecked = true;
	/**
	 * Static; saveCamera sets it from the name field before any check runs.
	 */
	static public String cameraName = "";

	EditText devNameEdit = null;
	EditText userEdit = null;
	EditText pwdEdit = null;
	EditText didEdit = null;

	private Button backButton = null;
	private Button doneButton = null;
	private Button advancedButton = null;
	int cameraType = 1;
	/**
	 * 0xffff means no option was chosen; saveCamera then sends 1 and leaves out camera_old_id.
	 */
	private int cameraOption = 0xffff;
	/**
	 * The ID as loaded; it stays the key of the database row even if the user types a new ID.
	 */
	public String did = "";
	/**
	 * Stays 0xffffff when no camera was found, which keeps the advanced rows hidden.
	 */
	public int status = 0xffffff;
	public String user = "";
	public String pwd = "";
	/**
	 * The ID typed in at save time; the alarm flag is stored under it.
	 */
	public String cameraId = "";
	public String name = "";
	public String cameraPwd = "";
	public String cameraUser = "";
	public LinearLayout advanceLine = null;
	public RelativeLayout baojingLine = null;

	int camObjIndex = -1;
	CamObj camObj = null;

	private CameraDbHelper dbHelper = null;
	public int deviceType = 0;
	public boolean pwdVisible = false;
	public ToggleButton alarmToggle = null;

	public Button delButton = null;
	/**
	 * Null-safe substring test: it returns false for null text instead of throwing.
	 */
	public static boolean containsText(String fullText, String searchString) {
		return fullText != null && fullText.contains(searchString);
	}
	public synchronized boolean registerCamera(String oldDid, String name,
			String did, String user, String pwd) {
		return dbHelper.updateCamera(oldDid, name, did, user, pwd);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.camera_edit);
		initViews();
		// dbHelper is assigned only here, after initViews, so registerCamera and isValidDid need
		// onCreate to have run.
		dbHelper = CameraDbHelper.getInstance(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	public void showDeleteDialog() {
		AlertDialog.Builder builder;
		// The themed constructor exists only from Honeycomb on, so older systems get the plain
		// builder.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			builder = new AlertDialog.Builder(this);
		} else {
			builder = new AlertDialog.Builder(this, AlertDialog.THEME_TRADITIONAL);
		}
		builder.setMessage(R.string.del_alert);
		// Only the positive button acts, through EditCameraDeleteClick; cancel just closes the
		// dialog.
		builder.setPositiveButton(R.string.str_ok,
				new EditCameraDeleteClick(this));
		builder.setNegativeButton(R.string.str_cancel, null);
		builder.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void initViews() {
		devNameEdit = (EditText) findViewById(R.id.editDevName1);
		userEdit = (EditText) findViewById(R.id.editUser1);
		pwdEdit = (EditText) findViewById(R.id.editPwd1);
		didEdit = (EditText) findViewById(R.id.editDID1);

		backButton = (Button) findViewById(R.id.back);

		doneButton = (Button) findViewById(R.id.done);
		advancedButton = (Button) findViewById(R.id.advancedSetting);
		advanceLine = (LinearLayout) findViewById(R.id.advanceLine);
		baojingLine = (RelativeLayout) findViewById(R.id.baojingcheckedLine);
		alarmToggle = (ToggleButton) findViewById(R.id.cbx_baojing);

		alarmToggle.setText("");
		alarmToggle.setChecked(true);

		Intent intent = getIntent();
		camObjIndex = intent.getIntExtra("camobj_index", -1);
		// With no index, or an empty list, camObj stays null and the fields show empty strings.
		if (camObjIndex >= 0&&IpcamClientActivity.cameraList.size()>0) {
			camObj = IpcamClientActivity.cameraList.get(camObjIndex);
		}
		// Bundle.getInt returns 0 for a missing key, not the 0xffff field default.
		cameraOption = intent.getExtras().getInt("camera_option");

		if (camObj != null) {
			did = camObj.getDid();
			name = camObj.getName();
			cameraPwd = camObj.getPwd();
			cameraUser = camObj.getUser();
			status = camObj.getStatus();
		}

		devNameEdit.setText(name);
		userEdit.setText(cameraUser);
		pwdEdit.setText(cameraPwd);
		didEdit.setText(did);

		delButton = (Button) findViewById(R.id.main_del);
		delButton.setOnClickListener(new EditCameraClickListener2(this));
		pwdEdit.setOnTouchListener(new PasswordVisibilityTouchListener(this));

		alarmToggle
				.setOnCheckedChangeListener(new CheckedIconListener(this));
		SharedPreferences check = this.getSharedPreferences(
				sharedPrefsName, Context.MODE_APPEND);
		// Defaults to true, so a camera with no stored flag shows the alarm as on.
		boolean checked = check.getBoolean(did + "ischecked", true);
		if (checked) {
			alarmToggle.setChecked(true);
			alarmToggle.setButtonDrawable(R.drawable.icon_on);
			alarmToggle.setText("");
		} else {
			alarmToggle.setChecked(false);
			alarmToggle.setButtonDrawable(R.drawable.icon_off);
			alarmToggle.setText("");
		}

		if (camObj != null) {
			camObj.getDevAdminName();
			deviceType = camObj.getM_nDeviceType();
		}

		// For example, status 11 on an admin camera with deviceType 2 shows both rows; a non-admin
		// camera in that state gets a toast instead.
		if (status == 11) {
			if (camObj != null && camObj.isAdmin()) {
				if (deviceType == 1) {
					advanceLine.setVisibility(View.GONE);
					baojingLine.setVisibility(View.GONE);
				} else {
					advanceLine.setVisibility(View.VISIBLE);
					baojingLine.setVisibility(View.VISIBLE);
				}
			} else {
				advanceLine.setVisibility(View.GONE);
				baojingLine.setVisibility(View.GONE);
				showToast(R.string.main_not_administrator);
			}
		} else {
			showToast(R.string.main_setting_prompt);
			advanceLine.setVisibility(View.GONE);
			baojingLine.setVisibility(View.GONE);
		}

		doneButton.setOnClickListener(new HomeguardEditClickListener(this));
		backButton.setOnClickListener(new HomeguardEditCancelClickListener(
				this));
		advancedButton.setOnClickListener(new EditCameraSettingsClick(this));
	}
	final synchronized boolean isValidDid(String did) {
		return dbHelper.exists(did);
	}

	final void saveCamera() {
		Intent intent = new Intent();
		cameraName = devNameEdit.getText().toString();
		user = userEdit.getText().toString();
		pwd = pwdEdit.getText().toString();
		cameraId = didEdit.getText().toString();
		// Each empty field shows its own toast and stops the save, checking name, ID and user in
		// that order.
		if (cameraName.length() == 0) {
			showToast(R.string.input_camera_name);
			return;
		}
		if (cameraId.length() == 0) {
			showToast(R.string.input_camera_id);
			return;
		}
		if (user.length() == 0) {
			showToast(R.string.input_camera_user);
			return;
		}
        else if (containsText(cameraName,"&")||containsText(cameraName,"'")){
            // A name containing & or ' is refused with a toast listing both characters, and
            // nothing is saved.
            Toast.makeText(getApplicationContext(),getResources().getString( R.string.input_limit)+": "+"\'"+"   "+"&"+" ",Toast.LENGTH_LONG).show();
	} else {
		intent.setAction("object.ipcam.client.camerainforeceiver");
		// For example, a camera opened without a chosen option sends option 1 and no old ID, while
		// option 2 sends camera_old_id set to the loaded did.
		if (cameraOption == 0xffff) {
			cameraOption = 1;
		} else {
			intent.putExtra("camera_old_id", did);
		}

		intent.putExtra("camera_option", cameraOption);
		intent.putExtra("camobj_index", camObjIndex);
		intent.putExtra("camera_name", cameraName);
		intent.putExtra("cameraid", cameraId);
		intent.putExtra("camera_user", user);
		intent.putExtra("camera_pwd", pwd);
		intent.putExtra("camera_type", cameraType);

		// The row is found by the did read at start; the new ID is stored in it.
		registerCamera(did, cameraName, cameraId, user, pwd);
		// Uses cameraId, so the flag is written under the new ID.
		saveCheckedState();
		// The keyboard is hidden for each field's window before the screen closes.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(pwdEdit.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(devNameEdit.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(didEdit.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(userEdit.getWindowToken(), 0);
		// Receivers of this action get the edited values; the activity then finishes.
		this.sendBroadcast(intent);
		finish();
	}

	}

	final void saveCheckedState() {
		if (alarmToggle.isChecked() == true) {
			autoSaveChecked = true;
		} else {
			autoSaveChecked = false;
		}

		SharedPreferences check = this.getSharedPreferences(
				HomeguardEditCameraActivity.sharedPrefsName,
				Context.MODE_APPEND);
		// commit writes the flag at once, before finish runs.
		check.edit().putBoolean(cameraId + "ischecked", autoSaveChecked)
				.commit();
	}
}
