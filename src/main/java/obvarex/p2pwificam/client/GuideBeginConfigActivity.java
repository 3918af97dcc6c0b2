/*
 * Sends the Wi-Fi name and password to a camera over the phone's audio output using the SEAT
 * library, and lets the camera be added to the app when it reports back. onCreate reads the
 * launching intent, builds the animated screen, lowers the music volume one step, sets up a SEAT
 * handle and starts SmartlinkThread. When sending ends, that thread posts message 10 to
 * workerHandler. Config results and LAN search hits both reach toastHandler as message 1.
 * onDestroy stops the thread and the search and frees the SEAT handle in reverse order of setup.
 */
package obvarex.p2pwificam.client;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.samplesep2p_appsdk.CallbackService;
import com.example.samplesep2p_appsdk.CamObj;
import com.example.samplesep2p_appsdk.IAVListener;
import com.gifview.GifView;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.p2p.SEARCH_RESP;
import com.smarteye.SEAT_API;
import app.camera.db.CameraDbHelper;
import homeguard.p2pwificam.client.R;

import java.io.FileWriter;
import java.io.IOException;

public class GuideBeginConfigActivity extends BaseActivity implements IAVListener, CallbackService.LANSearchInterface, SEAT_API.IConfigSuccess{

	DonutProgress donutProgress;
	public Button backButton = null;
	
	public Handler uiHandler = null;
	
	/**
	 * At most one sender thread exists at a time; null means none, which startSmartlink checks
	 * before creating one and stopSmartlink restores after joining.
	 */
	private SmartlinkThread smartlinkThread = null;
	SEAT_API seatApi = null;
	/**
	 * SEAT_Create receives this one-element array, and index 0 is then passed as the handle to
	 * every later SEAT call until SEAT_Destroy.
	 */
	private int[] seatHandle = new int[1];
	private AudioManager audioManager = null;

	private int maxVolume;
	/**
	 * Volume read in onCreate after it is lowered one step; both startSmartlink and stopSmartlink
	 * set the music stream back to this level.
	 */
	private int currentVolume;

	private int wifiMode = 0;
	public String wifiSsid = "";
	public String wifiPassword = "";
	public String cameraName;
	public String cameraId;
	public String cameraUser;
	public String cameraPassword;
	public String audioHz;
	public String wifiConfigFlag;
	public String devType;
	public GifView gifView = null;
	/**
	 * 0xffff marks the option as unset; addCameraAndOpen replaces it with 1 before putting it in
	 * the intent.
	 */
	private int cameraOption = 0xffff;
	private int cameraType = 0x01;

	public CameraDbHelper cameraStore = null;
	public String cameraTypeText = "";
	
	public CamObj camObj = null;
	
	public int cameraFlag;
	
	public static String logFileName = "";
    public static String logText = "";
	
	public TextView leftSecondText = null;
	public TextView configMsgText = null;
	public AnimationDrawable animationDrawable = null;
	
	public int maxRetries = 6;
	public int sendTimeoutSec = 90;
	/**
	 * Only when true does the back key finish the activity; otherwise onKeyDown consumes it.
	 */
	public boolean exitOnBack = false;
	
	int tickCounter = 0;
	
	/**
	 * Delay in milliseconds after which startSearch fires searchTimeoutRunnable, unless stopSearch
	 * removes it first.
	 */
	public static int searchTimeoutMs = 5000; 
	
	public MyWaveView primaryWaveView = null;
	public MyWaveView secondaryWaveView = null;
	public MyWaveView2 tertiaryWaveView = null;
	public AnimatorSet progressAnimator = null;
	
	ConfigFailDialog configFailDialog = null;
	public FrameLayout rootFrameLayout = null;
	/**
	 * Receives message 10 from SmartlinkThread once every sending round has run without
	 * interruption.
	 */
	public Handler workerHandler = new GuideBeginConfigHandler(this);
	
	Runnable initRunnable = new InitRunnable(this);
	
	Runnable searchTimeoutRunnable = new SearchTimeoutRunnable(this);
	
	Handler searchTimeoutHandler = new SearchTimeoutHandler(this);
	
	private class LanSearchTask implements Runnable {

		@Override
		public void run() {
			CamObj.startSearchInLAN();
			
		}
	}

	/**
	 * The camera goes into the shared list adapter first, and only a non-null result is saved to
	 * the database and connected. MainActivity is started in both cases.
	 */
	final void addCameraAndOpen() {

		Intent intent = new Intent(GuideBeginConfigActivity.this, MainActivity.class);
		intent.setAction("object.ipcam.client.camerainforeceiver");
		if (cameraOption == 0xffff) {
			cameraOption = 1;
		}
		intent.putExtra("camera_option", cameraOption);
		intent.putExtra("camera_name", cameraName);
		intent.putExtra("cameraid", cameraId);
		intent.putExtra("camera_user", cameraUser);
		intent.putExtra("camera_pwd", cameraPassword);
		intent.putExtra("camera_type", cameraType);

		// A null return leads to the double_did_show message, and nothing is stored, connected or
		// logged.
		camObj = IpcamClientActivity.cameraListAdapter.addCamera(-1L, cameraName, cameraId, cameraUser, cameraPassword, 0, 1, "0", 255);
		if (camObj != null) {
			showToast(R.string.add_success);
			// Registering here is what routes snapshot and status messages for the new camera into
			// updateMsg.
			camObj.regAVListener(this);

			// The row id returned by the insert is kept on the camera object so later changes can
			// refer to the same row.
			long nDBId = addCameraToDb(cameraName, cameraId, cameraUser, cameraPassword, 0, 1, "0", 255);				
			logText += "\n[AddCamera] nDBId:" + nDBId;
			camObj.setDBId(nDBId);
			camObj.connectDev();
			IpcamClientActivity.cameraListAdapter.notifyDataSetChanged();
			
			BaseAdapter alarm = AlarmActivity.cameraAdapter;
	        if (alarm != null) {
	        	alarm.notifyDataSetChanged();
	        }
	        logText += "\n[AddCamera] notifyDataSetChanged after";
			appendLog(logFileName, logText);
		} else {
			showToast(R.string.double_did_show);
		}

		startActivity(intent);

		// The key is the camera id followed by "adminName", so id "X" stores its user under
		// "XadminName".
		SharedPreferences shareAdmin = getSharedPreferences("share_admin",Context.MODE_APPEND);
		SharedPreferences.Editor edit = shareAdmin.edit();
		edit.putString(cameraId + "adminName", cameraUser);
		edit.commit();
	}

	/**
	 * The search runs on its own thread so the UI thread is not held up, while the timeout is
	 * posted to searchTimeoutHandler on the caller's thread.
	 */
	final void startSearch() {
		Thread t = new Thread(new LanSearchTask());
        t.start();
        searchTimeoutHandler.postDelayed(searchTimeoutRunnable, searchTimeoutMs);
	}

	/**
	 * Every field is copied as delivered. A missing string extra leaves null, and a missing
	 * wifi_mode defaults to 0.
	 */
	public void readIntentExtras() {
		Intent intent = getIntent();
		wifiSsid = intent.getStringExtra("wifi_ssid");
		wifiPassword = intent.getStringExtra("wifi_pwd");
		cameraName = intent.getStringExtra("camera_name");
		cameraUser = intent.getStringExtra("camera_user");
		cameraPassword = intent.getStringExtra("camera_pwd");
		cameraTypeText = intent.getStringExtra("camera_type");
		wifiMode = intent.getIntExtra("wifi_mode", 0);
		audioHz = intent.getStringExtra("obtain_audiohz");
		wifiConfigFlag = intent.getStringExtra("obtain_wificonfig");
		devType = intent.getStringExtra("obtain_devtype");
		cameraId = intent.getStringExtra("cameraid");
	}


	/**
	 * Must run after setContentView, since every view is looked up by id here. Registering this
	 * object as the LAN search listener is undone in onDestroy.
	 */
	public void initViews() {
		cameraStore = CameraDbHelper.getInstance(this);
		CallbackService.setLANSearchInterface(this);
		
		rootFrameLayout = (FrameLayout)findViewById(R.id.guide_begin_framelayout);
		
		donutProgress = (DonutProgress)findViewById(R.id.donut_progress);
		
		progressAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(GuideBeginConfigActivity.this,R.animator.progress_anim);
		progressAnimator.setInterpolator(new DecelerateInterpolator());
		progressAnimator.setTarget(donutProgress);
		progressAnimator.start();
		
		primaryWaveView = (MyWaveView) findViewById(R.id.wave);
		primaryWaveView.setWaveHeight(170);
		primaryWaveView.setWaveSpeed(5);
		
		secondaryWaveView = (MyWaveView) findViewById(R.id.wave2);
		secondaryWaveView.setWaveHeight(80);
		secondaryWaveView.setWaveSpeed(10);
		
		tertiaryWaveView = (MyWaveView2) findViewById(R.id.wave1);
		
		tertiaryWaveView.startAnimation();
		
		backButton = (Button) findViewById(homeguard.p2pwificam.client.R.id.begin_config_back);
		// The back button starts disabled and nothing in this method enables it.
		backButton.setEnabled(false);
		backButton.setOnClickListener(new GuideBackClickListener(this));

		gifView = (GifView)findViewById(R.id.gifview);
		gifView.setMovieResource(R.raw.wifi_config);
		
		leftSecondText = (TextView)findViewById(R.id.left_second);
		configMsgText = (TextView)findViewById(R.id.begin_config_msg);
		
		// Posting, rather than calling directly, makes initRunnable run on this looper only after
		// the current message, such as onCreate, has finished.
		uiHandler = new Handler();
		uiHandler.post(initRunnable);
	}
	/**
	 * Appends to a file at the root of external storage. An IOException is printed and swallowed,
	 * so callers never see it.
	 */
	public static void writeFile( String fileName, String write_str ) throws Exception{  
	    try {
	    	FileWriter fw = new FileWriter(Environment.getExternalStorageDirectory()+"/"+fileName,true); //append  
	    	fw.write(write_str);  
	    	fw.close();  
	    } catch (IOException e) {  
	        e.printStackTrace();  
	    }  
	}

	void startSmartlink() {
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
		if (smartlinkThread == null) {
			smartlinkThread = new SmartlinkThread();
			smartlinkThread.start();
		}
	}

	/**
	 * interrupt only takes effect while the thread sleeps between rounds, so join can wait for a
	 * SEAT call that is already running to return.
	 */
	void stopSmartlink() {
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
		if (smartlinkThread == null)
			return;
		if (smartlinkThread.isAlive()) {
			smartlinkThread.interrupt();
			try {
				smartlinkThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		smartlinkThread = null;
	}

	/**
	 * Every round is followed by a 2-second sleep. An interrupt during a sleep returns at once and
	 * skips the message 10 at the end.
	 */
	class SmartlinkThread extends Thread {
		@Override
		public void run() {
			
			seatApi.SEAT_SmartlinkStart(0);
			
			// The camera id travels with the credentials as a "did=<id>;" string. The byte array
			// lengths are passed next to each array.
			String did = "did=" + cameraId + ";";
            seatApi.SEAT_SmartlinkSend(wifiSsid.getBytes(), wifiSsid.getBytes().length, wifiPassword.getBytes(), wifiPassword.getBytes().length, did.getBytes(),did.getBytes().length);
			
			// Mode "2" does four plain rounds, about 8 seconds with the pauses. Any other value,
			// including null, does two rounds that also carry the camera id and then two plain
			// rounds.
			if(audioHz != null && audioHz.equals("2")) {
				for (int i = 0; i < 4; ++i) {
					seatApi.SEAT_Start(seatHandle[0]);
					seatApi.SEAT_WriteSSIDWiFi(
							seatHandle[0],
							0,
							wifiSsid.getBytes(), wifiSsid.getBytes().length,
							wifiPassword.getBytes(), wifiPassword.getBytes().length,
							wifiMode, null
							);
					seatApi.SEAT_Stop(seatHandle[0]);
					
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						return;
					}
				}
			} else {
				for (int i = 0; i < 2; ++i) {
					seatApi.SEAT_Start(seatHandle[0]);
					seatApi.SEAT_WriteSSIDWiFi2(
							seatHandle[0],
							1,
							wifiSsid.getBytes(), wifiSsid.getBytes().length,
							wifiPassword.getBytes(), wifiPassword.getBytes().length,
							wifiMode, null, cameraId.getBytes(),cameraId.length()
							);
					seatApi.SEAT_Stop(seatHandle[0]);
					
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						return;
					}
				}
				for (int i = 0; i < 2; ++i) {
					seatApi.SEAT_Start(seatHandle[0]);
					seatApi.SEAT_WriteSSIDWiFi(
							seatHandle[0],
							0,
							wifiSsid.getBytes(), wifiSsid.getBytes().length,
							wifiPassword.getBytes(), wifiPassword.getBytes().length,
							wifiMode, null
							);
					seatApi.SEAT_Stop(seatHandle[0]);
					
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						return;
					}
				}
			}
			// Reached only when no sleep was interrupted, so message 10 means every round
			// finished.
			Message message = new Message();
			message.what = 10;
			workerHandler.sendMessage(message);
			super.run();
		}
	}

	/**
	 * Retry and exit listeners each receive this dialog, and the dialog holds the enclosing
	 * activity in a field.
	 */
	class ConfigFailDialog extends Dialog {
		final GuideBeginConfigActivity activity = GuideBeginConfigActivity.this;

		public ConfigFailDialog(Context context) {
			super(context);
			
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.setContentView(homeguard.p2pwificam.client.R.layout.config_fail_dialog);
			Button againButton = (Button) this.findViewById(homeguard.p2pwificam.client.R.id.wireless_config_again_btn);
			Button exitButton = (Button) this.findViewById(homeguard.p2pwificam.client.R.id.exit_btn);
			
			againButton.setOnClickListener(new LocationPermissionClickListener(this));
			exitButton.setOnClickListener(new GuideMainClickListener(this));
		}

	}

	/**
	 * Blocks the caller until the sender thread has ended, because stopSmartlink joins it.
	 */
	public void pauseConfig() {
		if(gifView != null) {
			gifView.setPaused(true);
		}
		stopSmartlink();
	}

	/**
	 * Removing the callback stops a pending timeout from firing after the search has been stopped
	 * by hand.
	 */
	public void stopSearch() {
		CamObj.stopSearchInLAN();
		searchTimeoutHandler.removeCallbacks(searchTimeoutRunnable);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras are read before initViews, so cameraId and the credentials are set before
		// initRunnable or the sender thread can use them.
		readIntentExtras();		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(homeguard.p2pwificam.client.R.layout.guide_begin_config);
		initViews();
		
		audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The volume is lowered one step before currentVolume is read, so the sending level is one
        // step below the user's setting.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER , AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
        System.out.println("Test maxVolum=" + maxVolume);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);       
        System.out.println("Test curVolum=" + currentVolume);
		
		// Setup order matters: SEAT_Init2 and SEAT_Init come before SEAT_Create fills
		// seatHandle[0], which SEAT_SetCallback then uses.
		seatApi = new SEAT_API();
		seatApi.SEAT_Init2(this.getPackageName(), android.os.Build.VERSION.SDK_INT);
		seatApi.SEAT_Init(1, 2);
		int nRet = seatApi.SEAT_Create(seatHandle, 2, 1);
		int nSEATInt = seatApi.SEAT_GetSdkVer(null, 0);
		System.out.println("nSEAT:" + nRet + ":version:" + nSEATInt);
		seatApi.SEAT_SetCallback(seatHandle[0], 100);
		seatApi.setiConfigSuccess(this);
		
		if(seatApi != null)
			seatApi.SEAT_SetCallbackConfigOK(1);
		// With no thread yet, stopSmartlink only resets the volume, so the pair leaves exactly one
		// fresh sender running.
		stopSmartlink();
		startSmartlink();
	}

	@Override
	protected void onDestroy() {
		System.out.println("onDestroy 1");
		// Torn down on every exit (back included), so the SEAT handle is freed and the LAN
		// search listener no longer points at this screen.
		if (seatApi!=null) {
			pauseConfig();
			stopSearch();
			CallbackService.setLANSearchInterface(null);
			progressAnimator.cancel();
			seatApi.SEAT_SmartlinkStop();
			seatApi.SEAT_Destroy(seatHandle);
			seatApi.SEAT_DeInit();	
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_DOWN:
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER , AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        case KeyEvent.KEYCODE_VOLUME_UP:
        	audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE , AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
		default:
				if (exitOnBack && keyCode == KeyEvent.KEYCODE_BACK) {
					finish();
				}
			break;
		}
		
		return true;
	}
	
	@Override
	protected void onStop() {
	
		
		super.onStop();
	}
	
	/**
	 * Handles message 1 whether it comes from toastMsg, with arg1 set, or from onLanSearchResult,
	 * where arg1 stays 0.
	 */
	Handler toastHandler = new ConfigResultHandler(this);

	@Override
	public void toastMsg(String cameraId, int a) {
		Message msg = new Message();
		msg.what = 1;
		msg.obj = cameraId;
		msg.arg1 = a;
		toastHandler.sendMessage(msg);
	}
	
	/**
	 * Message 5 tells this handler to refresh after a snapshot or status change.
	 */
	private Handler bitmapHandler = new IpcamRefreshHandler(this);

	@Override
	public void updateMsg(Object ipcamClassObj, int msgType, byte[] image, int size, int arg) {
		CamObj camTmp = (CamObj)ipcamClassObj;
		// Type 297 carries image bytes. A buffer that does not decode is dropped, and a refresh is
		// sent only if the adapter accepts the snapshot for that camera.
		if(msgType==297)
		{
			Bitmap bitmapTmp = BitmapFactory.decodeByteArray(image, 0, size);
			if(bitmapTmp == null)
			{
				return;
			}
			
			if(IpcamClientActivity.cameraListAdapter.updateSnapshot(camTmp.getDid(), bitmapTmp))
			{
				bitmapHandler.sendEmptyMessage(5);
			}
		}
		else if(msgType==256)
		{
			// Type 256 triggers a refresh without any image data.
			bitmapHandler.sendEmptyMessage(5);
		}
	}

	@Override
	public void updateFrameInfo(Object ipcamClassObj, int bmpWidth, int bmpHeight) {
		
	}

	@Override
	public void updateBmpFrame(Object ipcamClassObj, byte[] imgData, Bitmap bmpFrame) {
		
	}

	@Override
	public void updateFrameTimestamp(Object ipcamClassObj, long timestamp, long curtime, int second) {
		
	}

	@Override
	public void onLanSearchResult(byte[] data, int deviceType) {
		SEARCH_RESP obj = new SEARCH_RESP(data);
		System.out.println("GuideBeginConfig searchDID:" + obj.getDID());
		Message msg = new Message();
		msg.what = 1;
		msg.obj = obj.getDID();
		toastHandler.sendMessage(msg);
	}

	/**
	 * When external storage is not mounted, a fixed text is written to the same file name instead
	 * of logContent.
	 */
	public static void appendLog(String logname, String logContent) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            try {
                writeFile(logname, logContent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        else {
            try {
                writeFile(logname, "sdcard is not exist!");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
            
    }	
	
	/**
	 * Returns the insert result from CameraDbHelper unchanged, and addCameraAndOpen stores it as
	 * the camera's database id.
	 */
	public long addCameraToDb(String name, String did, String user, String pwd, int type, int channel, String push, int imn) {
		long nResult = cameraStore.insertCamera(name, did, user, pwd, type, channel, push, imn);
		return nResult;
	}

	/**
	 * id must not be null, since equals is called on it; a null cameraId field simply gives false.
	 */
	public boolean isCameraId(String id) {
		if(id.equals(cameraId)) {
			return true;
		}
		return false;
	}
}
