/*
 * Lets the user view and edit one camera's alarm configuration and send it back to the camera.
 * onCreate picks the camera from IpcamClientActivity.cameraList using the intent index, shows a
 * progress dialog, caches views and binds listeners, registers with CallbackService and asks the
 * camera for its alarm info. onMsg copies the reply bytes into alarmInfoResp and posts a code to
 * msgHandler. applyAlarmInfo copies that response into fields and widgets and sets loaded, which
 * saveAlarmSettings requires before it serializes alarmInfoResp and sends it. Checkbox and popup
 * handlers between those two steps write some choices straight into alarmInfoResp; the rest are
 * read from the widgets at save time.
 */
package obvarex.p2pwificam.client;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.samplesep2p_appsdk.CallbackService;
import com.example.samplesep2p_appsdk.CamObj;
import com.p2p.MSG_GET_ALARM_INFO_RESP;

import camera.app.bean.AlarmBean;
import homeguard.p2pwificam.client.R;

public class SettingAlarmActivity extends BaseActivity implements View.OnClickListener, 	
		CompoundButton.OnCheckedChangeListener, GestureDetector.OnGestureListener, View.OnTouchListener, CallbackService.IMsg {
	
	/**
	 * Tag for the single Log.d call, in the sensitive_10 case of onClick.
	 */
	private String logTag = "SettingAlermActivity";
	/**
	 * Copied from the response's temperature/humidity capability flag in applyAlarmInfo; it
	 * decides whether tempGroup and humiGroup are shown.
	 */
	public boolean hasTempHumi = false;
	/**
	 * Name of the SharedPreferences file that onCreate reads, with a key built from camDid.
	 */
	public static String prefsName = "share_baojing";
	/**
	 * Static, so it is shared by every instance of this activity; loadCamObj overwrites it with
	 * the chosen camera's DID.
	 */
	public static String camDid = "";
	/**
	 * Set to true only by applyAlarmInfo. saveAlarmSettings refuses to send while it is false, so
	 * nothing is written before the camera's current settings have been received.
	 */
	boolean loaded = false;
	private final int msgResultFail = 4;
	/**
	 * Code that onMsg posts to msgHandler once the alarm-info reply has been stored in
	 * alarmInfoResp.
	 */
	private final int msgResultOk = 3;
	/**
	 * Built with this activity as its listener; onTouchEvent feeds it, so its onDown callback can
	 * close any open popup.
	 */
	public GestureDetector gestureDetector = new GestureDetector(this);
	/**
	 * Series string of the chosen camera; the value "L" unlocks preset entries 9 to 16 in the
	 * preset popup.
	 */
	public String productSeries = "";
	private Button okButton = null;
	private Button cancelButton = null;
	private View moveView = null;
	private View ioView = null;
	private View ioMoveView = null;
	private View eventView = null;
	EditText pictureIntervalEdit = null;
	private ImageView levelDropImage = null;
	private ImageView sensitiveDropImage = null;
	private ImageView presetDropImage = null;
	private ImageView ioOutLevelDropImage = null;
	private ImageView audioOutLenDropImage = null;
	private TextView ioOutLevelText = null;
	private TextView presetText = null;
	private TextView triggerLevelText = null;
	TextView sensitivityText = null;
	private TextView audioLenText = null;
	private CheckBox uploadPictureBox = null;
	private CheckBox mailBox = null;
	private CheckBox ioOutBox = null;
	private CheckBox ioInBox = null;
	private CheckBox moveBox = null;
	private CheckBox ftpPictureBox = null;
	private CheckBox ftpRecordBox = null;
	private CheckBox recordBox = null;
	private ScrollView scrollView  = null;
	private CheckBox humidityBox;
	private CheckBox temperatureBox;
	private CheckBox audioOutBox;
	/**
	 * Created in onCreate. The FTP-picture checkbox sets its upload interval to 10 or 0, and
	 * applyAlarmInfo reads its io-in armed value to label the io-out level.
	 */
	AlarmBean alarmBean = null;
	PopupWindow sensitivityPopup = null;
	private PopupWindow triggerPopup = null;
	private PopupWindow ioOutPopup = null;
	private PopupWindow presetPopup = null;
	private PopupWindow audioLenPopup = null;
	ProgressDialog progressDialog = null;
	private RelativeLayout ftpPictureLayout = null;
	private RelativeLayout ftpRecordLayout = null;
	private RelativeLayout sdcardImageLayout = null;
	private RelativeLayout sdcardVideoLayout = null;
	private RelativeLayout tempLayout = null;
	private RelativeLayout humiLayout = null;
	private RelativeLayout audioLenLayout = null;
	private EditText temp_min_ed;
	private EditText temp_max_ed;
	private EditText humi_min_ed;
	private EditText humi_max_ed;
	private String temp_min_string = "";
	private String temp_max_string = "";
	private String humi_min_string = "";
	private String humi_max_string = "";
	/**
	 * Index taken from the "camobj_index" extra; -1 means no index was passed.
	 */
	private int cameraIndex = -1;
	private CamObj camObj = null;

	/**
	 * Main model of the screen. onMsg fills it with setData, applyAlarmInfo reads it, the UI
	 * handlers change it, and saveAlarmSettings sends its getBytes() to the camera.
	 */
	public MSG_GET_ALARM_INFO_RESP alarmInfoResp = new MSG_GET_ALARM_INFO_RESP();
	/**
	 * Copies of response fields. moveAlarm, ioInAlarm, tempAlarm and humiAlarm also decide whether
	 * eventView may be hidden when one of those checkboxes is cleared.
	 */
	public boolean speakerAlarm = false;
	public int speakerTimeLen = 0;
	public boolean audioAlarm = false;
	public boolean humiAlarm = false;
	public boolean tempAlarm = false;
	public boolean moveAlarm = false;
	public boolean ioInAlarm = false;
	public boolean triggerAlone = false;
	public boolean triggerJoin = false;
	public boolean presetAlarm = false;
	public boolean pendingFlag = false;
	/**
	 * Filled from the response in applyAlarmInfo. On OK they are replaced by the numbers parsed
	 * from the four edit fields, and saveAlarmSettings sends them.
	 */
	public int tempMin = 0, tempMax = 0, humiMin = 0, humiMax = 0, audioLevel = 0, ioOutTimeLen = 0, presetBit = 0, mdSensitivity = 0;
	
	
	/**
	 * One array per day index 0 to 6, each with 96 schedule slots. readTimeFlags fills them from
	 * alarmInfoResp and writeTimeFlags writes them back, so a schedule the screen does not edit is
	 * sent back unchanged.
	 */
	boolean day0Flags[] = new boolean[96];
	boolean day1Flags[] = new boolean[96];
	boolean day2Flags[] = new boolean[96];
	boolean day3Flags[] = new boolean[96];
	boolean day4Flags[] = new boolean[96];
	boolean day5Flags[] = new boolean[96];
	boolean day6Flags[] = new boolean[96];
	
	/**
	 * Looked up at the end of onCreate. applyAlarmInfo dereferences both, so they must be assigned
	 * before it runs.
	 */
	public LinearLayout tempGroup = null;
	public LinearLayout humiGroup = null;
	
	
	/**
	 * onMsg posts codes here: msgResultOk after storing the reply, 1 when the set-result byte is
	 * 0, and 0 otherwise.
	 */
	Handler msgHandler = new AlarmSettingHandler(this);
	/**
	 * Display names for motion-detection levels 0, 1 and 2. applyAlarmInfo uses the level as an
	 * index into this array, and saveAlarmSettings maps the shown text back to that index.
	 */
	public String[] levelNames = null;
	private Runnable settingRunnable = new SettingAlarmDismissTask(this);

	/**
	 * Caches widgets and chooses which rows to show by product series. It reads camObj, so
	 * loadCamObj and setContentView must run first.
	 */
	private void initViews() {
		// The array order must match the motion-detection level values 0, 1 and 2 used by
		// applyAlarmInfo and saveAlarmSettings.
		levelNames = new String[3];
		levelNames[0] = getResources().getString(R.string.alerm_ioin_levellow);
		levelNames[1] = getResources().getString(
				R.string.alerm_ioin_levelmiddle);
		levelNames[2] = getResources().getString(
				R.string.alerm_ioin_levelhight);

		moveBox = (CheckBox) findViewById(R.id.alerm_cbx_move_layout);
		ioInBox = (CheckBox) findViewById(R.id.alerm_cbx_i0_layout);
		ioOutBox = (CheckBox) findViewById(R.id.alerm_cbx_io_move);
		mailBox = (CheckBox) findViewById(R.id.alerm_cbx_mail);
		uploadPictureBox = (CheckBox) findViewById(R.id.alerm_cbx_upload_picture);
		recordBox = (CheckBox) findViewById(R.id.alerm_cbx_isrecord);
		ftpPictureBox = (CheckBox) findViewById(R.id.alerm_cbx_ftp_upload_picture);
		ftpRecordBox = (CheckBox) findViewById(R.id.alerm_cbx_ftp_isrecord);
		humidityBox = (CheckBox)findViewById(R.id.checkbox_humidity_check);
		temperatureBox = (CheckBox)findViewById(R.id.checkbox_temperature_check);
		audioOutBox = (CheckBox)findViewById(R.id.alerm_cbx_audio_out);
		sensitivityText = (TextView) findViewById(R.id.alerm_tv_sensitivity);
		triggerLevelText = (TextView) findViewById(R.id.alerm_tv_triggerlevel);
		presetText = (TextView) findViewById(R.id.alerm_tv_preset);
		ioOutLevelText = (TextView) findViewById(R.id.alerm_tv_ioout_level_value);
		audioLenText = (TextView) findViewById(R.id.alerm_tv_audio_len_value);
		ioOutLevelDropImage = (ImageView) findViewById(R.id.alerm_img_ioout_level_drop);
		presetDropImage = (ImageView) findViewById(R.id.alerm_img_preset_drop);
		sensitiveDropImage = (ImageView) findViewById(R.id.alerm_img_sensitive_drop);
		levelDropImage = (ImageView) findViewById(R.id.alerm_img_leveldrop);
		audioOutLenDropImage = (ImageView) findViewById(R.id.alerm_img_audio_out_len_drop);
		pictureIntervalEdit = (EditText)findViewById(R.id.alerm_edit_picture_interval);
		ioMoveView = findViewById(R.id.alerm_io_move_view);

		ioView = (View) findViewById(R.id.alerm_ioview);
		moveView = (View) findViewById(R.id.alerm_moveview);
		eventView = findViewById(R.id.alerm_eventview);

		ftpPictureLayout = (RelativeLayout)findViewById(R.id.alermftppicture);
		ftpRecordLayout = (RelativeLayout) findViewById(R.id.alermftprecord);
		
		sdcardImageLayout = (RelativeLayout) findViewById(R.id.sdcard_image);
		sdcardVideoLayout = (RelativeLayout) findViewById(R.id.sdcard_video);
		tempLayout = (RelativeLayout) findViewById(R.id.rela_layout_temp);
		humiLayout = (RelativeLayout) findViewById(R.id.rela_layout_humi);
		audioLenLayout = (RelativeLayout) findViewById(R.id.rela_layout_audio_len);
		
		temp_min_ed = (EditText) findViewById(R.id.edittemperatureminvalue);
		temp_max_ed = (EditText) findViewById(R.id.edittemperaturemaxvalue);
		humi_min_ed = (EditText) findViewById(R.id.edithumidityminvalue);
		humi_max_ed = (EditText) findViewById(R.id.edithumiditymaxvalue);
		
		// These rows start hidden. The series check below shows the FTP-record and SD rows again.
		// The audio-length row is shown by applyAlarmInfo or the audio-out checkbox.
		ftpRecordLayout.setVisibility(View.GONE);
		sdcardImageLayout.setVisibility(View.GONE);
		sdcardVideoLayout.setVisibility(View.GONE);
		audioLenLayout.setVisibility(View.GONE);
		
		if (camObj != null)
			camObj.getName();
		
		String strType = camObj.getProductSeriesStr();
		System.out.println("strType=" + strType);
		
		// Only these four series strings show the FTP and SD-card rows. Every other series keeps
		// ftpRecordLayout and both SD rows gone, and ftpPictureLayout keeps its visibility from
		// the layout file.
		if (strType.equals("M1") || strType.equals("M2") || strType.equals("X1") || strType.equals("X2") )
		{
			ftpPictureLayout.setVisibility(View.VISIBLE);
			ftpRecordLayout.setVisibility(View.VISIBLE);
      //sdcard 上开放了
			sdcardImageLayout.setVisibility(View.VISIBLE);
			sdcardVideoLayout.setVisibility(View.VISIBLE);
			
			// On those four series the io-move view is hidden here. Checking the io-out box later
			// shows it only when the numeric series is 0x4C.
			ioMoveView.setVisibility(View.GONE);
		}
		okButton = (Button) findViewById(R.id.alerm_ok);
		cancelButton = (Button) findViewById(R.id.alerm_cancel);
		scrollView =  (ScrollView) findViewById(R.id.scrollView1);
		RelativeLayout rela = (RelativeLayout) findViewById(R.id.top);
		Bitmap bitmap1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.top_bg);  
        BitmapDrawable bd = new BitmapDrawable(bitmap1); 
        bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        bd.setDither(true); 
	}

	/**
	 * Looks up the camera only when the index is non-negative and the list is not empty. For
	 * example, index 2 with three cameras gives the third one. With index -1, camObj stays null
	 * and camDid and productSeries keep their previous values.
	 */
	private void loadCamObj() {
		cameraIndex = getIntent().getIntExtra("camobj_index", -1);
		if (cameraIndex >= 0
				&& IpcamClientActivity.cameraList.size() > 0) {
			camObj = IpcamClientActivity.cameraList.get(cameraIndex);
		}
		if (camObj != null) {
      camDid = camObj.getDid();
      productSeries = camObj.getProductSeriesStr();
		}
	}

	/**
	 * Copies the widget state into alarmInfoResp and sends it to the camera. The camera's answer
	 * comes back through onMsg as message type 387.
	 */
	private void saveAlarmSettings() {
		if (!loaded) {
			showMessage(R.string.alerm_set_failed);
			return;
		}

		// Copies the day arrays back, so the schedule read by readTimeFlags goes back to the
		// camera.
		if (camObj != null)
			writeTimeFlags();
		
		alarmInfoResp.set_md_alarm(0, moveBox.isChecked());
		String str_md_level_low = levelNames[0];
		String str_md_level = sensitivityText.getText().toString();
		// The shown sensitivity text is mapped back to a level by string equality with levelNames.
		// Text that matches none of them, such as a digit written by the sensitive_N cases, leaves
		// the motion-detection level already stored in alarmInfoResp unchanged.
		if(str_md_level.compareTo(str_md_level_low)==0) {
			alarmInfoResp.set_md_level(0, 0);
		} else if(str_md_level.compareTo(levelNames[1])==0) {
			alarmInfoResp.set_md_level(0, 1);
		} else if(str_md_level.compareTo(levelNames[2])==0) {
			alarmInfoResp.set_md_level(0, 2);
		}
		// The checkbox states override any flags the change handlers wrote earlier, so the stored
		// flags always match the boxes at send time.
		alarmInfoResp.set_io_in_alarm(ioInBox.isChecked() ? true : false);
		alarmInfoResp.set_pic_to_email(mailBox.isChecked() ? true : false);
		alarmInfoResp.set_pic_to_sd(uploadPictureBox.isChecked() ? true : false);
		alarmInfoResp.set_record_to_sd(recordBox.isChecked() ? true : false);
		alarmInfoResp.set_pic_to_ftp(ftpPictureBox.isChecked() ? true : false);
		alarmInfoResp.set_record_to_ftp(ftpRecordBox.isChecked() ? true : false);
		alarmInfoResp.set_io_out(ioOutBox.isChecked() ? true : false);
		System.out.println("checkbox_temperature_check.isChecked()"
			+ temperatureBox.isChecked());
		alarmInfoResp.set_temp_alarm(temperatureBox.isChecked() ? true
		: false);
		alarmInfoResp.set_humi_alarm(humidityBox.isChecked() ? true : false);
		// These are the values onClick parsed and range-checked just before calling this method.
		alarmInfoResp.set_temp_max(tempMax);
		alarmInfoResp.set_temp_min(tempMin);
		alarmInfoResp.set_humi_min(humiMin);
		alarmInfoResp.set_humi_max(humiMax);
		// Trigger and audio settings come from the response unchanged, because this screen has no
		// control that edits them.
		alarmInfoResp.set_trigger_alone(triggerAlone);
		alarmInfoResp.set_trigger_join(triggerJoin);
		alarmInfoResp.set_audio_alarm(audioAlarm, audioLevel);
		alarmInfoResp.set_io_out_timelen(ioOutTimeLen);
		// Areas 1 to 3 are reset to a zero rectangle; area 0 is left as it is.
		alarmInfoResp.set_md_xywh(1,0,0,0,0);
		alarmInfoResp.set_md_xywh(2,0,0,0,0);
		alarmInfoResp.set_md_xywh(3,0,0,0,0);
		alarmInfoResp.set_speaker_alarm(audioOutBox.isChecked() ? true : false);
		// audioLenText holds "5", "10", "20", "30" or the number from the response. Text that
		// cannot be parsed falls back to a speaker time of 0.
		int nSeconds = 0;
		String strSeconds = audioLenText.getText().toString();
		try{ 
			nSeconds = Integer.parseInt(strSeconds);
		}  
		catch(NumberFormatException e) {  
			nSeconds = 0;
		}
		alarmInfoResp.set_speaker_timelen(nSeconds);
		// Serializes the whole structure, including the schedule and unchanged fields, and sends
		// it in one call.
		camObj.setAlarmInfo_new(alarmInfoResp.getBytes());
	}

	/**
	 * Uses this activity as the click, checked-change and touch listener, so every id is routed
	 * through the switches in onClick and onCheckedChanged. progressDialog must already exist,
	 * which is why onCreate creates it first.
	 */
	private void bindListeners() {
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		ioOutLevelDropImage.setOnClickListener(this);
		
		audioOutLenDropImage.setOnClickListener(this);
		presetDropImage.setOnClickListener(this);
		sensitiveDropImage.setOnClickListener(this);
		levelDropImage.setOnClickListener(this);

		moveBox.setOnCheckedChangeListener(this);
		ioInBox.setOnCheckedChangeListener(this);
		ioOutBox.setOnCheckedChangeListener(this);
		mailBox.setOnCheckedChangeListener(this);
		uploadPictureBox.setOnCheckedChangeListener(this);
		recordBox.setOnCheckedChangeListener(this);
		ftpPictureBox.setOnCheckedChangeListener(this);
		ftpRecordBox.setOnCheckedChangeListener(this);
		
		humidityBox.setOnCheckedChangeListener(this);
		temperatureBox.setOnCheckedChangeListener(this);
		audioOutBox.setOnCheckedChangeListener(this);
		
		// Touches on these views go to onTouch, which closes any open popup and returns false so
		// scrolling still works.
		eventView.setOnTouchListener(this);
		ioMoveView.setOnTouchListener(this);
		scrollView.setOnTouchListener(this);

		progressDialog.setOnKeyListener(new ProgressKeyListener(this));

		pictureIntervalEdit.addTextChangedListener(new PictureIntervalWatcher(this));
	}
	
 	/**
 	 * Day index 0 to 6 and slot index 0 to 95 are passed straight to the accessor, giving 7 × 96 =
 	 * 672 reads.
 	 */
 	public void readTimeFlags()
	{
		for (int i = 0; i < 96; ++i) {
			day0Flags[i] = alarmInfoResp.get15MinutesFlag(0, i);
			day1Flags[i] = alarmInfoResp.get15MinutesFlag(1, i);
			day2Flags[i] = alarmInfoResp.get15MinutesFlag(2, i);
			day3Flags[i] = alarmInfoResp.get15MinutesFlag(3, i);
			day4Flags[i] = alarmInfoResp.get15MinutesFlag(4, i);
			day5Flags[i] = alarmInfoResp.get15MinutesFlag(5, i);
			day6Flags[i] = alarmInfoResp.get15MinutesFlag(6, i);
		}
	}

/**
 * Exact inverse of readTimeFlags, writing the same 672 day/slot pairs back into alarmInfoResp.
 */
public void writeTimeFlags()
{
	for (int i = 0; i < 96; ++i) {
		alarmInfoResp.set15MinutesFlag(0, i, day0Flags[i]);
		alarmInfoResp.set15MinutesFlag(1, i, day1Flags[i]);
		alarmInfoResp.set15MinutesFlag(2, i, day2Flags[i]);
		alarmInfoResp.set15MinutesFlag(3, i, day3Flags[i]);
		alarmInfoResp.set15MinutesFlag(4, i, day4Flags[i]);
		alarmInfoResp.set15MinutesFlag(5, i, day5Flags[i]);
		alarmInfoResp.set15MinutesFlag(6, i, day6Flags[i]);
	}
}

	/**
	 * Copies the stored response into fields and widgets; it touches views, so it must run on the
	 * UI thread. The listeners are already bound, so each setChecked that changes a box's state
	 * also runs onCheckedChanged. That updates moveAlarm, ioInAlarm and the views tied to each
	 * box.
	 */
	public void applyAlarmInfo() {
		// Marks the data as received and closes the spinner opened in onCreate, which unblocks
		// saveAlarmSettings.
		loaded = true;
		progressDialog.cancel();
		
		speakerAlarm = alarmInfoResp.is_speaker_alarm();
		speakerTimeLen = alarmInfoResp.get_speaker_timelen();
		audioAlarm = alarmInfoResp.is_audio_alarm();
		
		humiAlarm = alarmInfoResp.is_humi_alarm();
		tempAlarm = alarmInfoResp.is_temp_alarm();
		System.out.println("isHumiAlarm="+humiAlarm+",isTemputureAlarm="+tempAlarm);
		triggerAlone = alarmInfoResp.is_trigger_alone();
		triggerJoin = alarmInfoResp.is_trigger_join();
		
		tempMin = alarmInfoResp.get_temp_min();
		tempMax = alarmInfoResp.get_temp_max();
		humiMin = alarmInfoResp.get_humi_min();
		humiMax = alarmInfoResp.get_humi_max();
		
		System.out.println("checkbox_temperature_check.isChecked() get tempmin="
				+ tempMin + "get tempmax=" + tempMax + ",get humimin=" + humiMin
				+ "get humimax=" + humiMax);
		
		audioLevel = alarmInfoResp.get_audio_level();
		ioOutTimeLen = alarmInfoResp.get_io_out_timelen();
		presetAlarm = alarmInfoResp.is_presetbit_alarm();
		presetBit = alarmInfoResp.get_presetbit();
		
		// Only area 0's sensitivity is read, matching the area used by the sensitive_N handlers.
		mdSensitivity = alarmInfoResp.getMDSensitivity(0);
		
		hasTempHumi = alarmInfoResp.getbHasTempHumiFunction();
		
		// The schedule has no widgets here; it is held in the day arrays until saveAlarmSettings
		// writes it back.
		readTimeFlags();
		
		if (hasTempHumi) {
			tempGroup.setVisibility(View.VISIBLE);
			humiGroup.setVisibility(View.VISIBLE);
		} else {
			tempGroup.setVisibility(View.GONE);
			humiGroup.setVisibility(View.GONE);
		}
		
		// In both branches get_md_level(0) must be 0, 1 or 2, because it indexes levelNames. Only
		// the checkbox and moveView visibility depend on the alarm flag.
		if (alarmInfoResp.get_md_alarm(0)) {
			moveBox.setChecked(true);
			moveView.setVisibility(View.VISIBLE);
			
			sensitivityText.setText(levelNames[alarmInfoResp.get_md_level(0)]);
		} else {
			moveBox.setChecked(false);
			moveView.setVisibility(View.GONE);
			sensitivityText.setText(levelNames[alarmInfoResp.get_md_level(0)]);
		}
		
		// The level label is set whether or not io-in alarm is on, so it is correct when the user
		// enables it later.
		if (alarmInfoResp.is_io_in_alarm() ) {
			ioInBox.setChecked(true);
			ioView.setVisibility(View.VISIBLE);
			
			if (alarmInfoResp.is_io_in_level()) {
				triggerLevelText.setText(getResources().getString(
						R.string.alerm_ioin_levelhight));
			} else {
				triggerLevelText.setText(getResources().getString(
						R.string.alerm_ioin_levellow));
			}
		} else {
			ioInBox.setChecked(false);
			ioView.setVisibility(View.GONE);
			
			if (alarmInfoResp.is_io_in_level()) {
				triggerLevelText.setText(getResources().getString(
						R.string.alerm_ioin_levelhight));
			} else {
				triggerLevelText.setText(getResources().getString(
						R.string.alerm_ioin_levellow));
			}
		}
				
		// The io-out level label comes from alarmBean, not from the response. When the box turns
		// on, onCheckedChanged decides the io-move view's visibility; when io-out is off, the view
		// is hidden here.
		if (alarmInfoResp.is_io_out()) {
			ioOutBox.setChecked(true);
			
			if (alarmBean.getIoinArmed() == 0) {
				ioOutLevelText.setText(getResources().getString(
						R.string.alerm_ioin_levellow));
			} else {
				ioOutLevelText.setText(getResources().getString(
						R.string.alerm_ioin_levelhight));
			}
		}  else {
			ioMoveView.setVisibility(View.GONE);
		}
		if (alarmInfoResp.is_pic_to_sd()) {
			uploadPictureBox.setChecked(true);
		} else {
			uploadPictureBox.setChecked(false);
		}
		if (alarmInfoResp.is_record_to_sd()) {
			recordBox.setChecked(true);
		} else {
			recordBox.setChecked(false);
		}
		
		if (alarmInfoResp.is_record_to_ftp()) {
			ftpRecordBox.setChecked(true);
		} else {
			ftpRecordBox.setChecked(false);
		}
		if (camObj.getProductSeriesInt() == 0x4C)
		{
			if (alarmInfoResp.is_pic_to_ftp()) {
				ftpPictureBox.setChecked(true);
			} else {
				ftpPictureBox.setChecked(false);
			}
		}
		else
		{
			if (alarmInfoResp.is_pic_to_ftp()) {
				ftpPictureBox.setChecked(true);
			} else {
				ftpPictureBox.setChecked(false);
			}
		}
		if (alarmInfoResp.is_pic_to_email()) {
			mailBox.setChecked(true);
		} 
		else {
			mailBox.setChecked(false);
		}
		// Shows either the preset number, for example "3" when presetBit is 3, or the "no preset"
		// string.
		if (presetAlarm)
			presetText.setText("" + presetBit);
		else
			presetText.setText(getResources().getString(
					R.string.alerm_preset_no));

		// The audio-length row is visible only while speaker alarm is on. Its text is set either
		// way, so saveAlarmSettings can parse it.
		if (alarmInfoResp.is_speaker_alarm()) {
			audioOutBox.setChecked(true);
			audioLenLayout.setVisibility(View.VISIBLE);
		} else {
			audioOutBox.setChecked(false);
			audioLenLayout.setVisibility(View.GONE);
		}
		
		audioLenText.setText("" + alarmInfoResp.get_speaker_timelen());
		if (humiAlarm) {
			humidityBox.setChecked(true);
			humiLayout.setVisibility(View.VISIBLE);
		} else {
			humidityBox.setChecked(false);
			humiLayout.setVisibility(View.GONE);

		}
		if (tempAlarm) {
			temperatureBox.setChecked(true);
			tempLayout.setVisibility(View.VISIBLE);
		} else {
			temperatureBox.setChecked(false);
			tempLayout.setVisibility(View.GONE);
		}
		// eventView is shown when at least one of the four trigger boxes is checked, using the
		// widget states just set above.
		if (humidityBox.isChecked() || temperatureBox.isChecked() || ioInBox.isChecked() || moveBox.isChecked()) {
			eventView.setVisibility(View.VISIBLE);
		} else {
			eventView.setVisibility(View.GONE);
		}
		// Fills the edit fields so onClick's OK path can parse the same numbers back when the user
		// does not change them.
		temp_min_ed.setText("" + tempMin);
		temp_max_ed.setText("" + tempMax);
		humi_min_ed.setText("" + humiMin);
		humi_max_ed.setText("" + humiMax);
	}

	/**
	 * Applies a checkbox change to both the view visibility and, for most boxes, alarmInfoResp at
	 * once. saveAlarmSettings later overwrites those flags from the checkbox states anyway.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.alerm_cbx_move_layout:
			if (isChecked)
			{
				moveAlarm = true;
				alarmInfoResp.set_md_alarm(0, true);
				moveView.setVisibility(View.VISIBLE);
				eventView.setVisibility(View.VISIBLE);
			} else
			{
				moveAlarm = false;
				alarmInfoResp.set_md_alarm(0, false);
				moveView.setVisibility(View.GONE);
				// The test runs after moveAlarm is cleared, so eventView hides only when none of
				// the four triggers remains on. For example, clearing motion while temperature is
				// on keeps it visible.
				if (moveAlarm == false && ioInAlarm == false && tempAlarm == false && humiAlarm == false) eventView.setVisibility(View.GONE);
			}
			break;
		case R.id.alerm_cbx_i0_layout:
			if (isChecked)
			{
				ioInAlarm = true;
				alarmInfoResp.set_io_in_alarm(true);
				ioView.setVisibility(View.VISIBLE);
				eventView.setVisibility(View.VISIBLE);
			} else
			{
				ioInAlarm = false;
				alarmInfoResp.set_io_in_alarm(false);
				ioView.setVisibility(View.GONE);
				if (moveAlarm == false && ioInAlarm == false && tempAlarm == false && humiAlarm == false) eventView.setVisibility(View.GONE);
			}
			break;
		case R.id.alerm_cbx_io_move:
			if (isChecked)
			{
				alarmInfoResp.set_io_out(true);
				// The io-move view is shown only for numeric series 0x4C; every other series keeps
				// it hidden even when io-out is on.
				if (camObj.getProductSeriesInt() == 0x4C)
				{
					ioMoveView.setVisibility(View.VISIBLE);
				}
				else
				{
					ioMoveView.setVisibility(View.GONE);
				}
			} else
			{
				alarmInfoResp.set_io_out(false);
				ioMoveView.setVisibility(View.GONE);
			}
			break;
		// These boxes need no immediate work; their states are read in saveAlarmSettings.
		case R.id.alerm_cbx_upload_picture:
			break;
		case R.id.alerm_cbx_isrecord:
			break;
		// This changes only alarmBean's upload interval, 10 when checked and 0 when cleared. The
		// FTP picture flag itself is written at save time.
		case R.id.alerm_cbx_ftp_upload_picture:
			if(isChecked)
			{
				alarmBean.setUploadInterval(10);
			}
			else
			{
				alarmBean.setUploadInterval(0);
			}
			break;
		
		case R.id.alerm_cbx_mail:
			break;
			
		case R.id.alerm_cbx_ftp_isrecord:
			break;

	case R.id.checkbox_humidity_check:
		if (isChecked) {
			humiAlarm = true;
			humiLayout.setVisibility(View.VISIBLE);
			eventView.setVisibility(View.VISIBLE);
		} else {
				humiAlarm = false;
			humiLayout.setVisibility(View.GONE);
			if (moveAlarm == false && ioInAlarm == false && tempAlarm == false && humiAlarm == false) eventView.setVisibility(View.GONE);
		}
		// Written after either branch, so the response's humidity flag always follows the box.
		alarmInfoResp.set_humi_alarm(humiAlarm);
		break;
			
	case R.id.checkbox_temperature_check:
		if (isChecked) {
			tempAlarm = true;
			tempLayout.setVisibility(View.VISIBLE);
			eventView.setVisibility(View.VISIBLE);
		} else {
			tempAlarm = false;
			tempLayout.setVisibility(View.GONE);
			if (moveAlarm == false && ioInAlarm == false && tempAlarm == false && humiAlarm == false) eventView.setVisibility(View.GONE);
		}
		alarmInfoResp.set_temp_alarm(tempAlarm);
		break;
		// Only the length row's visibility changes here; the speaker flag and length are written
		// in saveAlarmSettings.
		case R.id.alerm_cbx_audio_out:
			if (isChecked)
			{
				audioLenLayout.setVisibility(View.VISIBLE);
			}else
			{
				audioLenLayout.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}


	/**
	 * Handles the OK and Cancel buttons, the buttons that open the popups, and the entries inside
	 * the popups, which were given this activity as their click listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alerm_ok:
			temp_min_string = temp_min_ed.getText().toString();
			temp_max_string = temp_max_ed.getText().toString();
			humi_min_string = humi_min_ed.getText().toString();
			humi_max_string = humi_max_ed.getText().toString();
			// An empty field shows a toast and stops the OK path, so nothing is sent.
			if (temp_min_string.equals("") || temp_max_string.equals("")) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.temp_range),
						Toast.LENGTH_LONG).show();
				break;
			}
			if (humi_min_string.equals("") || humi_max_string.equals("")) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.humi_range),
						Toast.LENGTH_LONG).show();
				break;
			}
			if ((!temp_min_string.equals(""))|| temp_min_string != null) {
				// A value that does not parse, such as "abc", is printed and skipped, so the field
				// keeps its earlier value, for example 20 from the response, and still passes the
				// range check below.
				try {
					tempMin = Integer.parseInt(temp_min_string.trim());
				} catch (Exception e) {
					e.printStackTrace();
				}
	
			}
			if ((!temp_max_string.equals(""))|| temp_max_string != null) {
				try {
					tempMax = Integer.parseInt(temp_max_string.trim());
				} catch (Exception e) {
					e.printStackTrace();
				}
	
			}
			if ((!humi_min_string.equals(""))|| humi_min_string != null) {
				try {
					humiMin = Integer.parseInt(humi_min_string.trim());
				} catch (Exception e) {
					e.printStackTrace();
				}
	
			}
			if ((!humi_max_string.equals(""))|| humi_max_string != null) {
				try {
					humiMax = Integer.parseInt(humi_max_string.trim());
				} catch (Exception e) {
					e.printStackTrace();
				}
	
			}
	
			// Temperatures must lie in -100..100 and humidities in 0..100. For example, a minimum
			// of 150 shows the range toast and sends nothing. These checks also run when the
			// temperature/humidity groups are hidden, using the values applyAlarmInfo placed in
			// the fields.
			if (tempMin < -100 || tempMin > 100) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.temp_range),
						Toast.LENGTH_LONG).show();
				break;
			}
			if (tempMax < -100 || tempMax > 100) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.temp_range),
						Toast.LENGTH_LONG).show();
				break;
			}
			if (humiMin < 0 || humiMin > 100) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.humi_range),
						Toast.LENGTH_LONG).show();
				break;
			}
			if (humiMax < 0 || humiMax > 100) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.humi_range),
						Toast.LENGTH_LONG).show();
				break;
			}
	
			System.out.println("checkbox_temperature_check.isChecked() set tempmin="
					+ tempMin + "get tempmax=" + tempMax
					+ ",get humimin=" + humiMin + "get humimax="
					+ humiMax);
			saveAlarmSettings();
			break;
			
		//取消
		case R.id.alerm_cancel:
			// Closes the screen without sending and plays the slide-out animation.
			finish();
			overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
			break;
	
			
		//动检级别
		case R.id.alerm_img_sensitive_drop:
			// At most one of these popups is open at a time. Tapping the same drop arrow while its
			// popup is showing does nothing, and the other open popups are closed before a new one
			// is built.
			if (sensitivityPopup != null && sensitivityPopup.isShowing()) {
				break;
			}
			if (presetPopup != null && presetPopup.isShowing()) {
				presetPopup.dismiss();
			}
			if (triggerPopup != null && triggerPopup.isShowing()) {
				triggerPopup.dismiss();
			}
			if (ioOutPopup != null && ioOutPopup.isShowing()) {
				ioOutPopup.dismiss();
			}
			LinearLayout sensitivityContainer = (LinearLayout) LayoutInflater
					.from(this).inflate(R.layout.moveoutpopwindow, null);			
			TextView tvLevel0 = (TextView) sensitivityContainer
					.findViewById(R.id.move_level_low);
			TextView tvLevel1 = (TextView) sensitivityContainer
					.findViewById(R.id.move_level_middel);
			TextView tvLevel2 = (TextView) sensitivityContainer
					.findViewById(R.id.move_level_high);
			// The three level entries get their own listener objects rather than this activity.
			tvLevel0.setOnClickListener(new AlarmOptionZeroClickListener(this));
			tvLevel1.setOnClickListener(new AlarmOptionOneClickListener(this));
			tvLevel2.setOnClickListener(new AlarmOptionTwoClickListener(this));
			// A new 160-pixel-wide popup is built on each open, shown below sensitivityText and
			// shifted 120 pixels left.
			sensitivityPopup = new PopupWindow(sensitivityContainer,
					160,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			sensitivityPopup.showAsDropDown(sensitivityText, -120, 10);
			break;
		//级别
		case R.id.alerm_img_leveldrop:
			
			if (triggerPopup != null && triggerPopup.isShowing()) {
				break;
			}
			if (sensitivityPopup != null && sensitivityPopup.isShowing()) {
				sensitivityPopup.dismiss();
			}
			if (presetPopup != null && presetPopup.isShowing()) {
				presetPopup.dismiss();
			}
			if (ioOutPopup != null && ioOutPopup.isShowing()) {
				ioOutPopup.dismiss();
			}
			LinearLayout triggerContainer = (LinearLayout) LayoutInflater
					.from(this).inflate(R.layout.alermtriggerpopwindow, null);			
			TextView trigger_hight = (TextView) triggerContainer
					.findViewById(R.id.trigger_hight);
			TextView trigger_low = (TextView) triggerContainer
					.findViewById(R.id.trigger_low);
			// Both entries call back into onClick as trigger_hight or trigger_low.
			trigger_low.setOnClickListener(this);
			trigger_hight.setOnClickListener(this);
			triggerPopup = new PopupWindow(triggerContainer,
					160,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			triggerPopup.showAsDropDown(levelDropImage, -140, 0);
			break;
		//预置位
		case R.id.alerm_img_preset_drop:
			
			if (presetPopup != null && presetPopup.isShowing()) {
				break;
			}
			if (sensitivityPopup != null && sensitivityPopup.isShowing()) {
				sensitivityPopup.dismiss();
			}
			if (triggerPopup != null && triggerPopup.isShowing()) {
				triggerPopup.dismiss();
			}
			if (ioOutPopup != null && ioOutPopup.isShowing()) {
				ioOutPopup.dismiss();
			}
			LinearLayout presetContainer = (LinearLayout) LayoutInflater
					.from(this).inflate(R.layout.alermpresetmovepopwindow, null);		
			TextView preset_no = (TextView) presetContainer
					.findViewById(R.id.preset_no);			
			TextView preset_1 = (TextView) presetContainer
					.findViewById(R.id.preset_1);
			TextView preset_2 = (TextView) presetContainer
					.findViewById(R.id.preset_2);
			TextView preset_3 = (TextView) presetContainer
					.findViewById(R.id.preset_3);
			TextView preset_4 = (TextView) presetContainer
					.findViewById(R.id.preset_4);
			TextView preset_5 = (TextView) presetContainer
					.findViewById(R.id.preset_5);
			TextView preset_6 = (TextView) presetContainer
					.findViewById(R.id.preset_6);
			TextView preset_7 = (TextView) presetContainer
					.findViewById(R.id.preset_7);
			TextView preset_8 = (TextView) presetContainer
					.findViewById(R.id.preset_8);
			TextView preset_9 = (TextView) presetContainer
					.findViewById(R.id.preset_9);
			TextView preset_10= (TextView) presetContainer
					.findViewById(R.id.preset_10);
			TextView preset_11= (TextView) presetContainer
					.findViewById(R.id.preset_11);
			TextView preset_12 = (TextView) presetContainer
					.findViewById(R.id.preset_12);
			TextView preset_13 = (TextView) presetContainer
					.findViewById(R.id.preset_13);
			TextView preset_14 = (TextView) presetContainer
					.findViewById(R.id.preset_14);
			TextView preset_15 = (TextView) presetContainer
					.findViewById(R.id.preset_15);
			TextView preset_16 = (TextView) presetContainer
					.findViewById(R.id.preset_16);
			// Series "L" shows presets 1 to 16; every other series offers "no preset" plus 1 to 8.
			if(productSeries.equals("L")) {
				preset_10.setVisibility(View.VISIBLE);
				preset_11.setVisibility(View.VISIBLE);
				preset_12.setVisibility(View.VISIBLE);
				preset_13.setVisibility(View.VISIBLE);
				preset_14.setVisibility(View.VISIBLE);
				preset_15.setVisibility(View.VISIBLE);
				preset_16.setVisibility(View.VISIBLE);
				preset_9.setVisibility(View.VISIBLE);
			} else {
				preset_10.setVisibility(View.GONE);
				preset_11.setVisibility(View.GONE);
				preset_12.setVisibility(View.GONE);
				preset_13.setVisibility(View.GONE);
				preset_14.setVisibility(View.GONE);
				preset_15.setVisibility(View.GONE);
				preset_16.setVisibility(View.GONE);
				preset_9.setVisibility(View.GONE);
			}
			preset_no.setOnClickListener(this);
			preset_1.setOnClickListener(this);
			preset_2.setOnClickListener(this);
			preset_3.setOnClickListener(this);
			preset_4.setOnClickListener(this);
			preset_5.setOnClickListener(this);
			preset_6.setOnClickListener(this);
			preset_7.setOnClickListener(this);
			preset_8.setOnClickListener(this);
			preset_9.setOnClickListener(this);
			preset_10.setOnClickListener(this);
			preset_11.setOnClickListener(this);
			preset_12.setOnClickListener(this);
			preset_13.setOnClickListener(this);
			preset_14.setOnClickListener(this);
			preset_15.setOnClickListener(this);
			preset_16.setOnClickListener(this);
			presetPopup = new PopupWindow(presetContainer,
					160,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			presetPopup.showAsDropDown(presetDropImage, -160, 0);
			break;
		//ioout输出等级
		case R.id.alerm_img_ioout_level_drop:
		
			if (ioOutPopup != null && ioOutPopup.isShowing()) {
				break;
			}
			if (sensitivityPopup != null && sensitivityPopup.isShowing()) {
				sensitivityPopup.dismiss();
			}
			if (presetPopup != null && presetPopup.isShowing()) {
				presetPopup.dismiss();
			}
			if (triggerPopup != null && triggerPopup.isShowing()) {
				triggerPopup.dismiss();
			}
			LinearLayout ioOutContainer = (LinearLayout) LayoutInflater.from(
					this).inflate(R.layout.alermiooutpopwindow, null);			
			TextView ioout_hight = (TextView) ioOutContainer
					.findViewById(R.id.ioout_hight);
			TextView ioout_low = (TextView) ioOutContainer
					.findViewById(R.id.ioout_low);
			ioout_hight.setOnClickListener(this);
			ioout_low.setOnClickListener(this);
			ioOutPopup = new PopupWindow(ioOutContainer,
					160,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			ioOutPopup.showAsDropDown(ioOutLevelDropImage, -140, 0);
			break;	
			
		// The level choice is stored through set_io_out, the same flag the io-out checkbox sets.
		// saveAlarmSettings replaces it with ioOutBox.isChecked() before sending.
		case R.id.ioout_hight:
			ioOutLevelText.setText(getResources().getString(
					R.string.alerm_ioin_levelhight));
			ioOutPopup.dismiss();
			alarmInfoResp.set_io_out(true);
			break;

		case R.id.ioout_low:
			ioOutLevelText.setText(getResources().getString(
					R.string.alerm_ioin_levellow));
			ioOutPopup.dismiss();
			alarmInfoResp.set_io_out(false);
			break;

		case R.id.alerm_img_audio_out_len_drop:
			if (audioLenPopup != null && audioLenPopup.isShowing()) {
				break;
			}
			if (triggerPopup != null && triggerPopup.isShowing()) {
				triggerPopup.dismiss();
			}
			if (sensitivityPopup != null && sensitivityPopup.isShowing()) {
				sensitivityPopup.dismiss();
			}
			if (presetPopup != null && presetPopup.isShowing()) {
				presetPopup.dismiss();
			}
			if (ioOutPopup != null && ioOutPopup.isShowing()) {
				ioOutPopup.dismiss();
			}
			LinearLayout audioLinkContainer = (LinearLayout) LayoutInflater.from(
					this).inflate(R.layout.audiolinkpopwindow, null);			
			audioLinkContainer.findViewById(R.id.audio_len_5).setOnClickListener(this);
			audioLinkContainer.findViewById(R.id.audio_len_10).setOnClickListener(this);
			audioLinkContainer.findViewById(R.id.audio_len_20).setOnClickListener(this);
			audioLinkContainer.findViewById(R.id.audio_len_30).setOnClickListener(this);
			audioLenPopup = new PopupWindow(audioLinkContainer,
					160, LinearLayout.LayoutParams.WRAP_CONTENT);
			// A negative y offset places the list above and to the left of the arrow.
			audioLenPopup.showAsDropDown(audioOutLenDropImage, -260, -350);
		break;	

		// Each sensitive_N case stores N as area 0's sensitivity and shows the digit. That digit
		// matches no levelNames entry, so saveAlarmSettings leaves the motion-detection level
		// unchanged.
		case R.id.sensitive_1:
			sensitivityPopup.dismiss();
			alarmInfoResp.set_md_sensitivity(0, 1);
			sensitivityText.setText(String.valueOf(1));
			break;
		case R.id.sensitive_2:
			sensitivityPopup.dismiss();
			alarmInfoResp.set_md_sensitivity(0, 2);
			sensitivityText.setText(String.valueOf(2));
			break;
		case R.id.sensitive_3:
			sensitivityPopup.dismiss();
			alarmInfoResp.set_md_sensitivity(0, 3);
			sensitivityText.setText(String.valueOf(3));
			break;

		case R.id.sensitive_4:
			sensitivityPopup.dismiss();
			alarmInfoResp.set_md_sensitivity(0, 4);
			sensitivityText.setText(String.valueOf(4));
			break;

		case R.id.sensitive_5:
			sensitivityPopup.dismiss();
			alarmInfoResp.set_md_sensitivity(0, 5);
			sensitivityText.setText(String.valueOf(5));
			break;

		case R.id.sensitive_6:
			sensitivityPopup.dismiss();
			alarmInfoResp.set_md_sensitivity(0, 6);
			sensitivityText.setText(String.valueOf(6));
			break;
		case R.id.sensitive_7:
			sensitivityPopup.dismiss();
			alarmInfoResp.set_md_sensitivity(0, 7);
			sensitivityText.setText(String.valueOf(7));
			break;
		case R.id.sensitive_8:
			sensitivityPopup.dismiss();
			alarmInfoResp.set_md_sensitivity(0, 8);
			sensitivityText.setText(String.valueOf(8));
			break;
		case R.id.sensitive_9:
			sensitivityPopup.dismiss();
			alarmInfoResp.set_md_sensitivity(0, 9);
			sensitivityText.setText(String.valueOf(9));
			break;
		case R.id.sensitive_10:
			Log.d(logTag, "10");
			sensitivityPopup.dismiss();
			alarmInfoResp.set_md_sensitivity(0, 10);
			sensitivityText.setText(String.valueOf(10));
			break;
		// High stores io-in level true and low stores false, matching how applyAlarmInfo labels
		// the stored value.
		case R.id.trigger_hight:
			triggerLevelText.setText(getResources().getString(
					R.string.alerm_ioin_levelhight));
			triggerPopup.dismiss();
			alarmInfoResp.set_io_in_level(true);
			break;

		case R.id.trigger_low:
			triggerLevelText.setText(getResources().getString(
					R.string.alerm_ioin_levellow));
			triggerPopup.dismiss();
			alarmInfoResp.set_io_in_level(false);
			break;
		// "No preset" clears the preset alarm with number 0; each numbered entry enables it with
		// that number.
		case R.id.preset_no:
			alarmInfoResp.set_presetbit_alarm(false, 0);
			presetText.setText(getResources().getString(
					R.string.alerm_preset_no));
			presetPopup.dismiss();
			break;
		case R.id.preset_1:
			System.out.println("alarm_info_resp.is_presetbit_alarm()=" + alarmInfoResp.is_presetbit_alarm());
			alarmInfoResp.set_presetbit_alarm(true, 1);
			presetText.setText("1");
			presetPopup.dismiss();
			break;
		case R.id.preset_2:
			alarmInfoResp.set_presetbit_alarm(true, 2);
			presetText.setText("2");
			presetPopup.dismiss();
			break;
		case R.id.preset_3:

			alarmInfoResp.set_presetbit_alarm(true, 3);
			presetText.setText("3");
			presetPopup.dismiss();
			break;
		case R.id.preset_4:
			alarmInfoResp.set_presetbit_alarm(true, 4);
			presetText.setText("4");
			presetPopup.dismiss();
			break;
		case R.id.preset_5:
			alarmInfoResp.set_presetbit_alarm(true, 5);
			presetText.setText("5");
			presetPopup.dismiss();
			break;
		case R.id.preset_6:
			alarmInfoResp.set_presetbit_alarm(true, 6);
			presetText.setText("6");
			presetPopup.dismiss();
			break;
		case R.id.preset_7:

			alarmInfoResp.set_presetbit_alarm(true, 7);
			presetText.setText("7");
			presetPopup.dismiss();
			break;
		case R.id.preset_8:
			alarmInfoResp.set_presetbit_alarm(true, 8);
			presetText.setText("8");
			presetPopup.dismiss();
			break;
		case R.id.preset_9:
			alarmInfoResp.set_presetbit_alarm(true, 9);
			presetText.setText("9");
			presetPopup.dismiss();
			break;
		case R.id.preset_10:
			alarmInfoResp.set_presetbit_alarm(true, 10);
			presetText.setText("10");
			presetPopup.dismiss();
			break;
		case R.id.preset_11:

			alarmInfoResp.set_presetbit_alarm(true, 11);
			presetText.setText("11");
			presetPopup.dismiss();
			break;
		case R.id.preset_12:
			alarmInfoResp.set_presetbit_alarm(true, 12);
			presetText.setText("12");
			presetPopup.dismiss();
			break;
		case R.id.preset_13:
			alarmInfoResp.set_presetbit_alarm(true, 13);
			presetText.setText("13");
			presetPopup.dismiss();
			break;
		case R.id.preset_14:
			alarmInfoResp.set_presetbit_alarm(true, 14);
			presetText.setText("14");
			presetPopup.dismiss();
			break;
		case R.id.preset_15:
			alarmInfoResp.set_presetbit_alarm(true, 15);
			presetText.setText("15");
			presetPopup.dismiss();
			break;
		case R.id.preset_16:
			alarmInfoResp.set_presetbit_alarm(true, 16);
			presetText.setText("16");
			presetPopup.dismiss();
			break;
		// Only the label changes; saveAlarmSettings parses this text into the speaker time length.
		case R.id.audio_len_5:
			audioLenPopup.dismiss();
			audioLenText.setText("5");
			break;
		case R.id.audio_len_10:
			audioLenPopup.dismiss();
			audioLenText.setText("10");
			break;
		case R.id.audio_len_20:
			audioLenPopup.dismiss();
			audioLenText.setText("20");
			break;
		case R.id.audio_len_30:
			audioLenPopup.dismiss();
			audioLenText.setText("30");
			break;
		default:
			break;
		}
	}
	
	/**
	 * The order matters here. requestWindowFeature must come before setContentView, and loadCamObj
	 * must come before initViews, which reads camObj. The dialog must exist before bindListeners,
	 * and the callback is registered before the info request so the reply can be routed to onMsg.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		loadCamObj();

		setContentView(R.layout.settingalarm);

		// The spinner stays up until applyAlarmInfo cancels it.
		progressDialog = new ProgressDialog(this,
				ProgressDialog.THEME_TRADITIONAL);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.alerm_getparams));
		progressDialog.show();
		alarmBean = new AlarmBean();
		initViews();

		bindListeners();

		// From here on, CallbackService may call onMsg, which dereferences camObj.
		CallbackService.regIMsg(this);

		if (camObj != null)
			camObj.getAlarmInfo();
		ioView.setVisibility(View.VISIBLE);
		getSharedPreferences(prefsName, Context.MODE_APPEND)
		.getBoolean(camDid + "ischecked", true);
		tempGroup = (LinearLayout)findViewById(R.id.templinearLayout);
		humiGroup = (LinearLayout)findViewById(R.id.humilinearLayout);
	}

	/**
	 * Unregisters so CallbackService stops calling into a destroyed activity. Any popup still
	 * showing is dismissed so its window is not leaked.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		
		CallbackService.unregIMsg(this);
		
		if (sensitivityPopup != null && sensitivityPopup.isShowing()) {
			sensitivityPopup.dismiss();
		}
		if (presetPopup != null && presetPopup.isShowing()) {
			presetPopup.dismiss();
		}
		if (ioOutPopup != null && ioOutPopup.isShowing()) {
			ioOutPopup.dismiss();
		}
		if (triggerPopup != null && triggerPopup.isShowing()) {
			triggerPopup.dismiss();
		}
		if (audioLenPopup != null && audioLenPopup.isShowing()) {
			audioLenPopup.dismiss();
		}
	}

	
	/**
	 * Runs for touches that reach onTouchEvent and closes every open popup. Returning false
	 * reports the event as not consumed.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		if (sensitivityPopup != null && sensitivityPopup.isShowing()) {
			sensitivityPopup.dismiss();
		}
		if (presetPopup != null && presetPopup.isShowing()) {
			presetPopup.dismiss();
		}
		if (triggerPopup != null && triggerPopup.isShowing()) {
			triggerPopup.dismiss();
		}
		if (ioOutPopup != null && ioOutPopup.isShowing()) {
			ioOutPopup.dismiss();
		}
		if (audioLenPopup != null && audioLenPopup.isShowing()) {
			audioLenPopup.dismiss();
		}
		return false;
	}

	/**
	 * The remaining gesture callbacks do nothing and report the event as not consumed.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	/**
	 * Handles only messages whose DID matches this screen's camera; messages with a null DID are
	 * ignored. A type-385 reply replaces alarmInfoResp's data before the handler is told. For a
	 * type-387 result, a first byte of 0 posts 1 and any other value posts 0.
	 */
	@Override
	public void onMsg(String did, int msgType, byte[] data, int len,
			int channel) {
		if (did != null) {
			if (camObj.getDid().equals(did)) {
				// alarm info response
				if (msgType == 385) {
					alarmInfoResp.setData(data);
					msgHandler.sendEmptyMessage(msgResultOk);
				}
				// result of setting the alarm info
				if (msgType == 387 && data != null) {
					if (data[0] == 0) {
						msgHandler.sendEmptyMessage(1);

					} else {
						msgHandler.sendEmptyMessage(0);
					}
				}

			}

		}
	}
   @Override
  protected void onPause() 
  {
    // Applies the same slide animation when leaving by any path, not only through Cancel.
    overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
    super.onPause();
  }	
	/**
	 * Closes every open popup when eventView, ioMoveView or scrollView is touched. Returning false
	 * lets the touched view still scroll or handle the event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (sensitivityPopup != null && sensitivityPopup.isShowing()) {
			sensitivityPopup.dismiss();
		}
		if (presetPopup != null && presetPopup.isShowing()) {
			presetPopup.dismiss();
		}
		if (triggerPopup != null && triggerPopup.isShowing()) {
			triggerPopup.dismiss();
		}
		if (ioOutPopup != null && ioOutPopup.isShowing()) {
			ioOutPopup.dismiss();
		}
		if (audioLenPopup != null && audioLenPopup.isShowing()) {
			audioLenPopup.dismiss();
		}
		return false;
		
	}
  /**
   * Touches that no child view consumed are passed to gestureDetector, which calls onDown and
   * closes open popups.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) 
  {
    return gestureDetector.onTouchEvent(event);
  }
}
