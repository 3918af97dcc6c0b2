/*
 * Loads a camera's e-mail alert settings, lets the user edit them and sends them back to the
 * camera. onCreate finds the camera by the intent's index, shows a progress dialog, posts a
 * timeout task, binds views and listeners, registers for callbacks and asks the camera for its
 * mail info. onMsg receives replies for this camera only: a settings reply fills mailInfo and
 * posts msgInfoLoaded to handler, and a save reply posts msgOk or msgFail. The per-field text
 * watchers copy each edit into mailInfo as it is typed, so mailInfo is what saveEmailInfo sends.
 * The callback registration made in onCreate is removed in onDestroy.
 */
package obvarex.p2pwificam.client;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.samplesep2p_appsdk.CallbackService;
import com.example.samplesep2p_appsdk.CamObj;
import com.p2p.MSG_GET_EMAIL_INFO_RESP;

import camera.app.bean.MailBean;
import app.camera.util.DeviceUtil;
import homeguard.p2pwificam.client.R;

public class ShieldeyeSettingMailActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener, View.OnTouchListener,
		CallbackService.IMsg {

	/**
	 * Message codes posted to handler by onMsg: a save failure, a save success, and the camera's
	 * settings having been read into mailInfo.
	 */
	private final int msgFail = 0;
	private final int msgOk = 1;
	private final int msgInfoLoaded = 3;
	public String cameraName = "";
	EditText senderEdit = null;
	EditText smtpServerEdit = null;
	EditText smtpPortEdit = null;
	EditText sslEdit = null;

	EditText receiver1Edit = null;
	EditText receiver2Edit = null;
	EditText receiver3Edit = null;
	EditText receiver4Edit = null;

	private ImageButton smtpDownButton = null;
	private ImageButton sslDownButton = null;
	CheckBox authCheckBox = null;
	View authView = null;
	MailBean mailInfo = null;
	EditText smtpUserEdit = null;
	EditText smtpPwdEdit = null;
	private PopupWindow smtpPopup = null;
	private PopupWindow sslPopup = null;
	boolean infoLoaded;
	/**
	 * Delay before timeoutTask runs on handler, counted from when the progress dialog is shown.
	 */
	private final int timeoutMs = 3000;// ms
	ProgressDialog progressDialog = null;
	public TextView cameraSettingText = null;

	/**
	 * Stays -1 when the intent has no "camobj_index" extra, in which case camObj is left null.
	 */
	private int camIndex = -1;
	/**
	 * Null when no camera was found; every camera call in this class checks for null first, so the
	 * screen still opens but nothing is read or saved.
	 */
	private CamObj camObj = null;

	private Button okButton = null;
	private Button cancelButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Only reads the intent and the shared camera list, so it can run before the layout is
		// set.
		loadCamera();

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settingshieldmail);

		progressDialog = new ProgressDialog(this,
				ProgressDialog.THEME_TRADITIONAL);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		String mailmsgString = getString(R.string.mail_getparams);
		progressDialog.setMessage(mailmsgString);
		progressDialog.show();

		// The delay starts together with the dialog; handler and timeoutTask already exist here
		// because they are built by field initializers.
		handler.postDelayed(timeoutTask, timeoutMs);

		bindViews();

		bindListeners();

		// Created before registering for callbacks, so onMsg never writes into a null mailInfo.
		mailInfo = new MailBean();

		CallbackService.regIMsg(this);

		if (camObj != null) {
			// The reply arrives later through onMsg with msgId 369.
			camObj.getEmailInfo();
		}
	}

	@Override
	protected void onDestroy() {

		CallbackService.unregIMsg(this);

		super.onDestroy();
	}

	@Override
	public void onMsg(String did, int msgId, byte[] buf, int buflen, int cmd) {

		// Messages for other cameras, or arriving when no camera is loaded, are ignored.
		if ((did == null) || (camObj == null) || (!camObj.getDid().equals(did)))
			return;

		// mail settings read from the camera
		if (msgId == 369) {

			MSG_GET_EMAIL_INFO_RESP resp = new MSG_GET_EMAIL_INFO_RESP(buf);

			mailInfo.setSender(resp.getSender());
			mailInfo.setSvr(resp.getSMTPSvr());
			mailInfo.setPort(resp.getnSMTPPort());
			mailInfo.setUser(resp.getSMTPUser());
			mailInfo.setPwd(resp.getPwd());
			mailInfo.setSsl(resp.getSSlAuth());

			mailInfo.setReceiver1(resp.getReceiver1());
			mailInfo.setReceiver2(resp.getReceiver2());
			mailInfo.setReceiver3(resp.getReceiver3());
			mailInfo.setReceiver4(resp.getReceiver4());
			// The subject field of the reply is kept as receiver5.
			mailInfo.setReceiver5(resp.getSubject());

			// Posted only after every field of mailInfo has been set, so the handler never sees a
			// half-filled bean.
			handler.sendEmptyMessage(msgInfoLoaded);
		}

		// result of saving the mail settings, first byte 0 means success
		if (msgId == 371) {
			// A null buffer is dropped, and no result message is posted to the handler.
			if (buf == null)
				return;
			if (buf[0] == 0) {
				handler.sendEmptyMessage(msgOk);
			} else {
				handler.sendEmptyMessage(msgFail);
			}
		}
	}

	@Override
	protected void onPause() {
		overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
		super.onPause();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The checkbox turns SMTP authentication on or off. Turning it on copies the text already
		// in the user and password fields into mailInfo, because the watchers only write when the
		// text changes. Turning it off clears both values and hides the fields.
		mailInfo.setEnabled(isChecked);
		if (isChecked) {
			mailInfo.setUser(smtpUserEdit.getText().toString());
			mailInfo.setPwd(smtpPwdEdit.getText().toString());
			authView.setVisibility(View.VISIBLE);
		} else {
			mailInfo.setUser("");
			mailInfo.setPwd("");
			authView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {

		// Shared by the screen's buttons, the SSL field and the items inside the two popups.
		switch (v.getId()) {
		case R.id.mail_img_smtp_down:
			// A tap while the popup is already open does nothing, so a second window is never
			// stacked on the first.
			if (smtpPopup != null && smtpPopup.isShowing())
				return;
			showSmtpPopup();
			break;
		case R.id.mail_edit_ssl:
		case R.id.mail_img_ssl_down:
			if (sslPopup != null && sslPopup.isShowing())
				return;
			showSslPopup();
			break;
		case R.id.mail_ok:
			saveEmailInfo();
			break;
		case R.id.mail_cancel:
			finish();
			break;
		case R.id.mail_gmail:
			// This item only exists inside the SMTP popup's view, so smtpPopup is set whenever
			// this case runs.
			smtpPopup.dismiss();
			mailInfo.setSvr(getResources().getString(R.string.mail_gmail));
			// Setting the text also fires the server field's watcher, which writes the same value
			// into mailInfo again.
			smtpServerEdit.setText(R.string.mail_gmail);
			break;
		case R.id.mail_ssl_none:
			sslPopup.dismiss();
			// The SSL mode is stored as a number matched to the label shown: 0 for NONE, 1 for
			// SSL, 2 for TLS.
			mailInfo.setSsl(0);
			sslEdit.setText("NONE");
			break;
		case R.id.mail_ssl_ssl:
			sslPopup.dismiss();
			mailInfo.setSsl(1);
			sslEdit.setText("SSL");
			break;
		case R.id.mail_ssl_tsl:
			sslPopup.dismiss();
			mailInfo.setSsl(2);
			sslEdit.setText("TLS");
			break;
		default:
			break;
		}
	}

	/**
	 * Built by field initializers, so both exist before onCreate posts timeoutTask.
	 */
	private Handler handler = new MailSettingHandler(this);
	private Runnable timeoutTask = new DismissDialogTask2(this);

	private void bindViews() {
		senderEdit = (EditText) findViewById(R.id.mail_edit_sender);
		smtpServerEdit = (EditText) findViewById(R.id.mail_edit_smtp_server);
		smtpPortEdit = (EditText) findViewById(R.id.mail_edit_smtp_port);
		smtpUserEdit = (EditText) findViewById(R.id.mail_edit_smtp_user);
		smtpPwdEdit = (EditText) findViewById(R.id.mail_edit_smtp_pwd);
		TextView smptTv = (TextView) findViewById(R.id.mail_tv_smtp_server);
		TextView smptTv2 = (TextView) findViewById(R.id.mail_tv_smtp_pwd);

		receiver1Edit = (EditText) findViewById(R.id.mail_edit_receiver1);
		receiver2Edit = (EditText) findViewById(R.id.mail_edit_receiver2);
		receiver3Edit = (EditText) findViewById(R.id.mail_edit_receiver3);
		receiver4Edit = (EditText) findViewById(R.id.mail_edit_receiver4);

		sslEdit = (EditText) findViewById(R.id.mail_edit_ssl);
		smtpDownButton = (ImageButton) findViewById(R.id.mail_img_smtp_down);
		sslDownButton = (ImageButton) findViewById(R.id.mail_img_ssl_down);
		authCheckBox = (CheckBox) findViewById(R.id.mail_cbx_check);
		authView = findViewById(R.id.mail_check_view);
		okButton = (Button) findViewById(R.id.mail_ok);
		cancelButton = (Button) findViewById(R.id.mail_cancel);
		cameraSettingText = (TextView) findViewById(R.id.tv_camera_setting);
		// On small screens the two longest labels are shrunk to 10 sp so they fit.
		boolean small = DeviceUtil.isSmallScreen(this);
		if (small) {
			smptTv.setTextSize(10);
			smptTv2.setTextSize(10);
		}

		ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView1);
		// A touch on the scroll area closes any open popup (see onTouch).
		scrollView.setOnTouchListener(this);

		Bitmap b = BitmapFactory.decodeResource(getResources(),
				R.drawable.top_bg);
		BitmapDrawable bd = new BitmapDrawable(b);
		bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		bd.setDither(true);
	}

	private void loadCamera() {

		camIndex = this.getIntent().getIntExtra("camobj_index", -1);
		// An index of -1 or an empty camera list leaves camObj null and cameraName empty.
		if (camIndex >= 0 && IpcamClientActivity.cameraList.size() > 0)
			camObj = IpcamClientActivity.cameraList.get(camIndex);

		if (camObj != null) {
			cameraName = camObj.getName();
		}
	}

	private void bindListeners() {
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		smtpDownButton.setOnClickListener(this);
		sslDownButton.setOnClickListener(this);
		authCheckBox.setOnCheckedChangeListener(this);
		sslEdit.setOnClickListener(this);
		// Each watcher carries the id of its field, so one class routes every field's text to the
		// matching setter on mailInfo.
		TextWatcher mailReceiver1Watcher = new MailFieldWatcher(R.id.mail_edit_receiver1);

		receiver1Edit.addTextChangedListener(mailReceiver1Watcher);

		TextWatcher mailReceiver2Watcher = new MailFieldWatcher(R.id.mail_edit_receiver2);

		receiver2Edit.addTextChangedListener(mailReceiver2Watcher);

		TextWatcher mailReceiver3Watcher = new MailFieldWatcher(R.id.mail_edit_receiver3);

		receiver3Edit.addTextChangedListener(mailReceiver3Watcher);

		TextWatcher mailReceiver4Watcher = new MailFieldWatcher(R.id.mail_edit_receiver4);

		receiver4Edit.addTextChangedListener(mailReceiver4Watcher);

		TextWatcher senderWatcher = new MailFieldWatcher(R.id.mail_edit_sender);

		senderEdit.addTextChangedListener(senderWatcher);

		TextWatcher mailPortWatcher = new MailFieldWatcher(R.id.mail_edit_smtp_port);

		smtpPortEdit.addTextChangedListener(mailPortWatcher);

		TextWatcher mailUserWatcher = new MailFieldWatcher(R.id.mail_edit_smtp_user);

		smtpUserEdit.addTextChangedListener(mailUserWatcher);

		TextWatcher mailPwdWatcher = new MailFieldWatcher(R.id.mail_edit_smtp_pwd);

		smtpPwdEdit.addTextChangedListener(mailPwdWatcher);

		TextWatcher mailSvrWatcher = new MailFieldWatcher(R.id.mail_edit_smtp_server);

		smtpServerEdit.addTextChangedListener(mailSvrWatcher);

		// Handles key presses, including Back, while the loading dialog is showing.
		progressDialog.setOnKeyListener(new ShieldeyeMailBackKeyListener(this));
	}

	private void saveEmailInfo() {
		// With authentication off, the user and password are blanked even if the fields still hold
		// text.
		if (!mailInfo.isEnabled()) {
			mailInfo.setUser("");
			mailInfo.setPwd("");
		}
		if (camObj != null) {
			// The subject is "Alarm:" followed by EditCameraActivity.inputName; for an input name
			// "Door" it is "Alarm:Door". The camera's answer comes back in onMsg as msgId 371.
			camObj.setEmailInfo(mailInfo.getSvr(), mailInfo.getUser(),
					mailInfo.getPwd(), mailInfo.getSender(),
					mailInfo.getReceiver1(), mailInfo.getReceiver2(),
					mailInfo.getReceiver3(), mailInfo.getReceiver4(),
					"Alarm:" + EditCameraActivity.inputName,
					mailInfo.getPort(), mailInfo.getSsl(), "Alarm");
		}
	}

	private void showSmtpPopup() {
		View v = LayoutInflater.from(this).inflate(
				R.layout.settingshieldmail_smtp_popwindow, null);
		TextView gmailBtn = (TextView) v.findViewById(R.id.mail_gmail);
		gmailBtn.setOnClickListener(this);
		// A new popup is built on each call, 400 px wide, and is placed 210 px to the left of the
		// drop-down button.
		smtpPopup = new PopupWindow(v, 400, LinearLayout.LayoutParams.WRAP_CONTENT);
		smtpPopup.showAsDropDown(smtpDownButton, -210, 0);
	}

	private void showSslPopup() {
		View v = LayoutInflater.from(this).inflate(
				R.layout.settingmail_ssl_popwindow, null);
		TextView ssl = (TextView) v.findViewById(R.id.mail_ssl_ssl);
		TextView none = (TextView) v.findViewById(R.id.mail_ssl_none);
		TextView tsl = (TextView) v.findViewById(R.id.mail_ssl_tsl);

		ssl.setOnClickListener(this);
		none.setOnClickListener(this);
		tsl.setOnClickListener(this);

		// 160 px wide and shifted left by its own width, so its right edge lines up with the left
		// edge of the button.
		sslPopup = new PopupWindow(v, 160, LinearLayout.LayoutParams.WRAP_CONTENT);
		sslPopup.showAsDropDown(sslDownButton, -160, 4);
	}

	private class MailFieldWatcher implements TextWatcher {
		private int fieldId;

		public MailFieldWatcher(int fieldId) {
			this.fieldId = fieldId;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String str = s.toString();
			switch (fieldId) {
			case R.id.mail_edit_receiver1:
				mailInfo.setReceiver1(str);
				break;
			case R.id.mail_edit_receiver2:
				mailInfo.setReceiver2(str);
				break;
			case R.id.mail_edit_receiver3:
				mailInfo.setReceiver3(str);
				break;
			case R.id.mail_edit_receiver4:
				mailInfo.setReceiver4(str);
				break;
			case R.id.mail_edit_sender:
				mailInfo.setSender(str);
				break;
			case R.id.mail_edit_smtp_port:
				// An empty field keeps the previous port, so clearing the text before typing a new
				// number does not overwrite it; "465" is stored as 465.
				if (!TextUtils.isEmpty(str))
					mailInfo.setPort(Integer.valueOf(str));
				break;
			case R.id.mail_edit_smtp_pwd:
				mailInfo.setPwd(str);
				break;
			case R.id.mail_edit_smtp_server:
				mailInfo.setSvr(str);
				break;
			case R.id.mail_edit_smtp_user:
				mailInfo.setUser(str);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Both references are set to null after dismissal, so the next tap builds a fresh popup.
		if (sslPopup != null && sslPopup.isShowing()) {
			sslPopup.dismiss();
			sslPopup = null;
		}
		if (smtpPopup != null && smtpPopup.isShowing()) {
			smtpPopup.dismiss();
			smtpPopup = null;
		}
		// Returning false lets the scroll view go on handling the touch, so scrolling still works.
		return false;
	}
}
