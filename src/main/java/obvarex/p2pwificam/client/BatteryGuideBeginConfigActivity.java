/*
 * Sends the home Wi-Fi SSID and password to a camera through SEAT_API, then adds the paired camera
 * to the camera list and database. onCreate reads the extras, builds the animated views, stores a
 * music-stream volume, creates a SEAT handle and starts ConfigThread. That thread writes the
 * credentials in rounds on the same handle and then sends message 10 to successHandler. LAN search
 * results arrive through onLanSearchResult and go to toastHandler as DID and device type.
 * onDestroy joins the thread before the handle is destroyed, so the handle is never freed while a
 * write may still use it.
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
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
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

public class BatteryGuideBeginConfigActivity extends BaseActivity implements SEAT_API.IConfigSuccess, IAVListener, CallbackService.LANSearchInterface  {

    public Button backButton = null;
    public String cameraId;
    public String cameraUser;
    public String cameraPwd;
    public String obtainWificonfig, obtainDevtype, obtainAudiohz;
    public String cameraName;
    private int maxVolume;
    private int curVolume;
    public Handler uiHandler = null;
    private ConfigThread configThread = null;
    SEAT_API seatApi = null;
    /**
     * A one-element array lets SEAT_Create write the handle back. Every later SEAT call uses
     * seatHandle[0].
     */
    private int[] seatHandle = new int[1];
    private AudioManager audioManager = null;
    private int wifiMode = 0;
    public String wifiSsid = "";
    public String wifiPwd = "";
    public GifView gifView = null;
    /**
     * 0xffff is 65535; addCameraAfterPair replaces that value with 1 before passing the option on.
     */
    private int cameraOption = 0xffff;
    private int cameraType = 1;
    public CameraDbHelper cameraDbHelper = null;
    public String cameraTypeText = "";
    public CamObj camObj = null;
    public TextView leftSecondText = null;
    public TextView msgText = null;
    public AnimationDrawable animDrawable = null;

    public int searchDoneMessage = 6;
    public int timeoutSeconds = 120;
    public boolean isAddMode = false;
    int counter = 0;
    public int addMode;
    public MyWaveView waveView = null;
    public MyWaveView waveView2 = null;
    public MyWaveView2 waveView1 = null;
    DonutProgress donutProgress;
    public AnimatorSet progressAnimator = null;
    FailDialog failDialog = null;
    public FrameLayout guideFrameLayout = null;
    public TextView appAddBatteryText = null;

    /**
     * The handlers and runnables are created with the activity before onCreate runs, so initViews
     * can post startConfigTask and callbacks can reach toastHandler at once.
     */
    public BatteryGuideBeginConfigActivity() {
        successHandler = new BatteryGuideHandler(this);
        startConfigTask = new BatteryConfigCountdownRunnable(this);
        stopSearchTask = new BatteryGuideStopSearchTask(this);
        searchHandler = new BatteryGuideHandler2(this);
        updateHandler = new BatteryGuideRefreshHandler(this);
        toastHandler = new BatteryGuideConfigHandler(this);
    }

    /**
     * Whatever the outcome, the flow ends on another screen. With addMode 3, success opens
     * AddBSAfterPairActivity with the camera extras and failure opens MainActivity. Any other
     * addMode always opens MainActivity after the attempt.
     */
    final void addCameraAfterPair()
    {
        Intent intent = new Intent(this, AddBSAfterPairActivity.class);
        intent.setAction("object.ipcam.client.camerainforeceiver");
        if(cameraOption == 65535)
            cameraOption = 1;
        intent.putExtra("camera_option", cameraOption);
        intent.putExtra("camera_name", cameraName);
        intent.putExtra("cameraid", cameraId);
        intent.putExtra("camera_user", cameraUser);
        intent.putExtra("camera_pwd", cameraPwd);
        intent.putExtra("camera_type", cameraType);
        if(addMode != 3)
        {
            // A null result is reported with the double_did_show toast, and nothing is written to
            // the database.
            camObj = IpcamClientActivity.cameraListAdapter.addCamera(-1L, cameraName, cameraId, cameraUser, cameraPwd, addMode, 1, "0", 255);
            if(camObj != null)
            {
                showToast(R.string.add_success);
                camObj.regAVListener(this);
                // The last argument evaluates to "1". Together with enableAudio 1 and videoId 0,
                // it is dropped by addCameraToDb.
                long l = addCameraToDb(cameraName, cameraId, cameraUser, cameraPwd, addMode, 1, "0", 1, 255, 0, (new StringBuilder()).append(1).append("").toString());
                // The database row id is attached before connectDev, so the camera object already
                // knows its row while connecting.
                camObj.setDBId(l);
                camObj.connectDev();
                IpcamClientActivity.cameraListAdapter.notifyDataSetChanged();
                if(AlarmActivity.cameraAdapter != null)
                    AlarmActivity.cameraAdapter.notifyDataSetChanged();
            } else
            {
                showToast(R.string.double_did_show);
            }
            startActivity(new Intent(this, MainActivity.class));
        } else
        {
            camObj = IpcamClientActivity.cameraListAdapter.addCamera(-1L, cameraName, cameraId, cameraUser, cameraPwd, addMode, 1, "0", 255);
            if(camObj != null)
            {
                showToast(R.string.add_success);
                camObj.regAVListener(this);
                long l1 = addCameraToDb(cameraName, cameraId, cameraUser, cameraPwd, addMode, 1, "0", 1, 255, 0, (new StringBuilder()).append(1).append("").toString());
                camObj.setDBId(l1);
                camObj.connectDev();
                IpcamClientActivity.cameraListAdapter.notifyDataSetChanged();
                startActivity(intent);
            } else
            {
                showToast(R.string.double_did_show);
                startActivity(new Intent(this, MainActivity.class));
            }
        }
        // The administrator user is keyed by DID followed by "adminName".
        // This runs even when the add failed.
        SharedPreferences.Editor editor = getSharedPreferences("share_admin", Context.MODE_APPEND).edit();
        editor.putString((new StringBuilder()).append(cameraId).append("adminName").toString(), cameraUser);
        editor.commit();
    }

	/**
	 * Runs the static LAN search on its own thread, so the UI thread is not blocked while it
	 * starts.
	 */
	private class SearchTask implements Runnable 
	{
		public void run()
		{
			CamObj.startSearchInLAN();
		}
	}  
	/**
	 * Static, so the 5000 ms limit is shared by every instance and changing it affects later
	 * searches everywhere.
	 */
	public static int searchTimeoutMs = 5000;

    private Handler updateHandler;
    Handler searchHandler;
    Runnable startConfigTask;
    Runnable stopSearchTask;
    public Handler successHandler;
    /**
     * stopSearchTask is scheduled for searchTimeoutMs later on searchHandler and ends a search
     * that never finishes.
     */
    final void startSearch()
    {
        (new Thread(new SearchTask())).start();
        // stopSearch removes this pending task, so an explicit stop does not trigger a second stop
        // later.
        searchHandler.postDelayed(stopSearchTask, searchTimeoutMs);
    }

    Handler toastHandler;
    /**
     * wifiMode defaults to 0 when absent. The string extras are null when absent.
     */
    public void readIntentExtras()
    {
        Intent intent = getIntent();
        wifiSsid = intent.getStringExtra("wifi_ssid");
        wifiPwd = intent.getStringExtra("wifi_pwd");
        cameraId = intent.getStringExtra("cameraid");
        cameraName = intent.getStringExtra("camera_name");
        cameraUser = intent.getStringExtra("camera_user");
        cameraPwd = intent.getStringExtra("camera_pwd");
        cameraTypeText = intent.getStringExtra("camera_type");
        wifiMode = intent.getIntExtra("wifi_mode", 0);
        obtainAudiohz = intent.getStringExtra("obtain_audiohz");
        obtainWificonfig = intent.getStringExtra("obtain_wificonfig");
        obtainDevtype = intent.getStringExtra("obtain_devtype");
        cameraId = intent.getStringExtra("cameraid");
        // The camera password is written as a fixed mask, and the Wi-Fi password is not logged.
        System.out.println((new StringBuilder()).append("BatteryGuideBeginConfigActivity strSSID=").append(wifiSsid).append(",strDID=").append(cameraId).append(",strUser=").append(cameraUser).append(",strPwd=").append("******").append(",strType=").append(cameraTypeText).append(",mode=").append(wifiMode).toString());
    }

    /**
     * At most one config thread runs: while configThread is non-null, a call only resets the
     * volume.
     */
    void startConfigThread()
    {
        // The volume saved in onCreate is reapplied before the config sound plays.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, curVolume, 0);
        if(configThread == null)
        {
            configThread = new ConfigThread();
            configThread.start();
        }
    }

    /**
     * The volume is restored even when no thread exists.
     */
    void stopConfigThread()
    {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, curVolume, 0);
        if(configThread == null)
            return;
        if(configThread.isAlive())
            try
            {
                // The thread is interrupted so it leaves at its next pause, and the caller waits
                // only for the send in progress.
                configThread.interrupt();
                configThread.join();
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }
        // Clearing the field lets the next startConfigThread create a fresh thread, since a
        // finished Thread cannot be started again.
        configThread = null;
    }

    public void pauseGifAndStop()
    {
        if(gifView != null)
            gifView.setPaused(true);
        stopConfigThread();
    }

    public void stopSearch()
    {
        CamObj.stopSearchInLAN();
        searchHandler.removeCallbacks(stopSearchTask);
    }

    /**
     * The window feature is requested before setContentView. curVolume is read only after one
     * ADJUST_LOWER step, so the saved level is one step below the entry level unless it was
     * already at the minimum.
     */
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        readIntentExtras();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.battery_guide_begin_config);
        initViews();
        audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The volume is lowered one step before the current level is read and saved.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
        System.out.println((new StringBuilder()).append("Test maxVolum=").append(maxVolume).toString());
        curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        System.out.println((new StringBuilder()).append("Test curVolum=").append(curVolume).toString());
        seatApi = new SEAT_API();
        // The static SEAT_Init2 gets the package name and SDK level before the instance is
        // initialised and the handle created.
        SEAT_API.SEAT_Init2(getPackageName(), android.os.Build.VERSION.SDK_INT);
        seatApi.SEAT_Init(1, 2);
        seatApi.SEAT_Create(seatHandle, 2, 1);
        int i = SEAT_API.SEAT_GetSdkVer(null, 0);
        System.out.println((new StringBuilder()).append("version:").append(i).toString());
        seatApi.SEAT_SetCallback(seatHandle[0], 100);
        seatApi.setiConfigSuccess(this);
        if(seatApi != null)
            seatApi.SEAT_SetCallbackConfigOK(1);
        // Stopping first guarantees a fresh thread. In onCreate nothing is running yet, so it only
        // sets the volume.
        stopConfigThread();
        startConfigThread();
    }

    /**
     * Order matters here: the config thread is interrupted and joined, and the search stopped,
     * before SEAT_ForceStop, SEAT_Destroy and SEAT_DeInit free the handle.
     */
    protected void onDestroy()
    {
        // Cleanup runs on every destroy, so a finished screen no longer receives search results.
        if(seatApi != null)
        {
            pauseGifAndStop();
            stopSearch();
            CallbackService.setLANSearchInterface(null);
            progressAnimator.cancel();
            if(seatApi != null)
            {
                seatApi.SEAT_ForceStop(seatHandle[0]);
                seatApi.SEAT_Destroy(seatHandle);
                seatApi.SEAT_DeInit();
            }
        }
        super.onDestroy();
    }

    /**
     * Volume keys change the music stream with the system volume UI and a feedback sound. Back
     * goes through the back button's listener, and every key is reported as handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK)
            backButton.performClick();
        else
		if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
		{
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
					AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
		}
		else if(keyCode == KeyEvent.KEYCODE_VOLUME_UP)
		{
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
					AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);   
		}
		else
		{
	        if(isAddMode && keyCode == KeyEvent.KEYCODE_BACK)
	        	finish();
	        return true;
		}
		return true;
    }

    protected void onStop()
    {
        super.onStop();
    }

    /**
     * Builds the same message as onLanSearchResult (what 1, obj the DID, arg1 the device type), so
     * both sources are handled alike by toastHandler.
     */
    public void toastMsg(String did, int deviceType)
    {
        Message message = new Message();
        message.what = 1;
        message.obj = did;
        message.arg1 = deviceType;
        toastHandler.sendMessage(message);
    }

    public void updateBmpFrame(Object obj, byte abyte0[], Bitmap bitmap)
    {
    }

    public void updateFrameInfo(Object obj, int i, int j)
    {
    }

    public void updateFrameTimestamp(Object obj, long l, long l1, int i)
    {
    }

    /**
     * Unlike the add screen, message 256 here only sends 5 and carries neither the sender nor the
     * id.
     */
    public void updateMsg(Object sender, int msgId, byte data[], int len, int arg)
    {
        CamObj camera = (CamObj)sender;
        if(msgId == 297)
        {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, len);
            if(bitmap == null)
                return;
            if(IpcamClientActivity.cameraListAdapter.updateSnapshot(camera.getDid(), bitmap))
                updateHandler.sendEmptyMessage(5);
        } else
        if(msgId == 256)
        {
            updateHandler.sendEmptyMessage(5);
            return;
        }
    }

    /**
     * Both sides are trimmed, and the comparison is case-sensitive. Example: " ABC12 " matches
     * "ABC12", but "abc12" does not.
     */
    public boolean isSameDevice(String did)
    {
        if(did.trim().equals(cameraId.trim()))
            return true;
        return false;
    }

    /**
     * Registers this activity for LAN search results first, so results from any search started
     * later reach onLanSearchResult.
     */
    public void initViews()
    {
        cameraDbHelper = CameraDbHelper.getInstance(this);
        CallbackService.setLANSearchInterface(this);
        guideFrameLayout = (FrameLayout)findViewById(R.id.guide_begin_framelayout);
        donutProgress = (DonutProgress)findViewById(R.id.donut_progress);
        progressAnimator = (AnimatorSet)AnimatorInflater.loadAnimator(this, R.animator.progress_anim_2);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.setTarget(donutProgress);
        // progressAnimator is started here and cancelled in onDestroy.
        progressAnimator.start();
        waveView = (MyWaveView)findViewById(R.id.wave);
        waveView.setWaveHeight(170);
        waveView.setWaveSpeed(5);
        waveView2 = (MyWaveView)findViewById(R.id.wave2);
        waveView2.setWaveHeight(80);
        waveView2.setWaveSpeed(10);
        waveView1 = (MyWaveView2)findViewById(R.id.wave1);
        waveView1.startAnimation();
        backButton = (Button)findViewById(R.id.begin_config_back);
        // The back button starts disabled, so it cannot be clicked while configuration begins.
        backButton.setEnabled(false);
        backButton.setOnClickListener(new BatteryGuideFinishClickListener(this));
        gifView = (GifView)findViewById(R.id.gifview);
        gifView.setMovieResource(R.raw.battery_config_wifi);
        leftSecondText = (TextView)findViewById(R.id.left_second);
        msgText = (TextView)findViewById(R.id.begin_config_msg);
        // new Handler() binds to the UI thread's looper. The posted task is queued, so it runs
        // only after onCreate finishes, once the audio and SEAT setup are done.
        uiHandler = new Handler();
        uiHandler.post(startConfigTask);
    }

    /**
     * Only name, DID, user, password, type, channel, push and imn are stored. The returned value
     * becomes the camera's DB id in addCameraAfterPair.
     */
    public long addCameraToDb(String name, String did, String user, String pwd, int type, int channel, String push, 
            int enableAudio, int imn, int videoId, String on)
    {
        return cameraDbHelper.insertCamera(name, did, user, pwd, type, channel, push, imn);
    }

    /**
     * The raw response is parsed by SEARCH_RESP, and only its DID and device type are passed on,
     * through toastHandler.
     */
    @Override
    public void onLanSearchResult(byte resp[], int length)
    {
        SEARCH_RESP searchResp = new SEARCH_RESP(resp);
        Message message = new Message();
        message.what = 1;
        message.obj = searchResp.getDID();
        message.arg1 = searchResp.getnDeviceType();
        toastHandler.sendMessage(message);
    }

    // Sends the Wi-Fi credentials four times, then reports completion
    class ConfigThread extends Thread
    {

        /**
         * Each pass checks the count before writing, so rounds i = 0 to 3 each do Start, write,
         * Stop and a 2 s pause. The fifth pass, with i = 4, sends message 10 after about 8 s of
         * pauses.
         */
        public void run()
        {
            int i = 0;
            do
            {
                if(i >= 4)
                {
                    Message message = new Message();
                    message.what = 10;
                    successHandler.sendMessage(message);
                    super.run();
                    return;
                }
                seatApi.SEAT_Start(seatHandle[0]);
                // Lengths are taken from the encoded byte arrays, so they match the data sent.
                byte[] ssidBytes = wifiSsid.getBytes();
                byte[] pwdBytes = wifiPwd.getBytes();
                // The channel argument is 0 and the last argument null. wifiMode, taken from the
                // intent, is passed straight through.
                seatApi.SEAT_WriteSSIDWiFi(seatHandle[0], 0, ssidBytes, ssidBytes.length, pwdBytes, pwdBytes.length, wifiMode, null);
                seatApi.SEAT_Stop(seatHandle[0]);
                try
                {
                    // 2 s pause between rounds; an interrupt ends the thread without reporting
                    // completion.
                    Thread.sleep(2000L);
                }
                catch(InterruptedException e)
                {
                    e.printStackTrace();
                    return;
                }
                i++;
            } while(true);
        }

        ConfigThread()
        {
            super();
        }
    }

    /**
     * The dialog stores its link text view in the outer activity's appAddBatteryText field, not in
     * a field of its own.
     */
    class FailDialog extends Dialog
    {
        final BatteryGuideBeginConfigActivity activity = BatteryGuideBeginConfigActivity.this;

        public FailDialog(Context context) {
            super(context);
        }

        protected void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.battery_config_fail_dialog);
           // The retry and exit buttons are locals, used only to attach their listeners.
           Button retryButton = (Button) findViewById(R.id.wireless_config_again_btn);
           Button exitButton = (Button) findViewById(R.id.exit_btn);
            appAddBatteryText = (TextView) findViewById(R.id.app_add_battery_txt);
            // Makes the text look like a link. setFlags replaces any flags set before.
            appAddBatteryText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // Each of the three listeners is given this dialog, which reaches the screen through
            // activity.
            appAddBatteryText.setOnClickListener(new BatteryAddCameraClickListener(this));
            retryButton.setOnClickListener(new BatteryGuideWiFiClickListener(this));
            exitButton.setOnClickListener(new BatteryGuideMainClickListener(this));
        }
    }

}
