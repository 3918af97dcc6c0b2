/*
 * Lets the user view and change a camera's SMTP alarm email settings. On create it finds the
 * camera chosen by the launching intent, shows a spinner and asks the camera for its current
 * settings. The reply arrives in onMsg, is copied into one MailBean, and the handler fills the
 * form from it. After that, text watchers, the two pickers and the checkbox write every change
 * back into that bean. The OK button checks the bean and sends it with setEmailInfo, and the save
 * reply either closes the screen or shows a failure toast.
 */
package obvarex.p2pwificam.client;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import android.widget.Toast;

import com.example.samplesep2p_appsdk.CallbackService;
import com.example.samplesep2p_appsdk.CamObj;
import com.p2p.MSG_GET_EMAIL_INFO_RESP;

import camera.app.bean.MailBean;
import app.camera.util.DeviceUtil;
import homeguard.p2pwificam.client.R;

/**
 * SMTP Alarm Strategy
 * 
 */
public class SettingMailActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, View.OnTouchListener, CallbackService.IMsg{
	
	/**
	 * What-codes that onMsg sends to the handler below; they only need to be distinct within that
	 * handler.
	 */
	private final int MSG_SAVE_FAILED = 0;
	private final int MSG_SAVE_OK = 1;
	private final int MSG_PARAMS_LOADED = 3;
	
    /**
     * Used in the alert subject; it stays "" when no camera is loaded, which gives the subject
     * "Alarm:".
     */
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
	CheckBox checkBox = null;
	View checkView = null;
	/**
	 * The single copy of the form state that gets sent on save; the load reply, watchers, pickers
	 * and checkbox all write to it.
	 */
	MailBean mailInfo = null;
	EditText smtpUserEdit = null;
	EditText smtpPwdEdit = null;
	/**
	 * Popups are built again on each show and set to null when a touch elsewhere dismisses them.
	 */
	private PopupWindow smtpPopup = null;
	private PopupWindow sslPopup = null;
	boolean mailInfoLoaded = false;
	ProgressDialog progressDialog = null;

	public TextView cameraSettingTitle=null;
	/**
	 * -1 means the intent carried no index.
	 */
	private int cameraIndex = -1;
	private CamObj cam = null;
	private Button okButton = null;
	private Button cancelButton = null;
	/**
	 * Set just before sending; the handler acts on a save reply only while this is true and then
	 * clears it, so a reply with no pending save does nothing.
	 */
	public boolean saving = false;

	/**
	 * toggle email enable/disable
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean enabled) {
		// Unchecking clears user and password in the bean only. The edit boxes keep their text, and
		// checking again puts it back into the bean.
		mailInfo.setEnabled(enabled);
		if(enabled){//show check view
			mailInfo.setUser(smtpUserEdit.getText().toString());
			mailInfo.setPwd(smtpPwdEdit.getText().toString());
			checkView.setVisibility(View.VISIBLE);
		}else{//clear email information
			mailInfo.setUser("");
			mailInfo.setPwd("");
			checkView.setVisibility(View.GONE);
		}
	}
	@Override
	public void onClick(View v) {
		// Each preset entry writes its server to the bean and to the edit box; setting the box
		// text also fires its watcher, which writes the same value again.
		switch (v.getId()) {
		// The button only calls saveMailSettings, which sets saving before it sends; the reply to
		// it (msgType 371) closes the screen only when saving is true.
		case R.id.mail_ok:
			saveMailSettings();
			break;
		case R.id.mail_qq:
			smtpPopup.dismiss();
			mailInfo.setSvr(getResources().getString(R.string.mail_qq));
			smtpServerEdit.setText(R.string.mail_qq);
			break;
		case R.id.mail_163:
			smtpPopup.dismiss();
			mailInfo.setSvr(getResources().getString(R.string.mail_163));
			smtpServerEdit.setText(R.string.mail_163);
			break;
		case R.id.mail_126:
			smtpPopup.dismiss();
			mailInfo.setSvr(getResources().getString(R.string.mail_126));
			smtpServerEdit.setText(R.string.mail_126);
			break;
		case R.id.mail_gmail:
			smtpPopup.dismiss();
			mailInfo.setSvr(getResources().getString(R.string.mail_gmail));
			smtpServerEdit.setText(R.string.mail_gmail);
			break;
		case R.id.mail_263:
			smtpPopup.dismiss();
			mailInfo.setSvr(getResources().getString(R.string.mail_263));
			smtpServerEdit.setText(R.string.mail_263);
			break;
		case R.id.mail_sina:
			smtpPopup.dismiss();
			mailInfo.setSvr(getResources().getString(R.string.mail_sina));
			smtpServerEdit.setText(R.string.mail_sina);
			break;
		case R.id.mail_sohu:
			smtpPopup.dismiss();
			mailInfo.setSvr(getResources().getString(R.string.mail_sohu));
			smtpServerEdit.setText(R.string.mail_sohu);
			break;
		case R.id.mail_yahoo:
			smtpPopup.dismiss();
			mailInfo.setSvr(getResources().getString(R.string.mail_yahoo_com));
			smtpServerEdit.setText(R.string.mail_yahoo_com);
			break;
		case R.id.mail_21cn:
			smtpPopup.dismiss();
			mailInfo.setSvr(getResources().getString(R.string.mail_21cn));
			smtpServerEdit.setText(R.string.mail_21cn);
			break;
		case R.id.mail_eyou:
			smtpPopup.dismiss();
			mailInfo.setSvr(getResources().getString(R.string.mail_eyou));
			smtpServerEdit.setText(R.string.mail_eyou);
			break;
		case R.id.mail_tom:
			smtpPopup.dismiss();
			mailInfo.setSvr(getResources().getString(R.string.mail_tom));
			smtpServerEdit.setText(R.string.mail_tom);
			break;
		case R.id.mail_yeah:
			smtpPopup.dismiss();
			mailInfo.setSvr(getResources().getString(R.string.mail_yeah));
			smtpServerEdit.setText(R.string.mail_yeah);
			break;
		case R.id.mail_cancel:
			finish();
			break;
		case R.id.mail_img_smtp_down:
			// Returning while the popup is showing keeps a second one from being stacked on it.
			if (smtpPopup != null && smtpPopup.isShowing()) {  
				return;  
	        }  
	        else {  
	        	this.showSmtpPopup();  
	        } 
			break;
		// The SSL box and its arrow both open the same picker.
		case R.id.mail_edit_ssl:
		case R.id.mail_img_ssl_down:
			if (sslPopup != null && sslPopup.isShowing()) {  
				return;  
	        }  
	        else {  
	        	this.showSslPopup();  
	        } 
			break;
		// Codes stored in the bean are 0 for none, 1 for SSL and 2 for TLS, the same mapping the
		// handler uses when settings load.
		case R.id.mail_ssl_ssl:
			sslPopup.dismiss();
			mailInfo.setSsl(1);
			sslEdit.setText("SSL");
			break;
		case R.id.mail_ssl_none:
			sslPopup.dismiss();
			mailInfo.setSsl(0);
			sslEdit.setText("NONE");
			break;
		case R.id.mail_ssl_tsl:
			sslPopup.dismiss();
			mailInfo.setSsl(2);
			sslEdit.setText("TLS");
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs first so cam and cameraName are ready before the request at the end of this method.
		loadCamera();
		// Android requires requestWindowFeature before setContentView and throws otherwise.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settingmail);
		// The spinner stays up until the settings reply reaches the handler, which dismisses it.
		progressDialog = new ProgressDialog(this, ProgressDialog.THEME_TRADITIONAL);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.mail_getparams));
		progressDialog.show();
        // Views are found before listeners are bound, and the progress dialog already exists when
        // bindListeners sets its key listener.
        initViews();
    	bindListeners();
		// The bean exists before registering and sending the request, so a settings reply handled
		// in onMsg always has a bean to fill.
		mailInfo = new MailBean();
		//request mail information from camera.
		CallbackService.regIMsg(this);
		if (cam != null) {
			cam.getEmailInfo();
		}
	}
	protected void onDestroy() {
		// Unregistering stops callbacks from reaching this destroyed activity.
		CallbackService.unregIMsg(this);
		super.onDestroy();
	}
	@Override
	public void onMsg(String did, int msgType, byte[] param, int len, int arg) {
		// Replies for other cameras are ignored, and so is every message when no camera is loaded.
		if (did == null || cam == null || !cam.getDid().equals(did)) {
			return;
		}
		switch (msgType) {
		// Settings reply: every field is copied into the bean, and then the handler fills the
		// form. Email counts as enabled only when the SMTP user is non-empty; for example, a user
		// of "" or null gives enabled false.
		case 369:
			MSG_GET_EMAIL_INFO_RESP mailInfoResp = new MSG_GET_EMAIL_INFO_RESP(param);
			mailInfo.setSender(mailInfoResp.getSender());
			mailInfo.setSvr(mailInfoResp.getSMTPSvr());
			mailInfo.setPort(mailInfoResp.getnSMTPPort());
			mailInfo.setUser(mailInfoResp.getSMTPUser());
			mailInfo.setEnabled(!TextUtils.isEmpty(mailInfoResp.getSMTPUser()));
			mailInfo.setPwd(mailInfoResp.getPwd());
			mailInfo.setSsl(mailInfoResp.getSSlAuth());
			mailInfo.setReceiver1(mailInfoResp.getReceiver1());
			mailInfo.setReceiver2(mailInfoResp.getReceiver2());
			mailInfo.setReceiver3(mailInfoResp.getReceiver3());
			mailInfo.setReceiver4(mailInfoResp.getReceiver4());
			// The reply's subject is stored in the bean's receiver5 slot.
			mailInfo.setReceiver5(mailInfoResp.getSubject());
			handler.sendEmptyMessage(MSG_PARAMS_LOADED);
			break;
		case 371:
			// A null payload sends no handler message, so the spinner and the saving flag stay as
			// they were.
			if(param!=null){
				// A first byte of 0 means the camera accepted the settings; any other value is
				// handled as a failure.
				if(param[0]==0x00){
					handler.sendEmptyMessage(MSG_SAVE_OK);
				}else{
					handler.sendEmptyMessage(MSG_SAVE_FAILED);
				}
			}
			break;
		}
	}
	@Override
	protected void onPause() {
		this.overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
		super.onPause();
	}

	/**
	 * click the other place to make popup window dismiss.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Dismissed popups are set to null so the next arrow tap builds a fresh one.
		if (sslPopup != null && sslPopup.isShowing()) {  
			sslPopup.dismiss();  
			sslPopup = null;
		}  
		if (smtpPopup != null && smtpPopup.isShowing()) {  
			smtpPopup.dismiss();  
			smtpPopup = null;
		}  
		// Returning false lets the ScrollView handle the touch as well, so scrolling still works.
		return false;
	}
	
	private void initViews() {
		senderEdit = (EditText) findViewById(R.id.mail_edit_sender);
		smtpServerEdit = (EditText) findViewById(R.id.mail_edit_smtp_server);
		smtpPortEdit = (EditText) findViewById(R.id.mail_edit_smtp_port);
		smtpUserEdit = (EditText) findViewById(R.id.mail_edit_smtp_user);
		smtpPwdEdit = (EditText) findViewById(R.id.mail_edit_smtp_pwd);
		smtpPwdEdit.setOnTouchListener(new SettingMailPasswordToggleTouchListener(SettingMailActivity.this));
		TextView tvSmtpServer = (TextView) findViewById(R.id.mail_tv_smtp_server);
		TextView tvPwd = (TextView) findViewById(R.id.mail_tv_smtp_pwd);
		receiver1Edit = (EditText) findViewById(R.id.mail_edit_receiver1);
		receiver2Edit = (EditText) findViewById(R.id.mail_edit_receiver2);
		receiver3Edit = (EditText) findViewById(R.id.mail_edit_receiver3);
		receiver4Edit = (EditText) findViewById(R.id.mail_edit_receiver4);
		sslEdit = (EditText) findViewById(R.id.mail_edit_ssl);
		smtpDownButton = (ImageButton) findViewById(R.id.mail_img_smtp_down);
		sslDownButton = (ImageButton) findViewById(R.id.mail_img_ssl_down);
		checkBox = (CheckBox) findViewById(R.id.mail_cbx_check);
		checkView = findViewById(R.id.mail_check_view);
		okButton = (Button) findViewById(R.id.mail_ok);
		cancelButton = (Button) findViewById(R.id.mail_cancel);
		cameraSettingTitle=(TextView) findViewById(R.id.tv_camera_setting);
		// On small screens two long labels shrink to size 10.
		if(DeviceUtil.isSmallScreen(this)){
			tvSmtpServer.setTextSize(10f);
			tvPwd.setTextSize(10f);
		}
		ScrollView sc=(ScrollView) findViewById(R.id.scrollView1);
		sc.setOnTouchListener(this);
		Bitmap bm=BitmapFactory.decodeResource(getResources(), R.drawable.top_bg);
		BitmapDrawable bd=new BitmapDrawable(bm);
		bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		bd.setDither(true);
	}
	
	private void loadCamera() {
		Intent intent = getIntent();
		// Index into the shared camera list, taken from the launching intent.
		cameraIndex = intent.getIntExtra("camobj_index", -1);
		// A camera is picked only for a non-negative index and a non-empty list; otherwise cam
		// stays null and onMsg ignores every reply.
		if (cameraIndex >= 0 && IpcamClientActivity.cameraList.size() > 0) {
			cam = IpcamClientActivity.cameraList.get(cameraIndex);
		}
		if(cam!=null){
			cameraName=cam.getName();
		}
	}
	
	private void bindListeners() {
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		smtpDownButton.setOnClickListener(this);
		sslDownButton.setOnClickListener(this);
		checkBox.setOnCheckedChangeListener(this);
		sslEdit.setOnClickListener(this);
		// Each field gets its own watcher, keyed by its view id, so afterTextChanged knows which
		// bean setter to call.
		EditTextWatcher receiver1Watcher = new EditTextWatcher(R.id.mail_edit_receiver1);
		receiver1Edit.addTextChangedListener(receiver1Watcher);
		EditTextWatcher receiver2Watcher = new EditTextWatcher(R.id.mail_edit_receiver2);
		receiver2Edit.addTextChangedListener(receiver2Watcher);
		EditTextWatcher receiver3Watcher = new EditTextWatcher(R.id.mail_edit_receiver3);
		receiver3Edit.addTextChangedListener(receiver3Watcher);
		EditTextWatcher receiver4Watcher = new EditTextWatcher(R.id.mail_edit_receiver4);
		receiver4Edit.addTextChangedListener(receiver4Watcher);
		EditTextWatcher senderWatcher = new EditTextWatcher(R.id.mail_edit_sender);
		senderEdit.addTextChangedListener(senderWatcher);
		EditTextWatcher smtpPortWatcher = new EditTextWatcher(R.id.mail_edit_smtp_port);
		smtpPortEdit.addTextChangedListener(smtpPortWatcher);
		EditTextWatcher smtpUserWatcher = new EditTextWatcher(R.id.mail_edit_smtp_user);
		smtpUserEdit.addTextChangedListener(smtpUserWatcher);
		EditTextWatcher smtpPwdWatcher = new EditTextWatcher(R.id.mail_edit_smtp_pwd);
		smtpPwdEdit.addTextChangedListener(smtpPwdWatcher);
		EditTextWatcher smtpServerWatcher = new EditTextWatcher(R.id.mail_edit_smtp_server);
		smtpServerEdit.addTextChangedListener(smtpServerWatcher);
		
		progressDialog.setOnKeyListener(new DialogBackKeyListener(SettingMailActivity.this));
	}

	private void saveMailSettings(){
		// When disabled, the credentials are blanked before sending; for example, user "x" with
		// the box unchecked is sent as "".
		if(!mailInfo.isEnabled()){
			mailInfo.setUser("");
			mailInfo.setPwd("");
		}
		if(mailInfo==null){
			return;
		}
		// A password containing & or ' is refused with a toast even when no camera is loaded; the
		// server check below runs only when a camera is loaded.
		if(ConfigureWifiActivity.containsIgnoreNull(mailInfo.getPwd(), "&")||ConfigureWifiActivity.containsIgnoreNull(mailInfo.getPwd(), "'")){
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.input_limit)+": '   & ", Toast.LENGTH_LONG).show();
			return;
		}
		if(cam!=null){
			if(ConfigureWifiActivity.containsIgnoreNull(mailInfo.getSvr(), "&")||ConfigureWifiActivity.containsIgnoreNull(mailInfo.getSvr(), "'")){
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.input_limit)+": '   & ", Toast.LENGTH_LONG).show();
				return;
			}
			// These six values must be non-null, but receivers 3 and 4 are not checked; if any
			// check fails, nothing is sent and no message is shown.
			if (mailInfo != null 
					&& mailInfo.getSvr() != null
					&& mailInfo.getUser() != null
					&& mailInfo.getPwd() != null
					&& mailInfo.getSender() != null
					&& mailInfo.getReceiver1() != null
					&& mailInfo.getReceiver2() != null) {
				// Set before the call so that even a quick reply is accepted by the handler.
				saving = true;
				// The subject is "Alarm:" plus the camera name, for example "Alarm:Door"; the port
				// and SSL code come from the bean.
				cam.setEmailInfo(mailInfo.getSvr(),
						mailInfo.getUser(), mailInfo.getPwd(),
						mailInfo.getSender(), mailInfo.getReceiver1(),
						mailInfo.getReceiver2(), mailInfo.getReceiver3(),
						mailInfo.getReceiver4(), "Alarm:"+cameraName,
						mailInfo.getPort(), mailInfo.getSsl(), "Alarm");
			}
		}
	}
	/**
	 * Show smtp server popup view
	 */
	private void showSmtpPopup() {
		// The layout is inflated again on each call, and every entry sends its clicks to onClick.
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.settingmail_smtp_popwindow, null);
		TextView mail163 = (TextView) layout.findViewById(R.id.mail_163);
		TextView mail126 = (TextView) layout.findViewById(R.id.mail_126);
		TextView mail21cn = (TextView) layout.findViewById(R.id.mail_21cn);
		TextView mail263 = (TextView) layout.findViewById(R.id.mail_263);
		TextView mailEyou = (TextView) layout.findViewById(R.id.mail_eyou);
		TextView mailGmail = (TextView) layout.findViewById(R.id.mail_gmail);
		TextView mailSina = (TextView) layout.findViewById(R.id.mail_sina);
		TextView mailQq = (TextView) layout.findViewById(R.id.mail_qq);
		TextView mailSohu = (TextView) layout.findViewById(R.id.mail_sohu);
		TextView mailYahoo = (TextView) layout.findViewById(R.id.mail_yahoo);
		TextView mailTom = (TextView) layout.findViewById(R.id.mail_tom);
		TextView mailYeah = (TextView) layout.findViewById(R.id.mail_yeah);

		mail163.setOnClickListener(this);
		mail126.setOnClickListener(this);
		mail21cn.setOnClickListener(this);
		mail263.setOnClickListener(this);
		mailEyou.setOnClickListener(this);
		mailGmail.setOnClickListener(this);
		mailSina.setOnClickListener(this);
		mailQq.setOnClickListener(this);
		mailSohu.setOnClickListener(this);
		mailYahoo.setOnClickListener(this);
		mailTom.setOnClickListener(this);
		mailYeah.setOnClickListener(this);

		// The popup is 400 px wide and shifted 210 px left of the arrow button.
		smtpPopup = new PopupWindow(layout, 400, LayoutParams.WRAP_CONTENT);
		smtpPopup.showAsDropDown(smtpDownButton, -210, 0);
	}

	/**
	 * Show ssl selection popup view
	 */
	private void showSslPopup() {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.settingmail_ssl_popwindow, null);
		TextView sslSsl = (TextView) layout.findViewById(R.id.mail_ssl_ssl);
		TextView sslNone = (TextView) layout.findViewById(R.id.mail_ssl_none);
		TextView sslTsl = (TextView) layout.findViewById(R.id.mail_ssl_tsl);
		sslSsl.setOnClickListener(this);
		sslNone.setOnClickListener(this);
		sslTsl.setOnClickListener(this);
		// The popup is 160 px wide, shifted left by its own width and placed 4 px below the arrow.
		sslPopup = new PopupWindow(layout, 160, LayoutParams.WRAP_CONTENT);
		sslPopup.showAsDropDown(sslDownButton, -160, 4);
	}

	/**
	 * Created with the activity on the main thread, so handleMessage runs there; onMsg posts here
	 * instead of touching views directly.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SAVE_FAILED:
					if(saving){
						saving = false;
						Toast.makeText(SettingMailActivity.this, getResources().getString(R.string.mail_setting_failed), Toast.LENGTH_LONG).show();
						progressDialog.dismiss();
					}
				break;
			case MSG_SAVE_OK:
					if(saving){
						saving = false;
						Toast.makeText(SettingMailActivity.this, getResources().getString(R.string.save_ok), Toast.LENGTH_LONG).show();
						progressDialog.dismiss();
						SettingMailActivity.this.finish();
					}
				break;
			case MSG_PARAMS_LOADED:
					// The spinner is dismissed before the form is filled.
					progressDialog.dismiss();
					{
						mailInfoLoaded = true;
						// Each setText fires that field's watcher, which writes the same value
						// back into the bean.
						senderEdit.setText(mailInfo.getSender());
						smtpServerEdit.setText(mailInfo.getSvr());
						smtpPortEdit.setText("" + mailInfo.getPort());
						smtpUserEdit.setText(mailInfo.getUser());
						smtpPwdEdit.setText(mailInfo.getPwd());
						receiver1Edit.setText(mailInfo.getReceiver1());
						receiver2Edit.setText(mailInfo.getReceiver2());
						receiver3Edit.setText(mailInfo.getReceiver3());
						receiver4Edit.setText(mailInfo.getReceiver4());
						// The edit boxes are filled before the checkbox because a checkbox change
						// runs onCheckedChanged, which copies user and password from the boxes
						// into the bean.
						if (mailInfo.isEnabled()) {
							checkBox.setChecked( true);
							if(mailInfo.getUser().equals("")){
								checkView.setVisibility(View.GONE);
								checkBox.setChecked(false);
							}else{
								checkView.setVisibility(View.VISIBLE);
								checkBox.setChecked(true);
							}
						} else {
							checkView.setVisibility(View.GONE);
							checkBox.setChecked(false);
						}
						// An unknown code leaves the SSL box's text unchanged.
						switch (mailInfo.getSsl()) {
						case 0:
							sslEdit.setText("NONE");
							break;
						case 1:
							sslEdit.setText("SSL");
							break;
						case 2:
							sslEdit.setText("TLS");
							break;
						}
					}
				break;
			}
		}
	};

	private Runnable settingRunnable = new DismissDialogRunnable(this);

	/**
	 * Copies one edit box into the matching bean field after each change.
	 */
	private class EditTextWatcher implements TextWatcher {
		private int fieldId = 0;

		public EditTextWatcher(int id) {
			fieldId = id;
		}

		@Override
		public void afterTextChanged(Editable s) {
			String content = s.toString();
			switch (fieldId) {
			case R.id.mail_edit_sender:
				mailInfo.setSender(content);
				break;

			case R.id.mail_edit_smtp_server:
				mailInfo.setSvr(content);
				break;

			case R.id.mail_edit_smtp_port:
				// An empty box keeps the previous port; otherwise the text is parsed, so "465"
				// becomes 465.
				if(!TextUtils.isEmpty(content))
					mailInfo.setPort(Integer.valueOf(content));
				break;

			case R.id.mail_edit_smtp_user:
				mailInfo.setUser(content);
				break;

			case R.id.mail_edit_smtp_pwd:
				mailInfo.setPwd(content);
				break;

			case R.id.mail_edit_receiver1:
				mailInfo.setReceiver1(content);
				break;

			case R.id.mail_edit_receiver2:
				mailInfo.setReceiver2(content);
				break;

			case R.id.mail_edit_receiver3:
				mailInfo.setReceiver3(content);
				break;
			case R.id.mail_edit_receiver4:
				mailInfo.setReceiver4(content);
				break;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

	}
}
