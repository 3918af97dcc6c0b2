/*
 * Edits the FTP upload settings of one camera, which is picked from a shared camera list by an
 * index passed in the intent. onCreate shows a loading spinner, wires the six edit fields,
 * registers for device callbacks and asks the camera for its FTP info. onMsg fills ftpInfo from
 * the device reply and turns reply codes into messages on the handler _h. Save and test results
 * are turned into handler messages the same way. ftpInfo is the one shared state: the field
 * watchers write into it as the user types, and saveFtpSettings reads it back to send to the
 * camera, with an action code for save or test.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.samplesep2p_appsdk.CallbackService;
import com.example.samplesep2p_appsdk.CamObj;
import com.p2p.MSG_GET_FTP_INFO_RESP;

import camera.app.bean.FtpBean;
import app.camera.util.DeviceUtil;
import homeguard.p2pwificam.client.R;

/**
 * Listens for its own button clicks and for device messages; it is registered with CallbackService
 * from onCreate until onDestroy.
 */
public class SettingFtpActivity extends BaseActivity implements View.OnClickListener, CallbackService.IMsg {
	
	/**
	 * Message code posted on _h once an FTP info reply has been copied into ftpInfo.
	 */
	private final int MSG_PARAMS_LOADED = 3;
	private final int timeoutMs = 3000;
	private final int MAX_RETRY = 4;
	ProgressDialog loadingDialog = null;
	boolean initialized;

	private int cameraIndex = -1;
	CamObj camera = null;
	FtpBean ftpInfo = null;
	private Button okButton = null;
	private Button cancelButton = null;

	EditText serverEdit = null;
	EditText portEdit = null;
	EditText userEdit = null;
	EditText pwdEdit = null;
	EditText intervalEdit = null;
	EditText directoryEdit = null;
	public TextView settingTitle = null;
	public boolean pwdVisible = false;
	public Button testFtpButton = null;
	public ProgressDialog testDialog = null;
	/**
	 * Test result codes chosen in onMsg from the first status byte of the test reply: 0 gives
	 * MSG_TEST_OK, 4 gives MSG_TEST_UNSUPPORTED, and 1 to 3 give MSG_TEST_FAILED.
	 */
	private final int MSG_TEST_OK = 5;
	private final int MSG_TEST_FAILED = 6;
	private final int MSG_TEST_UNSUPPORTED = 7;

	public boolean dirty = false;
	/**
	 * Starts at the failed test code until a test result changes it.
	 */
	public int currentState = MSG_TEST_FAILED;
	
	/**
	 * Receives the message codes posted in this activity: 0, 1, 3, 4, 5, 6 and 7.
	 */
	Handler _h = new SettingFtpHandler(this);
	/**
	 * Passed unchanged as the action argument of setFTPInfo; the OK button uses ACTION_SAVE.
	 */
	private final int ACTION_SAVE = 0;
	private final int ACTION_TEST = 1;
	
	Runnable timeoutTask = new SettingFtpTestRunnable(this);
	
	/**
	 * Must run after bindViews and after loadingDialog is created, since it dereferences both.
	 * Each field gets its own watcher keyed by its view id, so one watcher class can serve all six
	 * fields.
	 */
	private void bindListeners()
	{
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		FtpFieldWatcher watcher = new FtpFieldWatcher(R.id.ftp_edit_server);
		serverEdit.addTextChangedListener(watcher);

		watcher = new FtpFieldWatcher(R.id.ftp_edit_port);
		portEdit.addTextChangedListener(watcher);

		watcher = new FtpFieldWatcher(R.id.ftp_edit_user);
		userEdit.addTextChangedListener(watcher);

		watcher = new FtpFieldWatcher(R.id.ftp_edit_pwd);
		pwdEdit.addTextChangedListener(watcher);

		watcher = new FtpFieldWatcher(R.id.ftp_edit_upload_interval_time);
		intervalEdit.addTextChangedListener(watcher);

		watcher = new FtpFieldWatcher(R.id.ftp_edit_directory_entry);
		directoryEdit.addTextChangedListener(watcher);
		loadingDialog.setOnKeyListener(new SettingFtpBackKeyListener(this));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id){
			case R.id.ftp_ok:
				saveFtpSettings(ACTION_SAVE);
			break;
			case R.id.ftp_cancel:
				this.finish();
				break;
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// Runs before the views are built so that camera is already set when the FTP info request
		// is made below.
		this.loadCameraFromIntent();
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settingftp);
		loadingDialog= new ProgressDialog(this,ProgressDialog.THEME_TRADITIONAL);
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setMessage(getString(R.string.ftp_getparams));
		loadingDialog.show();
		// Created before the watchers are attached and before callbacks are registered, because
		// both write into it.
		ftpInfo = new FtpBean();
		this.bindViews();
		this.bindListeners();
		// Registering before the request means the device reply cannot arrive before this activity
		// is listening. When no camera was resolved, no request is sent.
		CallbackService.regIMsg(this);
		if(camera != null)
			camera.getFTPInfo();
		testFtpButton = (Button) this.findViewById(R.id.test_ftp_btn);
		testDialog = new ProgressDialog(this,ProgressDialog.THEME_TRADITIONAL);
		testDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		testDialog.setMessage(getString(R.string.test_ftp));
		testFtpButton.setOnClickListener(new SettingFtpSaveClickListener(this));
	}

	@Override
    protected void onDestroy() {
		CallbackService.unregIMsg(this);
		super.onDestroy();
	}

	@Override
	public void onMsg(String did, int type, byte[] data, int len, int arg) {
		// Drops messages that belong to other cameras, and drops all messages if no camera is
		// bound.
		if(did == null || camera == null || !camera.getDid().equals(did))
			return;
		// FTP parameters received from the device
		if (type == 353) {
			// Overwrites every ftpInfo field with the device values, including any text the user
			// typed before the reply arrived.
			MSG_GET_FTP_INFO_RESP resp = new MSG_GET_FTP_INFO_RESP(data);
			ftpInfo.setSvrFtp(resp.getFTPSvr());		
			ftpInfo.setUploadInterval(resp.getnUploadInterval());
			ftpInfo.setUser(resp.getUser());
			ftpInfo.setPwd(resp.getPwd());
			ftpInfo.setPort(resp.getnPort());			
			ftpInfo.setDir(resp.getDir());
			ftpInfo.setMode(resp.getnMode());
			ftpInfo.setRetryCount(resp.getnTestWhenSetting());
			ftpInfo.setPassiveMode(resp.getnHastestFunction());
			this._h.sendEmptyMessage(MSG_PARAMS_LOADED);
		}
		// result of saving the FTP parameters
		if(type == 355){
	    	// A first status byte of 0 posts code 1, and any other value posts code 0.
	    	if(data!= null ){ 
				if(data[0] == 0)
					this._h.sendEmptyMessage(1);//保存成功
				else
					this._h.sendEmptyMessage(0);
	    	}
	    }
		// result of the FTP test
		if(type == 357){
			if(data!= null ){ 
				System.out.println("SettingFtpActivity pMsg[0] test="+data[0]);
				// Status values other than 0 to 4 post no message.
				if(data[0] == 0)
					this._h.sendEmptyMessage(MSG_TEST_OK);
				else if (data[0] == 4) {
					this._h.sendEmptyMessage(MSG_TEST_UNSUPPORTED);
				} else if ((data[0] == 1) || (data[0] == 2) || (data[0] == 3)){
					this._h.sendEmptyMessage(MSG_TEST_FAILED);
				}
	    	}
		}
	}

    @Override
    protected void onPause() {
        this.overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
        super.onPause();
    }

	/**
	 * Sends the current ftpInfo to the camera with the given action. It returns silently if no
	 * directory has been set yet, either by the device reply or by the user. An empty directory is
	 * sent as "/".
	 */
	final void saveFtpSettings(int action){
		if(ftpInfo == null || ftpInfo.getDir() == null)
			return;
		
		String ftp_dir = ftpInfo.getDir().toString();
		if(ftp_dir == null || ftp_dir.isEmpty())
			ftp_dir = "/";
		int port = ftpInfo.getPort();
		int upload_interval = ftpInfo.getUploadInterval();
		System.out.println("editFtpPort.getText().toString()"+portEdit.getText().toString());
		// The user name and the password may not contain & or '. Either one stops the save and
		// shows a toast.
		if(ConfigureWifiActivity.containsIgnoreNull(ftpInfo.getUser(), "&")||ConfigureWifiActivity.containsIgnoreNull(ftpInfo.getUser(), "'")){
			Toast.makeText(this, getResources().getString(R.string.camera_user)+" "+getResources().getString(R.string.input_limit)+": '   & ",
					Toast.LENGTH_LONG).show();
			return;
		}
		if(ConfigureWifiActivity.containsIgnoreNull(ftpInfo.getPwd(), "&")||ConfigureWifiActivity.containsIgnoreNull(ftpInfo.getPwd(), "'")){
			Toast.makeText(this, getResources().getString(R.string.camera_pwd)+" "+getResources().getString(R.string.input_limit)+": '   & ",
					Toast.LENGTH_LONG).show();
			return;
		}
		// The port is read from the field itself, because the watcher ignores empty text and
		// ftpInfo keeps the last port. For example, if the user clears 2121, ftpInfo still holds
		// 2121, but 21 is sent.
		if(portEdit.getText().toString()==null){
			port = 21;
		}else if(portEdit.getText().toString().equals("")){
			port = 21;
		}
		
		// When the camera, server, user or password is missing, nothing is sent and no message is
		// shown.
		if(this.camera != null && this.ftpInfo != null
				&& ftpInfo.getSvrFtp() != null && ftpInfo.getUser()!= null
				&& ftpInfo.getPwd()!=null && ftp_dir!=null){
			// The return value is only logged. The outcome arrives later through onMsg.
			int nRet = this.camera.setFTPInfo(ftpInfo.getSvrFtp(), ftpInfo.getUser(), ftpInfo.getPwd(), ftp_dir, port, ftpInfo.getMode(), upload_interval,
					action, ftpInfo.getPassiveMode());
			System.out.println("SettingFtpActivity ftpBean.getSvr_ftp()="+ftpInfo.getSvrFtp()+",nPort="+port+
					",strDir="+ftp_dir+",ftpBean.getMode()="+ftpInfo.getMode()+",nRet="+nRet);
		}
		
	}

	/**
	 * Looks up the views that the watchers and save path use. On small screens it also shrinks the
	 * password label to size 12.
	 */
	private void bindViews(){
		this.okButton = (Button) this.findViewById(R.id.ftp_ok);
		this.cancelButton = (Button) this.findViewById(R.id.ftp_cancel);
		this.serverEdit = (EditText)this.findViewById(R.id.ftp_edit_server);
		this.portEdit = (EditText)this.findViewById(R.id.ftp_edit_port);
		this.userEdit = (EditText)this.findViewById(R.id.ftp_edit_user);
		this.pwdEdit = (EditText)this.findViewById(R.id.ftp_edit_pwd);
		this.intervalEdit = (EditText)this.findViewById(R.id.ftp_edit_upload_interval_time);
		this.directoryEdit = (EditText)this.findViewById(R.id.ftp_edit_directory_entry);
		this.settingTitle = (TextView)this.findViewById(R.id.tv_camera_setting);
		TextView tvFtpPwd = (TextView)this.findViewById(R.id.ftp_tv_pwd);
		pwdEdit.setOnTouchListener(new SettingFtpPasswordVisibilityTouchListener(this));

		RelativeLayout layout = (RelativeLayout) this.findViewById(R.id.top);
		Bitmap tmpbitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.top_bg);
		BitmapDrawable drawable = new BitmapDrawable(tmpbitmap);
		drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		drawable.setDither(true);
		if (DeviceUtil.isSmallScreen(this)) {
			tvFtpPwd.setTextSize(12);
		}
	}
	
	/**
	 * Without an index, or when the list is empty, camera stays null and the screen never requests
	 * or sends FTP info.
	 */
	private void loadCameraFromIntent(){
		Intent intent =this.getIntent();
		this.cameraIndex = intent.getIntExtra("camobj_index", -1);
		if(this.cameraIndex >= 0 && IpcamClientActivity.cameraList.size()>0){
			this.camera = IpcamClientActivity.cameraList.get(this.cameraIndex);
		}
	}
	
	/**
	 * Copies one field's text into the matching ftpInfo setter on every edit.
	 */
	private class FtpFieldWatcher implements TextWatcher{
		private int fieldId = 0;
		
		public FtpFieldWatcher(int fieldId){
			this.fieldId = fieldId;
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			String tmp = s.toString();
			switch(this.fieldId){
			case R.id.ftp_edit_server:
				ftpInfo.setSvrFtp(tmp);
				break;
			case R.id.ftp_edit_pwd: 
				ftpInfo.setPwd(tmp);
				break;
			case R.id.ftp_edit_directory_entry: 
				ftpInfo.setDir(tmp);
				break;
			case R.id.ftp_edit_port: 
				// Empty text leaves the stored port unchanged instead of parsing.
				if(!TextUtils.isEmpty(tmp))
					ftpInfo.setPort(Integer.parseInt(tmp));
				break;
			case R.id.ftp_edit_upload_interval_time: 
				String uInterval = s.toString();
				if(!TextUtils.isEmpty(uInterval)){
					// Values up to 3600 are stored. For example, 3601 instead posts code 4, shows
					// the too-long alert and keeps the previous interval. Clearing the field
					// stores 0.
					if(Integer.parseInt(uInterval) <= 3600){
						ftpInfo.setUploadInterval(Integer.parseInt(uInterval));
					}else{
						_h.sendEmptyMessage(4);
						showMessage(R.string.alerm_uploadinterval_toolong1);
					}
				}else{
					ftpInfo.setUploadInterval(0);
				}
				break;
			case R.id.ftp_edit_user: 
				ftpInfo.setUser(tmp);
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
