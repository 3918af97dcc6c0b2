/*
 * Loads a camera's user accounts, lets the user edit the admin, operator and visitor names and
 * passwords, and sends the changes back. onCreate binds the views, registers with CallbackService,
 * requests the user info and restores per-camera show-password choices from SharedPreferences.
 * onMsg stores a type 321 reply in the static name and password fields and treats a type 323 reply
 * as the save result, signalling resultHandler each time. Text watchers write every edit into the
 * same static fields. onClick checks them before applyUserInfo (X1/X2 series) or UserInfoDialog
 * sends them.
 */
package obvarex.p2pwificam.client;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.samplesep2p_appsdk.CallbackService;
import com.example.samplesep2p_appsdk.CamObj;
import com.p2p.MSG_GET_USER_INFO_RESP;

import app.camera.db.CameraDbHelper;
import homeguard.p2pwificam.client.R;

public class SettingUserActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener,
		CallbackService.IMsg {
	EditText adminNameEdit = null;
	EditText adminPwdEdit = null;
	private CheckBox adminShowCheck = null;
	private Button userOkButton = null;
	private Button userCancelButton = null;
	ProgressDialog progressDialog = null;
	CameraDbHelper userSettingsStore = null;

	EditText operatorNameEdit = null;
	EditText operatorPwdEdit = null;
	private CheckBox operatorShowCheck = null;

	EditText visitorNameEdit = null;
	EditText visitorPwdEdit = null;
	private CheckBox visitorShowCheck = null;
	private boolean adminPwdVisible = false;
	private boolean visitorPwdVisible = false;
	private boolean operatorPwdVisible = false;
	
	int camIndex = -1;
	CamObj camObj = null;
	public static boolean editable = false;
	private String did = null;
	/**
	 * Static, so all instances share these values and they outlive this activity; FieldTextWatcher
	 * and onMsg write them, and saving reads them.
	 */
	public static String operatorName = "";
	public static String operatorPwd = "";
	public static String visitorName = "";
	public static String visitorPwd = "";
	public static String adminName = "";
	public static String adminPwd = "";
	private TextView visitorTitleView = null;
	private LinearLayout visitorUserLine = null;
	private LinearLayout visitorPwdLine = null;
	private ImageView visitorImage = null;
	private ImageView operatorImage = null;
	private final int timeoutMillis = 3000;
	/**
	 * Codes posted to resultHandler: 0 means the save failed, 1 that it succeeded, 3 that user
	 * info was loaded.
	 */
	private final int msgFailed = 0;
	private final int msgSuccess = 1;
	private final int msgLoaded = 3;
	public String tag = "SettingUserActivity";
	/**
	 * Does the UI work for the codes above, so onMsg never touches views directly.
	 */
	Handler resultHandler = new SettingUserMessageHandler(
			this);
	private Runnable refreshRunnable = new UserRefreshRunnable(this);
	private Runnable timeoutRunnable = new UserTimeoutRunnable(this);

	@Override
	public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
		switch (checkBox.getId()) {
		case R.id.cbox_show_admin_pwd:
			// HideReturnsTransformationMethod shows the password as plain text;
			// PasswordTransformationMethod masks it.
			if (isChecked)
				adminPwdEdit
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
			else
				adminPwdEdit
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
			{
				// The show-password choice is saved per camera, keyed by did plus a suffix.
				SharedPreferences pref = getSharedPreferences("share_pref", Context.MODE_APPEND);
				SharedPreferences.Editor editor = pref.edit();
				// commit() writes before returning, so the choice is stored by the time the method
				// ends.
				editor.putBoolean(did + "is_admin_editor", isChecked);
				editor.commit();
			}
			break;
		case R.id.cbox_show_operator_pwd:
			if (isChecked)
				operatorPwdEdit
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
			else
				operatorPwdEdit
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
			{
				SharedPreferences pref = getSharedPreferences("share_pref", Context.MODE_APPEND);
				SharedPreferences.Editor editor = pref.edit();
				editor.putBoolean(did+"is_operator_editor", isChecked);
				editor.commit();
			}
			
			break;
		case R.id.cbox_show_visitor_pwd:
			if (isChecked)
				visitorPwdEdit
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
			else
				visitorPwdEdit
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
			{
				SharedPreferences pref = getSharedPreferences("share_pref", Context.MODE_APPEND);
				SharedPreferences.Editor editor = pref.edit();
				editor.putBoolean(did+"is_visitor_editor", isChecked);
				editor.commit();
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_ok:
		{
			if(camObj.getProductSeriesStr().equals("X1") || camObj.getProductSeriesStr().equals("X2")) {
				// X1 and X2 cameras only change the admin account
				applyUserInfo();
			}
			else {
				// Other series need non-empty admin and visitor names, and an empty one stops with
				// a toast before the dialog opens. The operator name is not checked.
				if(adminName == null || adminName.equals("")) {
					showToast(R.string.user_name_no_empty);
					return;
				}
	
				if (visitorName == null || visitorName.equals("")) {
					showToast(R.string.user_name_no_empty);
					return;
				}
				new UserInfoDialog(SettingUserActivity.this,
						camObj).show();
			}
			
		}
			break;
		case R.id.user_cancel:
			// Cancel sends nothing; the edits remain in the static fields.
			finish();
			overridePendingTransition(R.anim.out_to_right,
					R.anim.in_from_left);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readIntentCamera();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settinguser);

		progressDialog = new ProgressDialog(this,
				ProgressDialog.THEME_TRADITIONAL);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.user_getparams));
		progressDialog.show();
		userSettingsStore = CameraDbHelper
				.getInstance(this);

		bindViews();
		bindListeners();
		// Registering before getUserInfo lets onMsg receive the reply.
		CallbackService.regIMsg(SettingUserActivity.this);
		if (camObj != null){
			camObj.getUserInfo();
		}
		// Read after bindListeners, so any setChecked that changes a box's state also runs
		// onCheckedChanged, which writes the same value back.
		SharedPreferences pref = getSharedPreferences("share_pref", Context.MODE_APPEND);
		// Keys are did plus a role suffix, so each camera keeps its own three choices; the default
		// is masked.
		adminPwdVisible = pref.getBoolean(did+"is_admin_editor", false);
		if(adminPwdVisible) {
			adminShowCheck.setChecked(true);
			adminPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
		else {
			adminShowCheck.setChecked(false);
			adminPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		
		visitorPwdVisible = pref.getBoolean(did+"is_visitor_editor", false);
		if(visitorPwdVisible) {
			visitorShowCheck.setChecked(true);
			visitorPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
		else {
			visitorShowCheck.setChecked(false);
			visitorPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		
		operatorPwdVisible = pref.getBoolean(did+"is_operator_editor", false);
		if(operatorPwdVisible) {
			operatorShowCheck.setChecked(true);
			operatorPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
		else {
			operatorShowCheck.setChecked(false);
			operatorPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		// camObj is null when the intent carries no valid camera index, so it is checked first.
		if(camObj != null && (camObj.getProductSeriesStr().equals("X1") || camObj.getProductSeriesStr().equals("X2"))) {
			// X1 and X2 screens show only the admin account, and its name cannot be edited.
			visitorTitleView.setVisibility(View.GONE);
			visitorPwdLine.setVisibility(View.GONE);
			visitorUserLine.setVisibility(View.GONE);
			visitorShowCheck.setVisibility(View.GONE);
			visitorImage.setVisibility(View.GONE);
			operatorImage.setVisibility(View.GONE);
			adminNameEdit.setEnabled(false);
		}
	}

	protected void onDestroy() {
		CallbackService.unregIMsg(SettingUserActivity.this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key unregisters early so no reply is handled while the screen closes; super
		// still handles the key, and onDestroy unregisters again.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			CallbackService.unregIMsg(this);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onMsg(String DID, int msgType, byte[] msgBytes, int len,
			int channel) {
		// Only replies from this screen's camera, whose did comes from readIntentCamera, are used.
		if ((DID == null) || (!did.equals(DID))) {
			return;
		}
		// Type 321 fills only the admin and visitor credentials; the operator fields are not set
		// from it.
		if (msgType == 321) {
			MSG_GET_USER_INFO_RESP msg = new MSG_GET_USER_INFO_RESP(msgBytes);
			adminName = msg.getchAdmin();
			adminPwd = msg.getchAdminPwd();
			visitorName = msg.getchVisitor();
			visitorPwd = msg.getchVisitorPwd();
			resultHandler.sendEmptyMessage(msgLoaded);
		}
		// A first byte of 0 means success and any other value failure; a null payload posts
		// nothing.
		if (msgType == 323) {
			if (msgBytes != null) {
				if (msgBytes[0] == 0) {
					resultHandler.sendEmptyMessage(msgSuccess);
				} else {
					resultHandler.sendEmptyMessage(msgFailed);
				}
			}
		}
	}

	@Override
	protected void onPause() {
		overridePendingTransition(R.anim.out_to_right,
				R.anim.in_from_left);
		super.onPause();
	}

	private void bindViews() {
		adminNameEdit = (EditText) findViewById(R.id.edit_admin_name);
		adminPwdEdit = (EditText) findViewById(R.id.edit_admin_pwd);
		adminShowCheck = (CheckBox) findViewById(R.id.cbox_show_admin_pwd);
		operatorNameEdit = (EditText) findViewById(R.id.edit_operator_name);
		operatorPwdEdit = (EditText) findViewById(R.id.edit_operator_pwd);
		operatorShowCheck = (CheckBox) findViewById(R.id.cbox_show_operator_pwd);
		visitorNameEdit = (EditText) findViewById(R.id.edit_visitor_name);
		visitorPwdEdit = (EditText) findViewById(R.id.edit_visitor_pwd);
		visitorShowCheck = (CheckBox) findViewById(R.id.cbox_show_visitor_pwd);
		userOkButton = (Button) findViewById(R.id.user_ok);
		userCancelButton = (Button) findViewById(R.id.user_cancel);

		Bitmap bitmapTile = BitmapFactory.decodeResource(getResources(), R.drawable.top_bg);
		@SuppressWarnings("deprecation")
		BitmapDrawable bd = new BitmapDrawable(bitmapTile);
		bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		bd.setDither(true);

		// onCreate hides these visitor and operator views for X1 and X2 cameras.
		visitorTitleView = (TextView) findViewById(R.id.visitorTitle);
		visitorUserLine = (LinearLayout) findViewById(R.id.visitoruserline);
		visitorPwdLine = (LinearLayout) findViewById(R.id.visitorpwdline);
		visitorImage = (ImageView) findViewById(R.id.visitorImageview);
		operatorImage = (ImageView) findViewById(R.id.useroperatorImageView);
	}

	private void bindListeners() {
		adminShowCheck.setOnCheckedChangeListener(this);
		operatorShowCheck.setOnCheckedChangeListener(this);
		visitorShowCheck.setOnCheckedChangeListener(this);
		userOkButton.setOnClickListener(this);
		userCancelButton.setOnClickListener(this);
		// One watcher per input, each built with its field's view id, so one class serves all six
		// fields.
		TextWatcher watcher;
		watcher = new FieldTextWatcher(R.id.edit_admin_name);
		adminNameEdit.addTextChangedListener(watcher);
		watcher = new FieldTextWatcher(R.id.edit_admin_pwd);
		adminPwdEdit.addTextChangedListener(watcher);
		watcher = new FieldTextWatcher(R.id.edit_operator_name);
		operatorNameEdit.addTextChangedListener(watcher);
		watcher = new FieldTextWatcher(R.id.edit_operator_pwd);
		operatorPwdEdit.addTextChangedListener(watcher);
		watcher = new FieldTextWatcher(R.id.edit_visitor_name);
		visitorNameEdit.addTextChangedListener(watcher);
		watcher = new FieldTextWatcher(R.id.edit_visitor_pwd);
		visitorPwdEdit.addTextChangedListener(watcher);
	}

	private void readIntentCamera() {
		// camObj and did stay null when the intent has no index or the camera list is empty.
		camIndex = getIntent().getIntExtra("camobj_index", -1);
		if ((camIndex < 0) || (IpcamClientActivity.cameraList.size() <= 0))
			return;

		camObj = IpcamClientActivity.cameraList.get(camIndex);
		if(camObj !=null) {
			did = camObj.getDid();
		}
	}

	public void applyUserInfo() {
		// An admin password with & or ' is refused with a toast naming both characters. Otherwise
		// only the admin name and password are sent, with empty strings in the first two slots.
		if(ConfigureWifiActivity.containsIgnoreNull(adminPwd, "&") || ConfigureWifiActivity.containsIgnoreNull(adminPwd, "\'")) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.input_limit)+": "+"'"+"   & "
					, Toast.LENGTH_LONG).show();
		}
		else {
			camObj.setUserInfo("", "", adminName, adminPwd);
		}
		
	}

	/**
	 * Copies each edit into the static field chosen by the view id given at construction; an
	 * unknown id changes nothing. Only afterTextChanged does work, so the field holds the full
	 * current text.
	 */
	private class FieldTextWatcher implements TextWatcher {
		private int fieldId = 0;

		public FieldTextWatcher(int fieldId) {
			this.fieldId = fieldId;
		}

		public void afterTextChanged(Editable editable) {
			String text = editable.toString();
			switch (this.fieldId) {
			case R.id.edit_operator_name:
				operatorName = text;
				break;
			case R.id.edit_operator_pwd:
				operatorPwd = text;
				break;
			case R.id.edit_visitor_name:
				visitorName = text;
				break;
			case R.id.edit_visitor_pwd:
				visitorPwd = text;
				break;
			case R.id.edit_admin_name:
				adminName = text;
				break;
			case R.id.edit_admin_pwd:
				adminPwd = text;
				break;
			}

		}

		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}

		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}
	}

}
