/*
 * Shows a camera's SD card recording settings, lets the user change them, and can format the card.
 * onCreate binds the views, registers with CallbackService and asks the camera for SD card info.
 * onMsg copies a matching type 401 reply into fields and sdCardSettings and signals resultHandler.
 * A type 403 reply signals success or failure by its first byte. The check boxes and text watcher
 * edit the same StatusBean, which saveSdCardSettings reads back to send. Formatting passes through
 * a confirm dialog, then formatSdCard and a one-minute FormatSdcardTask that closes the screen.
 */
package obvarex.p2pwificam.client;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.samplesep2p_appsdk.CallbackService;
import com.example.samplesep2p_appsdk.CamObj;
import com.p2p.MSG_GET_SDCARD_REC_PARAM_RESP;

import camera.app.bean.StatusBean;
import homeguard.p2pwificam.client.R;

public class SettingSDCardActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener, CallbackService.IMsg, View.OnTouchListener {
	TextView totalSpaceText = null;
	TextView remainSpaceText = null;
	TextView stateText = null;
	CheckBox coverageCheck = null;
	EditText recordLengthEdit = null;
	CheckBox recordTimeCheck = null;
	ProgressDialog progressDialog = null;
	boolean loading = false;
	private final int stateNone = 0;
    private final int stateOn = 1;
    private final int stateOff = 2;
    
	/**
	 * Resolution codes from the camera's AV parameter bytes index this table, so getChannelOptions
	 * accepts only codes 0 to 7.
	 */
	private static String[] resolutions = {"120P", "240P", "480P", "360P", "720P", "960P", "1080P", "1296P"};
	
	/**
	 * Gets the result codes from onMsg: 2 after SD card info arrives, 1 when a 403 reply's first
	 * byte is 0, and 0 for any other first byte.
	 */
	private Handler resultHandler = new SettingSdcardHandler(this);
	private Runnable refreshRunnable = new SdCardDismissTask(this);

	private int sdCardStatus;
	private int sdTotalSpace;
	private int sdFreeSpace;
	private byte nTotalChnRecordWhenGetting;
	private byte nCurChnRecording;

	private int total_channels;

	private Button formatButton = null;
	private int camIndex = -1;
	private CamObj camObj = null;

	private ProgressDialog formatDialog = null;
	
	private int recordCover;
	private int recordTimelen;
	private int recordTime;
	
	/**
	 * Holds the SD card values in reused StatusBean slots. Pan speed is record coverage, tilt
	 * speed the record length and zoom speed the record-time flag. Preset id is the card status,
	 * patrol id the total space and speed level the free space. Home position and cruise speed
	 * both hold the channel count, and cruise mode the current recording channel.
	 */
	StatusBean sdCardSettings = null;
	
	public String[] recordOptions = {"1,1080P", "2,480P", "3,240P"};
	/**
	 * One-based channel number for recording; saveSdCardSettings sends it as channelSelection - 1.
	 */
	public int channelSelection = 1;
	public boolean multiChannel = false;
	
	public ScrollView scrollView = null;
	public PopupMenu channelMenu = null;

	public RelativeLayout channelLayout = null;
	public ImageButton channelButton = null;
	EditText channelEdit = null;
	   
	@Override
	public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
		// Both boxes only update sdCardSettings; nothing reaches the camera until the OK button
		// runs saveSdCardSettings.
		switch (checkBox.getId()) {
		case R.id.cbx_coverage:
			if(isChecked == true) {
				sdCardSettings.setPanSpeed(1);
			}
			else {
				sdCardSettings.setPanSpeed(0);
			}
			
			break;
		case R.id.cbx_record_time:
			
			// The channel row is shown only while timed recording is on and multiChannel is true.
			if(isChecked == true) {
				sdCardSettings.setZoomSpeed(1);
				if (multiChannel)
					channelLayout.setVisibility(View.VISIBLE);
				else
					channelLayout.setVisibility(View.GONE);
			}
			else {
				sdCardSettings.setZoomSpeed(0);
				channelLayout.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.ok:
				saveSdCardSettings();
				break;
			case R.id.btnFormatSDCard:
			{
				// No format request is sent here; the confirm dialog's answer goes to
				// SettingSDCardCallback.
				DialogHelper.showDialog(SettingSDCardActivity.this,
	    						getResources().getString(R.string.user_dialog_title),
	    						getResources().getString(R.string.stringformat_sd_card_alert),
	    						getResources().getString(R.string.str_cancel),
	    						getResources().getString(R.string.str_ok), new SettingSDCardCallback(this));
	    		
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readIntentCamera();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settingsdcard);
		progressDialog = new ProgressDialog(this,ProgressDialog.THEME_TRADITIONAL);
	    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	    progressDialog.setMessage(getString(R.string.sdcard_getparams));
	    progressDialog.show();
	    
	    sdCardSettings = new StatusBean();
		bindViews();
		bindListeners();
		// Registering before getSDCardInfo lets the reply reach onMsg; with no camera bound no
		// request is sent and onMsg ignores every reply.
		CallbackService.regIMsg(this);
		
		if(camObj  != null) {
			camObj.getSDCardInfo();
		}
		
	}

	protected void onDestroy() {
		// Unregistering stops CallbackService from calling onMsg on a destroyed activity.
		if(channelMenu != null) {
			channelMenu.dismiss();
			channelMenu = null;
		}
		CallbackService.unregIMsg(this);
		super.onDestroy();
	}

	@Override
	public void onMsg(String DID, int msgType, byte[] msgBytes, int len, int channel) {
		// Replies for other cameras arrive through the same shared callback and are ignored.
		// With no camera bound, every reply is ignored.
		if(DID == null || camObj == null || !camObj.getDid().equals(DID)) {
			return;
		}
		
		// Type 401 holds the recording parameters; they are stored, then resultHandler is
		// signalled with 2 instead of views being updated from this callback.
		if(msgType == 401) {
			MSG_GET_SDCARD_REC_PARAM_RESP msg = new MSG_GET_SDCARD_REC_PARAM_RESP(msgBytes);
			
			recordCover = msg.getbRecordCoverInSDCard();
			recordTimelen = msg.getnRecordTimeLen();
			recordTime = msg.getbRecordTime();
			sdCardStatus = msg.getnSDCardStatus();
			sdTotalSpace = msg.getnSDTotalSpace();
			sdFreeSpace = msg.getnSDFreeSpace();
			
			nTotalChnRecordWhenGetting = msg.getByt_nTotalChnRecordWhenGetting();
			nCurChnRecording= msg.getByt_nCurChnRecording();
			
			 
			// Same value as nTotalChnRecordWhenGetting, widened to int; the bean stores it in two
			// slots.
			total_channels = msg.getByt_nTotalChnRecordWhenGetting();
			System.out.println("nTotalChnRecordWhenGetting:" + total_channels + "-curChannel:" + nCurChnRecording);
			sdCardSettings.setName(DID);
			sdCardSettings.setPanSpeed(recordCover);
			sdCardSettings.setTiltSpeed(recordTimelen);
			sdCardSettings.setZoomSpeed(recordTime);
			sdCardSettings.setPresetId(sdCardStatus);
			sdCardSettings.setPatrolId(sdTotalSpace);
			sdCardSettings.setSpeedLevel(sdFreeSpace);
			sdCardSettings.setHomePosition(nTotalChnRecordWhenGetting);
			sdCardSettings.setCruiseMode(nCurChnRecording);
			sdCardSettings.setCruiseSpeed(total_channels);
			
			resultHandler.sendEmptyMessage(2);

		}
		
		// Type 403 is a one-byte result: 0 maps to handler code 1, any other value to 0, and a
		// null payload sends nothing.
		if(msgType == 403) {
			if(msgBytes != null) {
				if(msgBytes[0] == 0) {
					resultHandler.sendEmptyMessage(1);
				}
				else {
					resultHandler.sendEmptyMessage(0);
				}
			}
		}
	}

	@Override
	protected void onPause() {
		overridePendingTransition(R.anim.out_to_right,R.anim.in_from_left);
		super.onPause();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Any touch on the scroll view closes the channel popup; returning false lets the scroll
		// view still handle the touch.
		if(channelMenu != null) {
			channelMenu.dismiss();
		}
		return false;
	}

	private Button backButton = null;
	private Button okButton = null;
	/**
	 * Builds channel labels from the camera's AV parameter bytes, read from the end backwards. For
	 * totalChannel 2 and bytes {2, 4}, channel 1 uses byte 4 ("1,720P") and channel 2 uses byte 2
	 * ("2,480P"). It returns null with no camera or bytes, for a count below 0 or above the byte
	 * count, or for any byte outside the resolutions table. A count of 0 gives an empty array.
	 */
	final String[] getChannelOptions(int totalChannel)
	{
		if (camObj == null)
			return null;
		byte[] charmeter = camObj.getAVcharmeter();
		
		if (charmeter == null)
			return null;

		if (totalChannel < 0 || totalChannel > charmeter.length)
			return null;
		
		// channel 1 takes the last resolution byte, channel 2 the one before it, and so on
		String[] recOps = new String[totalChannel];
		for (int i = 0; i < totalChannel; ++i){
			byte recMode = charmeter[totalChannel - i - 1];
			if (recMode < 0 || recMode >= resolutions.length)
				return null;
			recOps[i] = String.format("%d,%s", i+1, resolutions[recMode]);
		}
		return recOps;
	}
	/**
	 * Sends the format command, tells the user it started, then runs FormatSdcardTask, which waits
	 * a fixed minute before closing the screen.
	 */
	final void formatSdCard()
	{
		if (camObj != null)
			camObj.formatSDcard();
		showToast(R.string.stringformat_sd_card_tip);
		new FormatSdcardTask().execute();
	}

	private void bindViews() {
		totalSpaceText = (TextView) findViewById(R.id.tv_sd_total);
		remainSpaceText = (TextView) findViewById(R.id.tv_sd_remain);
		stateText = (TextView) findViewById(R.id.tv_state);
		coverageCheck = (CheckBox) findViewById(R.id.cbx_coverage);
		recordLengthEdit = (EditText) findViewById(R.id.edit_record_length);
		recordTimeCheck = (CheckBox) findViewById(R.id.cbx_record_time);
		backButton = (Button) findViewById(R.id.back);
		okButton = (Button) findViewById(R.id.ok);
		formatButton = (Button)findViewById(R.id.btnFormatSDCard);
		formatButton.setOnClickListener(this);
		
		scrollView = (ScrollView)findViewById(R.id.scrollView1);
		scrollView.setOnTouchListener(this);
		
		channelMenu = new PopupMenu(SettingSDCardActivity.this);
		
		channelMenu.setMenu1ClickListener(new SdCardSizeClick0(this));
		
		channelMenu.setMenu2ClickListener(new SdCardSizeClick1(this));
		
		channelMenu.setMenu3ClickListener(new SdCardSizeClick2(this));
		
		channelLayout = (RelativeLayout) findViewById(R.id.relay_record_channel);
		channelButton = (ImageButton) findViewById(R.id.sdcard_record_channel_imagebtn);
		channelButton.setOnClickListener(new SettingSDCardClickListener(this));
		channelEdit = (EditText)findViewById(R.id.edit_record_channel);
	}

	private void readIntentCamera() {
		// camObj stays null when the intent has no index or the camera list is empty; later code
		// checks for null.
		camIndex = getIntent().getIntExtra("camobj_index", -1);
		if (camIndex < 0 || IpcamClientActivity.cameraList.size() <= 0)
			return;
		
		camObj = IpcamClientActivity.cameraList.get(camIndex);
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		coverageCheck.setOnCheckedChangeListener(this);
		recordTimeCheck.setOnCheckedChangeListener(this);
		recordLengthEdit.addTextChangedListener(new SdCardRangeWatcher(this));
	}

	class FormatSdcardTask extends AsyncTask<Void, Void, Void>
	{
		private FormatSdcardTask() {}

		@Override
		protected void onPreExecute()
		{
			// Runs on the UI thread before the wait begins; SettingSDCardDismissListener handles
			// the dialog's cancel button.
			formatDialog = new ProgressDialog(SettingSDCardActivity.this);
			formatDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			formatDialog.setMessage(getString(R.string.format_sdcard));
			formatDialog.setButton(getString(R.string.str_cancel), new SettingSDCardDismissListener(this));
			formatDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			try {
				// Sleeps 60 seconds on a background thread; an interrupt just ends the wait early
				// and onPostExecute still follows.
				Thread.sleep(60000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			// The dialog is dismissed only while the activity is not finishing; the toast, the
			// fresh info request and finish() run either way.
			if (!isFinishing()) {
				if (formatDialog != null)
					formatDialog.dismiss();
			}
			showToast(getResources().getString(R.string.format_completed));
			if (camObj != null)
				camObj.getSDCardInfo();
			finish();
			super.onPostExecute(result);
		}

	}
	
	private void saveSdCardSettings() {
		int tiltSpeed = sdCardSettings.getTiltSpeed();
		
		// With 3 channels, any of the three first-channel labels maps to 1; with 2, only "1,720P"
		// and "2,480P" match. An unmatched label keeps the earlier channelSelection, which starts
		// at 1.
		if (sdCardSettings.getHomePosition() == 3) {
			if (channelEdit.getText().toString().equals("1,1080P")
					|| channelEdit.getText().toString().equals("1,1296P")
					|| channelEdit.getText().toString().equals("1,720P")) {
				channelSelection = 1;
			} else if (channelEdit.getText().toString().equals("2,480P")) {
				channelSelection = 2;
			} else if (channelEdit.getText().toString().equals("3,240P")) {
				channelSelection = 3;
			}
		}
		else if (sdCardSettings.getHomePosition() == 2) {
			if (channelEdit.getText().toString().equals("1,720P")) {
				channelSelection = 1;
			} else if (channelEdit.getText().toString().equals("2,480P")) {
				channelSelection = 2;
			} 
		}
		
		// The record length must be 2 to 15 inclusive; 1 or 16 shows the range toast and returns
		// without sending.
		if (tiltSpeed > 15 || tiltSpeed < 2) {
			showToast(R.string.sdcard_range);
			return;
		}
		else {
			// Channel 1 is sent as index 0, since channelSelection is one-based.
			if(sdCardSettings.getZoomSpeed() == 1) {
				if(camObj != null)
					camObj.setSDcardInfo(sdCardSettings.getPanSpeed(), sdCardSettings.getTiltSpeed(), sdCardSettings.getZoomSpeed(),
							channelSelection-1);
			}
			else {
				if(camObj != null)
					camObj.setSDcardInfo(sdCardSettings.getPanSpeed(), sdCardSettings.getTiltSpeed(), sdCardSettings.getZoomSpeed(),
							channelSelection-1);
			}
		}
	}
}
