/*
 * Plays live video from one channel of a battery camera in a full-screen view, with controls for
 * recording, snapshots, mirroring, audio playback, two-way talk and rotation. onCreate reads the
 * camera and channel from the launching intent, binds the views, attaches the camera to the GL
 * view, registers this activity as its AV listener and starts video, plus audio for device type 3.
 * Camera callbacks arrive in updateMsg and updateFrameInfo and are passed on to handlers or
 * runOnUiThread runnables, which update the views. The top and bottom bars are toggled together by
 * taps and the menu key, and HideBarsTask hides them after five seconds. The back key and
 * onDestroy call releaseCamera, which unregisters the listener and stops recording, talk, video
 * and audio.
 */
package com.example.samplesep2p_appsdk;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.p2p.CAM_PAIR_INFO;
import com.p2p.MSG_BATTERY_CAM_GET_PARAM_RESP;
import com.p2p.MSG_BATTERY_CAM_PAIR_INFO_REPORT;
import com.p2p.MSG_CONNECT_STATUS;

import app.camera.db.CameraDbHelper;
import app.camera.monitor.ChannelMonitor;
import app.camera.monitor.ChannelPoller;
import homeguard.p2pwificam.client.R;
import obvarex.p2pwificam.client.BaseActivity;
import obvarex.p2pwificam.client.IpcamClientActivity;
import obvarex.p2pwificam.client.TimerRefresh;
import obvarex.p2pwificam.client.DialogHelper;
import app.util.permission.request.PermissionHelper;

import java.io.File;
import java.io.FileOutputStream;

public class BatteryTouchedViewActivity extends BaseActivity implements IAVListener, TimerRefresh.TimerTickListener,
		TouchedViewGL.SingleTapListener, TouchedViewGL.DoubleClickListener {
	
	/**
	 * Copied from the camera in readIntent; 3 is the only value the code acts on, enabling the
	 * bars, audio start and the battery parameter calls.
	 */
	private int deviceType  = 0;	
	private Animation bottomShowAnim = null;
	ImageButton reconnectButton = null;
	public boolean talkReady = false;
	private String focusType = "";
	public static PopupWindow menuPopup;		
	private PopupWindow menuPopupWindow = null; 	
	/**
	 * Frame counter for the talk animation in onTick; only its value modulo 5 is used, so it can
	 * grow freely.
	 */
	private int talkFrame = 0;
	
	/**
	 * Pair slot read from the "nfocus" extra. It indexes the camera's battery objects, is passed
	 * to every per-channel request and indexes the pair-info array in updateMsg.
	 */
	int channelIndex = -1;
	private LinearLayout talkLine = null;

	// camera's db to storage pictures info
	CameraDbHelper picDb = null;
	// camera obj use for send info
	CamObj batteryCam = null;
	/**
	 * Started in onCreate and stopped in onDestroy, with the same lifetime as screenWatcher.
	 */
	private ChannelPoller homeKeyWatcher = null;
	private ChannelMonitor screenWatcher = null;

	private TouchedViewGL touchView = null;

	ProgressBar progressBar = null;
	private PopupWindow shotPopup = null;

	private CustomImageButton firstTalkButton = null;

	Bitmap frameBitmap = null;
	private int camIndex;
	// external storage state
	public static String storageState;
	private File storageDir = null;
	public static StatFs sdStat;
	public static long blockSize;
	public static long blockCount;
	public static long availableBlocks;
	public static String totalSizeText;
	public static String freeSizeText;
	public static TextView sdcardSizeText;
	
	/**
	 * Drives onTick through this activity as its tick listener; finishTalk stops it.
	 */
	TimerRefresh talkTimer = new TimerRefresh(this);
	public static TextView recordTimeText;
	public static LinearLayout videoLuLayout;
	private BitmapDrawable topBackground = null;
	private HideBarsTask hideTask = null;
	
	public RelativeLayout topBar = null;
	public LinearLayout bottomBar = null;
	ImageButton horiMirrorButton;
	ImageButton vertMirrorButton;
	ImageButton talkButton;
	private ImageButton audioButton;
	private ImageButton rotateButton;
	public static ImageButton takeVideoButton;
	public boolean audioOn;
	private Animation topHideAnim;
	private Animation topShowAnim;					
	private Animation bottomHideAnim;
	public boolean talking; // talk state flag

	/**
	 * Both flags start false, so the first toggle in onCreate shows the bars. toggleTopBar and
	 * toggleBottomBar flip them, and HideBarsTask and the menu key read them.
	 */
	public boolean topBarShown;
	public boolean bottomBarShown;
	/**
	 * Mirror state, kept in step with the button highlight. Vertical counts as 1 and horizontal as
	 * 2 in the flip value sent to and received from the camera.
	 */
	public boolean vertMirror = false;
	public boolean horiMirror = false;	
	public boolean backPressed = false;
	public CamObj cam = null;
	/**
	 * Set to 4 in onCreate and passed to startVideo as the stream mode.
	 */
	public static int streamMode;
	public static boolean audioPlaying; // audio play state flag
	public TextView titleText = null;
	String did;
	int videoCodecId;
	int audioCodecId;
	
	/**
	 * Receives connection-status codes 0, 1 and 2, the reconnect request 3 and the pair-info
	 * report 481, all posted from the callbacks below or from onClick.
	 */
	private Handler mainHandler = new CameraStatusHandler(this);
	/**
	 * Receives 0 when the talk request succeeded and 1 when the camera reported that another
	 * client is talking.
	 */
	private Handler talkHandler = new TalkResultHandler(this);
	/**
	 * Receives 4 with the frame width in arg1 and the height in arg2 from updateFrameInfo.
	 */
	private Handler frameHandler = new ViewHideHandler(this);

	// hides both bars after five seconds if they are still shown
	class HideBarsTask extends AsyncTask<Object, Object, Object> {
		@Override
		protected Object doInBackground(Object... params) {
			try {
				Thread.sleep(5 * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			// Hides only when both bars are still shown; if the user already hid them, toggling
			// again would show them.
			if (topBarShown && bottomBarShown) {
				toggleTopBar();
				toggleBottomBar();
			}
			super.onPostExecute(result);
		}
		
		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
		}
	}

	/**
	 * Each popup is dismissed and cleared only while the activity is not finishing and only if it
	 * is showing. A popup that exists but is not showing is kept. menuPopup is static, so clearing
	 * it affects every instance.
	 */
	private void dismissPopups() {
		if (!isFinishing()) {
			if (menuPopupWindow != null && menuPopupWindow.isShowing()) {
				menuPopupWindow.dismiss();
				menuPopupWindow = null;
			}
		}
		if (!isFinishing()) {
			if (menuPopup != null && menuPopup.isShowing()) {
				menuPopup.dismiss();
				menuPopup = null;
			}
		}
		if (!isFinishing()) {
			if (shotPopup != null && shotPopup.isShowing()) {
				shotPopup.dismiss();
				shotPopup = null;
			}
		}

	}

	public static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * Confirms leaving playback. The context argument is not used; the dialog is always built on
	 * this activity, and FinishAnimListener handles the confirm button.
	 */
	public void showExitDialog(Context context) {
		DialogHelper.showDialog(
				BatteryTouchedViewActivity.this,
				getResources().getString(R.string.exit), getResources()
						.getString(R.string.exit_play_show),
						getResources().getString(R.string.str_cancel),
						getResources().getString(R.string.str_ok),new FinishAnimListener(this));
	}

	private boolean isSdMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * A single tap on the video toggles both bars, the same as refreshBars.
	 */
	@Override
	public void onSingleTap() {
		refreshBars();
	}

	@Override
	public void onDoubleClick(TouchedViewGL view) {
	}

	/**
	 * Must run before bindViews and the camera calls in onCreate, because those use batteryCam and
	 * channelIndex directly. camIndex defaults to -1, which leaves cam null, and channelIndex
	 * defaults to 0.
	 */
	private void readIntent() {
		Intent intent = this.getIntent();
		focusType = intent.getStringExtra("turn_nfoucs_type");
		channelIndex = intent.getIntExtra("nfocus", 0);
		camIndex = intent.getIntExtra("camobj_index", -1);
		if (camIndex >= 0 && IpcamClientActivity.cameraList.size() > 0) {
			cam = IpcamClientActivity.cameraList
					.get(camIndex);
		}
		if (cam != null) {
			videoCodecId = cam.getm_nCurVideoCodecID();
			audioCodecId = cam.getm_nCurAudioCodecID();
			did = cam.getDid();
			deviceType = cam.m_nDeviceType;
			// Only device type 3 has per-channel battery camera objects. nfocus is already the
			// pair slot: the row's listener in BatteryCameraPlayActivity passes getArrPairIndex()[row].
			if (deviceType == 3) {
				// channelIndex must be a valid index into m_batteryCameraObj. Any other device
				// type leaves batteryCam null.
				batteryCam = cam.m_batteryCameraObj[channelIndex];
			}
			System.out.println("zhangyan m_nchannel=" + channelIndex
					+ ",strDID=" + did + ",n_videoCodeID=" + videoCodecId);
		}
	}

	private void startSnapshotThread() {
		new ConnectThread(this).start();
	}
	
	/**
	 * Hiding also closes any open popups so they are not left floating without their bar. Both
	 * branches flip bottomBarShown before animating, so the flag always matches the intended
	 * state.
	 */
	private void toggleBottomBar() {
		if (bottomBarShown) {
			// hide
			bottomBarShown = false;
			bottomBar.startAnimation(bottomHideAnim);
			bottomBar.setVisibility(View.GONE);
			dismissPopups();
		} else {
			// show
			bottomBarShown = true;
			bottomBar.startAnimation(bottomShowAnim);
			bottomBar.setVisibility(View.VISIBLE);
		}
	}

	private void toggleTopBar() {
		if (topBarShown) {
			// hide
			topBarShown = false;
			topBar.setVisibility(View.GONE);
			topBar.startAnimation(topHideAnim);
			dismissPopups();
		} else {
			// show
			topBarShown = true;
			topBar.setVisibility(View.VISIBLE);
			topBar.startAnimation(topShowAnim);
		}
	}

	/**
	 * Reads external storage size when it is mounted. For example, a block size of 4096 and 1000
	 * blocks give 4,096,000 bytes, which formatSize turns into a readable string. If StatFs throws
	 * IllegalArgumentException, the state is set to MEDIA_REMOVED so later code treats the card as
	 * absent.
	 */
	public void initStorage() {
		picDb = CameraDbHelper.getInstance(this);
		storageState = Environment.getExternalStorageState();
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			try {
				storageDir = Environment.getExternalStorageDirectory();
				sdStat = new StatFs(storageDir.getPath());
				blockSize = sdStat.getBlockSize();
				blockCount = sdStat.getBlockCount();
				availableBlocks = sdStat.getAvailableBlocks();
				totalSizeText = formatSize(blockSize * blockCount);
				freeSizeText = formatSize(blockSize * availableBlocks);
			} catch (IllegalArgumentException e) {
				storageState = Environment.MEDIA_REMOVED;
			}
		}
	}
	
    /**
     * Handles every control button by view id. Recording and snapshots need WRITE_EXTERNAL_STORAGE
     * (request code 102), and both audio playback and talk need RECORD_AUDIO (request code 103).
     * When a permission is missing, it is requested and the tap does nothing else.
     */
    public void onClick(View view) {
        switch (view.getId()) {
        	case R.id.bs_ptz_takevideo:
        		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
        			PermissionHelper.requestPermissions(this, 102, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        		} else {
        			dismissPopups();
        			if (isSdMounted()) {
            			batteryCam.bs_startStopRecord(channelIndex);
            		} else {
            			showToast(R.string.check_sd_card);
            		}
        		}
        		break;
        	case R.id.bs_ptz_vert_mirror:
        		// The value sent is the flip state after this tap: vertical adds 1 and horizontal
        		// adds 2. For example, with horiMirror true and vertMirror false, turning vertical
        		// on sends 3, and turning it off again sends 2.
        		int value = 0;
        		if (vertMirror) {
        			vertMirrorButton.setBackgroundColor(16777215);
        			if (horiMirror) {
        				value = 2;
                    } else {
                        value = 0;
                    }
        		} else {
        			vertMirrorButton.setBackgroundColor(-16759638);
        			if (horiMirror) {
        			    value = 3;
                    } else {
                        value = 1;
                    }
        		}
    			// The parameter is sent only for device type 3, but the local flag and the
    			// highlight change either way.
    			if (batteryCam != null && batteryCam.getM_nDeviceType() == 3)
    				batteryCam.setBatteryParam(channelIndex, 0, value, 0, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, 1);
        		vertMirror = !vertMirror;
        		break;
        	case R.id.bs_ptz_hori_mirror:
        		// Same encoding as the vertical case. For example, with vertMirror true, turning
        		// horizontal on sends 3 and turning it off sends 1.
        		value = 0;
        		if (horiMirror) {
                    horiMirrorButton.setBackgroundColor(16777215);
                    if (vertMirror) {
                        value = 1;
                    } else {
                        value = 0;
                    }
        		} else {
        			horiMirrorButton.setBackgroundColor(-16759638);
        			if (vertMirror) {
        				value = 3;
                    } else {
                        value = 2;
                    }
        		}
    			if (batteryCam != null && batteryCam.getM_nDeviceType() == 3)
    				batteryCam.setBatteryParam(channelIndex, 0, value, 0, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, 1);
            	horiMirror = !horiMirror;
            	break;
        	case R.id.bs_btn_rotating1:
        		dismissPopups();
        		// Flips to the other orientation. The icon shows the state being switched to, and
        		// an undefined orientation leaves everything unchanged.
        		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        			rotateButton.setImageResource(R.drawable.rotating2);
        		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        			rotateButton.setImageResource(R.drawable.rotating1);
        		}
        		break;
        	case R.id.bs_reconnect_video:
        		// Reconnection is left to mainHandler, which receives what 3.
        		Message msg = mainHandler.obtainMessage();
        		msg.what = 3;
        		mainHandler.sendMessage(msg);
        		break;
        	case R.id.bs_ptz_takepic:
        		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
        			PermissionHelper.requestPermissions(this, 102, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        		} else {
        			dismissPopups();
        			if (isSdMounted()) {
            			// A negative result counts as failure; zero or more shows the success
            			// toast.
            			int result = batteryCam.getSnapshot(channelIndex, false);
            			if (result >= 0) {
            				showToast(R.string.ptz_takepic_ok);
            			} else {
            				showToast(R.string.ptz_takepic_fail);
            			}
            		} else {
            			showToast(R.string.check_sd_card);
            		}
        		}
        		break;
        	case R.id.bs_ptz_ctrlaudio:
		        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
	    			PermissionHelper.requestPermissions(this, 103, new String[]{Manifest.permission.RECORD_AUDIO});
		        } else {
	        		// audioOn tracks whether playback was started, so finishTalk knows whether to
	        		// resume it after talking.
	        		if (audioOn) {
        				audioOn = false;
        				if (batteryCam != null)
	        				batteryCam.audioPlayStop();
	        			audioButton.setImageResource(R.drawable.ptz_audio_off);
	        			audioButton.setBackgroundResource(R.drawable.ptz_takepic_selector);
	        		} else {
	        			audioOn = true;
	        			if (batteryCam != null)
	        				batteryCam.audioPlayStart();
	        			audioButton.setImageResource(R.drawable.ptz_audio_on);
	        			audioButton.setBackgroundResource(R.drawable.ptz_takepic_selector);
	        		}
        		}
        		break;
        	case R.id.bs_ptz_ctrltalk:
        		if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
        			PermissionHelper.requestPermissions(this, 103, new String[]{Manifest.permission.RECORD_AUDIO});
        		} else {
	        		System.out.println("ThreadSpeak m_bTalkRespOk isTalk="+talking);
	        		// talking flips before the call, so startTalk and stopTalk run with the flag
	        		// already set to the new state.
	        		if (talking) {
	        			talking = false;
	            		stopTalk();
	        		} else {
	        			talking = true;
	        			startTalk();
	        		}
        		}
        		break;        	
        	case R.id.bs_login_top_back:
        		dismissPopups();
        		backPressed = true;
        		// While recording, the user is only warned and stays on the screen. Otherwise a
        		// snapshot is requested with the true flag, and the exit dialog is shown.
        		if (batteryCam.m_isRecording) {
    				showToast(R.string.ptz_takevideo_show);
        		} else {
        			batteryCam.getSnapshot(channelIndex, true);
					showExitDialog(this);
        		}
        		break;
        	default:
        		break;
        }
    }
    
	/**
	 * talkReady stays false until updateMsg receives a 277 reply whose first byte is 0. The
	 * press-to-talk button gets its touch and long-click listeners here, so it has no talk
	 * behaviour before the first startTalk.
	 */
	public void startTalk() {
		talkLine.setVisibility(View.VISIBLE);
		firstTalkButton.setBackgroundResource(R.drawable.water1);
		talkButton.setImageResource(R.drawable.ptz_microphone_on);
		talkButton.setBackgroundResource(R.drawable.ptz_takepic_selector);
		talkReady = false;
		batteryCam.reqStartTalk(channelIndex);
		firstTalkButton.setOnTouchListener(new ActivityTouchListener(this));
		firstTalkButton.setOnLongClickListener(new TalkLongClickListener2(this));
	}

	/**
	 * Ends any talk data before asking the camera to stop talking on this channel.
	 */
	public void stopTalk() {
		talkLine.setVisibility(View.GONE);
		talkButton.setImageResource(R.drawable.ptz_microphone_off);
		talkButton.setBackgroundResource(R.drawable.ptz_takepic_selector);
		batteryCam.endTalkData();
		batteryCam.reqStopTalk(channelIndex);
	}

	/**
	 * Restores the idle background, stops the animation timer and ends talk data. Playback is
	 * restarted only if the user had audio on.
	 */
	public void finishTalk() {
		firstTalkButton.setBackgroundResource(R.drawable.water1);
		talkTimer.stopTimer();
		batteryCam.endTalkData();
		if (audioOn) {
			audioPlaying = true;//audio play state true,when out of talk status
			batteryCam.audioPlayStart();
		} 
	 }

	public void refreshBars() {
		if (deviceType == 3) {
			toggleTopBar();
			toggleBottomBar();
		}
	}

	/**
	 * Unregisters the AV listener and detaches the view first so no more frames or messages arrive
	 * while the streams shut down. It then stops recording, talk, video and audio in that order
	 * and returns to portrait.
	 */
	protected void releaseCamera() {
		batteryCam.unregAVListener(this);
		touchView.detachCamera();
		talking = false;
		audioOn = false;
		if (batteryCam != null) {
			batteryCam.stopRecord();
			batteryCam.reqStopTalk(channelIndex);
			batteryCam.endTalkData();
			batteryCam.stopVideo(channelIndex);
			batteryCam.audioPlayStop();
			batteryCam.reqStopAudio(channelIndex);
			batteryCam.endAudioThread();
		}
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * requestWindowFeature must come before setContentView. bindViews must come before the
	 * background, listener and attachCamera calls that use the views. The camera is attached to
	 * the view before video starts.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initialize variables mainly
		readIntent();

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.basestationplay);
        bindViews();
		isLandscape(this);
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.top_bg);
		topBackground = new BitmapDrawable(bitmap);
		topBackground.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT);
		topBackground.setDither(true);
		topBar.setBackground(topBackground);
		bottomBar.setBackground(topBackground);
		touchView.attachCamera(batteryCam);
		batteryCam.regAVListener(this);
		streamMode = 4;
		int nret = batteryCam.startVideo(videoCodecId, streamMode, channelIndex);
		System.out.println("zhangyan nret=" + nret);
		if (batteryCam.getM_nDeviceType() == 3)
			batteryCam.getBatteryParam((byte) channelIndex);
		// The bars start hidden, so these toggles show them. The HideBarsTask started below hides
		// them again after five seconds.
		if (deviceType == 3) {
			toggleTopBar();
			toggleBottomBar();
			batteryCam.reqStartAudio(audioCodecId, channelIndex);
			batteryCam.beginAudioThread();
		}
		new HideBarsTask().execute();
		touchView.setiTouchView(this);
		touchView.setiTouchViewGLDoubleClick(this);
		initStorage();
		homeKeyWatcher = new ChannelPoller(this);
		homeKeyWatcher.setListener(new HomePressStopListener(this));
		homeKeyWatcher.start();
		screenWatcher = new ChannelMonitor(this);
		screenWatcher.startObserving(new HomePressFinishListener(this));
		// Simulates a tap on the rotate button, so its click handler runs once at startup as it
		// would for a user tap.
		rotateButton.performClick();
	}

	@Override
	protected void onDestroy() {
		// The watchers are stopped and cleared before the camera is released, so their listeners
		// cannot act during teardown.
		if (homeKeyWatcher != null) {
			homeKeyWatcher.stop();
			homeKeyWatcher = null;
		}
		if (screenWatcher != null) {
			screenWatcher.stopObserving();
			screenWatcher = null;
		}
		releaseCamera();
		System.gc();
		super.onDestroy();
	}

	/**
	 * Back is consumed here and never reaches the default handling. The camera is released before
	 * the recording check, and the exit dialog is shown only when not recording. The menu key
	 * toggles the bars and then falls through to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backPressed = true;
			batteryCam.getSnapshot(channelIndex, true);
			talking = false;
			audioOn = false;
			releaseCamera();
			if (batteryCam.m_isRecording) {
				showToast(R.string.ptz_takevideo_show);
			} else {
				startSnapshotThread();
				showExitDialog(this);
			}
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (deviceType == 3) {
				toggleTopBar();
				toggleBottomBar();
			}
			// A fresh HideBarsTask is started each time both bars become visible. When both are
			// hidden, the pending task is cancelled so it cannot act later.
			if (topBarShown && bottomBarShown) {
				hideTask = new HideBarsTask();
				hideTask.execute();
			}
			if (!topBarShown && !bottomBarShown) {
				if (hideTask != null)
					hideTask.cancel(true);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * For both request codes, the settings dialog appears only if the permission is still denied
	 * and the system will not show a rationale, as after the user chose not to be asked again.
	 * Otherwise nothing extra is shown.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 102) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        		AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.must_open_permission));
                builder.setPositiveButton(getResources().getText(R.string.str_ok),
                		new StorageSettingsClickListener(this));
                builder.setNegativeButton(getResources().getText(R.string.str_cancel),
                		new EmptyDialogClickListener(this));
                builder.show();
            }
        	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (requestCode == 103) {// 麦克风权限管理
		    if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) !=
		            PackageManager.PERMISSION_GRANTED &&
		            !ActivityCompat.shouldShowRequestPermissionRationale(this,
		                    Manifest.permission.RECORD_AUDIO)) {
	    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	            builder.setMessage(getResources().getString(R.string.must_open_permission));
	            builder.setPositiveButton(getResources().getText(R.string.str_ok),
	            		new AudioSettingsClickListener(this));
	            builder.setNegativeButton(getResources().getText(R.string.str_cancel),
	            		new EmptyDialogClickListener(this));
	            builder.show();
		    }
	    	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

	/**
	 * Runs with codes from the camera. View changes go through runOnUiThread or the handlers
	 * instead of touching views here. Unknown codes and unknown status or flip values are ignored.
	 */
	@Override
	public void updateMsg(Object obj, int message, byte[] bs, int len, int channel) {
		if (message == 483) {
			MSG_BATTERY_CAM_GET_PARAM_RESP msg = new MSG_BATTERY_CAM_GET_PARAM_RESP(
					bs);
			msg.getByt_Cam_Video_nFlip();
			msg.getByt_nChannelCam();
			int index = msg.getByt_Cam_Video_nFlip();
			// The flip value uses the same encoding that onClick sends, so the flags and tile
			// highlights match what the camera reports.
			switch (index) {
			case 0:
				vertMirror = false;
				horiMirror = false;
				runOnUiThread(new ResetTileColorsRunnable(this));
				break;
			case 1:
				vertMirror = true;
				horiMirror = false;
				runOnUiThread(new HighlightSecondTileRunnable(this));
				break;
			case 2:
				vertMirror = false;
				horiMirror = true;
				runOnUiThread(new HighlightFirstTileRunnable(this));
				break;
			case 3:
				vertMirror = true;
				horiMirror = true;
				runOnUiThread(new HighlightBothTilesRunnable(this));
				break;
			}
		}
		if (message == 256) {
			MSG_CONNECT_STATUS msg = new MSG_CONNECT_STATUS(bs);
			// Status 11 is forwarded as what 2 only when a battery camera exists. Status 4 goes as
			// what 0 and 7 as what 1, whatever the camera state.
			if (msg.getConnectStatus() == 11) {
				if (batteryCam != null) {
					Message msg1 = mainHandler.obtainMessage();
					msg1.what = 2;
					mainHandler.sendMessage(msg1);
				}
			} else if (msg.getConnectStatus() == 4) {

				Message msg1 = mainHandler.obtainMessage();
				msg1.what = 0;
				mainHandler.sendMessage(msg1);

			}else if (msg.getConnectStatus() == 7) {
				
				Message msg1 = mainHandler.obtainMessage();
				msg1.what = 1;
				mainHandler.sendMessage(msg1);

			}
		}

		if (message == 277) {
			// A null payload is only logged. First byte 0 marks talk as ready, 1 means another
			// client is talking, and other values do nothing.
			if (bs == null) {
				System.out
						.println("TouchedViewActivity::onMsg] Talk failed");
			} else if (bs[0] == 0) {
				// talk ok
				talkReady = true;
				System.out
						.println("TouchedViewActivity::onMsg] ThreadSpeak talk success...");
				Message msg = talkHandler.obtainMessage();
				msg.what = 0;
				talkHandler.sendMessage(msg);
			} else if (bs[0] == 1) {
				// talk fail, other is talking
				System.out
						.println("TouchedViewActivity::onMsg] Other is talking...");
				Message msg = talkHandler.obtainMessage();
				msg.what = 1;
				talkHandler.sendMessage(msg);
			}
		}
		if (message == 481) {
			CAM_PAIR_INFO[] cam_pair_infos = new MSG_BATTERY_CAM_PAIR_INFO_REPORT(
					bs).getStCameraPairInfo();
			// channelIndex must be inside the reported pair array for this log line. The whole
			// array goes to mainHandler as obj, with what set to the code 481.
			System.out.println("batteryTouchedView cam_pair_infos m_nchannel="
					+ channelIndex + ",status="
					+ cam_pair_infos[channelIndex].getCamOnline());
			Message msg = new Message();
			msg.what = message;
			msg.obj = cam_pair_infos;
			mainHandler.sendMessage(msg);
		}
	}

	@Override
	public void updateFrameInfo(Object obj, int w, int h) {
		System.out.println("updateMsg updateFrameInfo width=" + w + ",height="
				+ h);
		Message msg = new Message();
		msg.what = 4;
		msg.arg1 = w;
		msg.arg2 = h;
		frameHandler.sendMessage(msg);
	}

	@Override
	public void updateFrameTimestamp(Object obj, long videots, long audiots,
			int fps) {
	}

	/**
	 * Keeps only the latest bitmap reference; earlier frames are dropped.
	 */
	@Override
	public void updateBmpFrame(Object obj, byte[] rgbframe, Bitmap bmp) {
		frameBitmap = bmp;
	}

	/**
	 * Writes bmp as JPEG at quality 80 to IPcamer/picid/<filename>.jpg on external storage. For
	 * example, "cam1" becomes IPcamer/picid/cam1.jpg. A database row is added only when no
	 * snapshot with that name exists yet, so saving the same name twice overwrites the file
	 * without adding a second row. Any exception is printed and swallowed.
	 */
	final void saveSnapshot(String filename, Bitmap bmp) {
		File storDir = new File(Environment.getExternalStorageDirectory(),
				"IPcamer/picid");
		if (!storDir.exists()) {
			storDir.mkdirs();
		}
		try {
			File file = new File(storDir, filename + ".jpg");
			FileOutputStream out = new FileOutputStream(file);
			if (bmp.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
				out.flush();
				Cursor cursor = picDb.findSnapshots(filename);
				if (cursor.getCount() <= 0) {
					String path = file.getAbsolutePath();
					picDb.insertPicture(filename, path);
				}
				if (cursor != null) {
					cursor.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cycles the press-to-talk background through five images, one per tick. For example,
	 * talkFrame 7 gives 7 % 5 = 2, which selects water4.
	 */
	@Override
	public void onTick() {
		if (talkFrame % 5 == 0) {
			firstTalkButton.setBackgroundResource(R.drawable.water2);
		}
		if (talkFrame % 5 == 1) {
			firstTalkButton.setBackgroundResource(R.drawable.water3);
		}
		if (talkFrame % 5 == 2) {
			firstTalkButton.setBackgroundResource(R.drawable.water4);
		}
		if (talkFrame % 5 == 3) {
			firstTalkButton.setBackgroundResource(R.drawable.water5);
		}
		if (talkFrame % 5 == 4) {
			firstTalkButton.setBackgroundResource(R.drawable.water6);
		}
		talkFrame++;
	}

	public String formatSize(long size) {

		return Formatter.formatFileSize(this, size);

	}

	/**
	 * Looks up the views and animations and sets up the press-to-talk button. It needs batteryCam
	 * already set, because the title comes from its alias name. With no alias, the title is the
	 * 1-based channel number followed by the channel string, so channelIndex 0 shows "1" and that
	 * text.
	 */
	public void bindViews() {
		topBar = (RelativeLayout) findViewById(R.id.batterycamera_relalayout_view_bar_top);
		bottomBar = (LinearLayout) findViewById(R.id.batterycamera_linearlayout_view_bar_bottom);
		touchView = (TouchedViewGL) findViewById(R.id.bs_VideoView_GL);
		sdcardSizeText = (TextView) findViewById(R.id.sdcard_size);
		recordTimeText = (TextView) findViewById(R.id.textTimevideoing);
		videoLuLayout = (LinearLayout) findViewById(R.id.video_lu_linear);
		horiMirrorButton = (ImageButton) findViewById(R.id.bs_ptz_hori_mirror);
		vertMirrorButton = (ImageButton) findViewById(R.id.bs_ptz_vert_mirror);
		audioButton = (ImageButton) findViewById(R.id.bs_ptz_ctrlaudio);
		talkButton = (ImageButton) findViewById(R.id.bs_ptz_ctrltalk);
		takeVideoButton = (ImageButton) findViewById(R.id.bs_ptz_takevideo);
		rotateButton = (ImageButton) findViewById(R.id.bs_btn_rotating1);
		topHideAnim = AnimationUtils.loadAnimation(this,
				R.anim.ptz_top_anim_dismiss);
		topShowAnim = AnimationUtils.loadAnimation(this,
				R.anim.ptz_top_anim_show);
		
		bottomShowAnim = AnimationUtils.loadAnimation(this,
				R.anim.ptz_otherset_anim_show);
		bottomHideAnim = AnimationUtils.loadAnimation(this,
				R.anim.ptz_otherset_anim_dismiss);
		picDb = CameraDbHelper.getInstance(this);
		progressBar = (ProgressBar) findViewById(R.id.bs_oneprogress);
		reconnectButton = (ImageButton) findViewById(R.id.bs_reconnect_video);
		reconnectButton.setBackgroundColor(Color.TRANSPARENT);
		firstTalkButton = (CustomImageButton) findViewById(R.id.bs_firstTalk);
		firstTalkButton.setText(getResources().getText(R.string.press_talk).toString());
		firstTalkButton.setColor(Color.WHITE);
		firstTalkButton.setTextSize(28.0F);
		firstTalkButton.setBackgroundColor(Color.TRANSPARENT);
		talkLine = (LinearLayout) findViewById(R.id.bs_firstTalkLine);
		titleText = (TextView)findViewById(R.id.bs_camera_title);
		String name = batteryCam.getBatteryAliasName();
		if (null != name && !name.equals(""))
			titleText.setText(batteryCam.getBatteryAliasName());
		else
			titleText.setText((channelIndex+1) + getResources().getString(R.string.channel));
	}
}
