/*
 * Runs the waiting stage after a camera has been sent Wi-Fi details from a scanned code. onCreate
 * reads the network and camera values from the launching intent, starts a countdown task and a
 * screen observer, and sets up a SEAT_API instance with this activity as its success callback.
 * Success reports arrive through toastMsg or through a LAN search result, and both become the same
 * what-1 message on toastHandler. addCameraAndStart then adds the camera to the shared list
 * adapter and the database, connects it and opens MainActivity. onDestroy undoes the search, the
 * callbacks and the SEAT setup.
 */
package obvarex.p2pwificam.client;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.example.samplesep2p_appsdk.CallbackService;
import com.example.samplesep2p_appsdk.CamObj;
import com.example.samplesep2p_appsdk.IAVListener;
import com.gifview.GifView;
import com.p2p.SEARCH_RESP;
import com.smarteye.SEAT_API;

import app.camera.db.CameraDbHelper;

import homeguard.p2pwificam.client.R;

import p2pipcam.utils.ScreenObserverNew;

/**
 * 扫描二维码配置设备时，开始配置页面
 **/
public class CameraScanQRBeginConfigActivity extends BaseActivity
        implements SEAT_API.IConfigSuccess, IAVListener, CallbackService.LANSearchInterface,
        ScreenObserverNew.ScreenStateListener {
    /**
     * Delay before searchTimeoutRunnable fires once a LAN search starts: 5 * 1000 = 5000 ms.
     */
    public static int DELAY_SEARCH_MS = (int) (5 * 1000);
    public Button backButton = null;
    public Handler handler = null;
    private SEAT_API seat = null;
    /**
     * One-element array that is passed to SEAT_Create; index 0 then goes to SEAT_SetCallback, and
     * the whole array goes to SEAT_Destroy.
     */
    private int[] seatHandle = new int[1];
    private int wifiMode = 0;
    public String wifiSsid = "";
    public String wifiPwd = "";
    public String cameraName;
    public String cameraId;
    public String cameraUser;
    public String cameraPwd;
    public int deviceType;

    public GifView gifView = null;
    /**
     * 65535 means no option has been chosen; addCameraAndStart replaces it with 1 before sending
     * it to MainActivity.
     */
    private int cameraOption = 65535;
    private int cameraType = 1;
    public CameraDbHelper cameraDb = null;
    public String cameraTypeStr = "";
    public CamObj camObj = null;
    public TextView leftSecondText = null;
    public TextView configMsgText = null;

    public AnimationDrawable animationDrawable = null;
    public int maxRetries = 6;
    public int timeoutSeconds = (int) (180 / 2);
    public boolean backFinishEnabled = false;

    /** 倒计时任务 **/
    Runnable startRunnable = new CameraScanQRCountdownTask(this);

    /** 搜索超时任务 **/
    Runnable searchTimeoutRunnable = new CameraScanQRStopSearchTask(this);
    /**
     * Holds searchTimeoutRunnable. startLanSearch posts to this handler and stopSearch removes
     * from it, so both must use this same handler.
     */
    Handler searchHandler = new ScanQrMessageHandler(this);
    private Handler messageHandler = new CameraListRefreshHandler(this);
    int state = 0;
    /**
     * Receives what-1 messages from both toastMsg and onLanSearchResult, with a DID in obj and a
     * code in arg1.
     */
    Handler toastHandler = new ScanConfigSuccessHandler(this);
    ConfigFailDialog failDialog = null;
    public String audioHz;
    public String devType;
    public String wifiConfig;
    public String deviceVersionType = "";

    public ScreenObserverNew screenObserver = null;

    /** 配置失败弹出的对话框 */
    class ConfigFailDialog extends Dialog {
        final CameraScanQRBeginConfigActivity activity = CameraScanQRBeginConfigActivity.this;

        public ConfigFailDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.camera_scan_code_config_fail_dialog);
            Button retryButton = (Button) findViewById(R.id.wireless_config_again_btn);
            Button exitButton = (Button) findViewById(R.id.exit_btn);
            // Both listeners get the dialog itself, and its activity field points back to the
            // enclosing activity.
            retryButton.setOnClickListener(new CameraScanQRRetryClickListener(this));
            exitButton.setOnClickListener(new DismissMainClickListener(this));
        }
    }

    @Override
    public void onUserPresent() {
        // While the keyguard is still locked, only onScreenOn runs; otherwise a failure dialog
        // that is showing is dismissed and shown again before the off/on pair is called.
        boolean isKeyguard = ScreenObserverNew.isKeyguardLocked(this);
        if (isKeyguard) {
            onScreenOn();
        } else {
            // 重新弹出正在显示的配置失败对话框
            if (failDialog != null && failDialog.isShowing()) {
                failDialog.dismiss();
                failDialog.show();
            }
            onScreenOff();
            onScreenOn();
        }
    }

    @Override
    public void onScreenOn() {

    }

    @Override
    public void onScreenOff() {
    }

    /**
     * Adds the configured camera to IpcamClientActivity.cameraListAdapter with id -1L. A null
     * CamObj shows double_did_show and skips the database insert and the connection, but
     * MainActivity is started in both cases.
     */
    final void addCameraAndStart() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setAction("object.ipcam.client.camerainforeceiver");
        if (cameraOption == 65535) {
            cameraOption = 1;
        }
        intent.putExtra("camera_option", cameraOption);
        intent.putExtra("camera_name", cameraName);
        intent.putExtra("cameraid", cameraId);
        intent.putExtra("camera_user", cameraUser);
        intent.putExtra("camera_pwd", cameraPwd);
        intent.putExtra("camera_type", cameraType);
        camObj = IpcamClientActivity.cameraListAdapter.addCamera(-1L, cameraName, cameraId, cameraUser, cameraPwd,
                deviceType, 1, "0", 0);
        if (camObj != null) {
            showToast(R.string.add_success);
            // The listener is registered before connectDev so that updates from the new connection
            // can reach updateMsg.
            camObj.regAVListener(this);
            // The row id returned by the database insert is stored on the CamObj before connectDev
            // runs.
            long dbId = addCameraToDb(cameraName, cameraId, cameraUser, cameraPwd, deviceType, 1, "0", 1);
            camObj.setDBId(dbId);
            camObj.connectDev();
            IpcamClientActivity.cameraListAdapter.notifyDataSetChanged();
            // The alarm list adapter is static and can be null, so it is refreshed only when it
            // exists.
            if (AlarmActivity.cameraAdapter != null) {
                AlarmActivity.cameraAdapter.notifyDataSetChanged();
            }
        } else {
            showToast(R.string.double_did_show);
        }
        startActivity(intent);
    }

    /**
     * Runs startSearchInLAN on its own thread so the call does not block the caller, then arms the
     * 5000 ms timeout on searchHandler; stopSearch cancels both.
     */
    final void startLanSearch() {
        new Thread(new LanSearchTask()).start();
        searchHandler.postDelayed(searchTimeoutRunnable, DELAY_SEARCH_MS);
    }

    public void initViews() {
        cameraDb = CameraDbHelper.getInstance(this);
        CallbackService.setLANSearchInterface(this);
        backButton = (Button) findViewById(R.id.begin_config_back);
        // The button starts disabled, so a tap on it does nothing until it is enabled.
        backButton.setEnabled(false);
        backButton.setOnClickListener(new CameraScanQRFinishListener(this));
        gifView = (GifView) findViewById(R.id.gifview);
        gifView.setMovieResource(R.raw.wifi_config);
        // 剩余时间
        leftSecondText = (TextView) findViewById(R.id.left_second);
        // 配置信息
        configMsgText = (TextView) findViewById(R.id.begin_config_msg);

        // This Handler is bound to the looper of the calling thread, which is the main thread when
        // called from onCreate; the countdown task runs on the next pass of that loop.
        handler = new Handler();
        // 开启倒计时任务
        handler.post(startRunnable);
    }

    /**
     * A missing string extra comes back as null, and wifi_mode defaults to 0. The camera type is
     * kept as the string cameraTypeStr, while the int cameraType that is sent on stays at 1.
     */
    public void readIntentExtras() {
        Intent fromIntent = getIntent();
        wifiSsid = fromIntent.getStringExtra("wifi_ssid");
        wifiPwd = fromIntent.getStringExtra("wifi_pwd");
        cameraName = fromIntent.getStringExtra("camera_name");
        cameraUser = fromIntent.getStringExtra("camera_user");
        cameraPwd = fromIntent.getStringExtra("camera_pwd");
        cameraTypeStr = fromIntent.getStringExtra("camera_type");
        wifiMode = fromIntent.getIntExtra("wifi_mode", 0);
        audioHz = fromIntent.getStringExtra("obtain_audiohz");
        wifiConfig = fromIntent.getStringExtra("obtain_wificonfig");
        devType = fromIntent.getStringExtra("obtain_devtype");
        deviceVersionType = fromIntent.getStringExtra("device_version_type");
        cameraId = fromIntent.getStringExtra("cameraid"); // 摄像机ID
    }

    /** 停止GIF动画 **/
    public void pauseGif() {
        if (gifView != null) {
            gifView.setPaused(true);
        }
    }

    /** 停止局域网搜索 **/
    public void stopSearch() {
        // Stops the SDK's LAN search and cancels the pending timeout, so the timeout cannot fire
        // after the search has ended.
        CamObj.stopSearchInLAN();
        searchHandler.removeCallbacks(searchTimeoutRunnable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before the views are built and before the countdown is posted.
        readIntentExtras();

        // 隐藏标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Android requires requestWindowFeature to come before setContentView; initViews then
        // looks up its views in this layout.
        setContentView(R.layout.camera_scan_code_begin_cofig);

        initViews();
        screenObserver = new ScreenObserverNew(this);
        screenObserver.start(this);

        seat = new SEAT_API();
        // SEAT calls run in this order: global init with the package name and API level, instance
        // init, create (which fills seatHandle), callback setup on seatHandle[0], and then this
        // activity is registered for success reports.
        SEAT_API.SEAT_Init2(getPackageName(), Build.VERSION.SDK_INT);
        seat.SEAT_Init(2, 2);
        seat.SEAT_Create(seatHandle, 2, 1);
        SEAT_API.SEAT_GetSdkVer(null, 0);
        seat.SEAT_SetCallback(seatHandle[0], 100);
        seat.setiConfigSuccess(this);
        if (seat != null) {
            seat.SEAT_SetCallbackConfigOK(1);
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown pauses the animation, stops the search and its timeout, and detaches from
        // CallbackService so LAN results no longer reach this activity. Only then are the SEAT
        // handle and the screen receiver released before super.onDestroy.
        pauseGif();
        stopSearch();
        CallbackService.setLANSearchInterface(null);
        if (seat != null) {
            seat.SEAT_Destroy(seatHandle);
            seat.SEAT_DeInit();
        }
        if (screenObserver != null) {
            // 删除广播接收者
            screenObserver.unregisterReceiver();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the back button's click listener so that both act the same way; every
        // key, back or not, is consumed by returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backButton.performClick();
            return true;
        }
        if (backFinishEnabled && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Thin wrapper over CameraDbHelper.insertCamera; addCameraAndStart uses the long it returns as
     * the CamObj's DB id.
     */
    public long addCameraToDb(String name, String did, String user, String pwd,
            int deviceType, int channel, String push, int imn) {
        return cameraDb.insertCamera(name, did, user, pwd, deviceType, channel,
                push, imn);
    }

    @Override
    public void toastMsg(String did, int config_result) {
        System.out.println("GuideBeginConfig toastMsg did=" + did + ",type=" + config_result);
        // Posting to toastHandler handles the report on that handler's looper thread instead of
        // the calling thread.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = did;
        msg.arg1 = config_result;
        toastHandler.sendMessage(msg);
    }

    @Override
    public void updateMsg(Object camobj, int what, byte[] image, int size, int arg) {
        // Only what 297 and 256 lead to a list refresh, which is message 5 on messageHandler. For
        // 297, the image bytes must decode to a bitmap and updateSnapshot must accept it;
        // otherwise nothing is sent.
        CamObj camera = (CamObj) camobj;
        if (what == 297) {
            Bitmap bmp = BitmapFactory.decodeByteArray(image, 0, size);
            if (bmp == null) {
                return;
            }
            boolean result = IpcamClientActivity.cameraListAdapter.updateSnapshot(camera.getDid(), bmp);
            if (result) {
                messageHandler.sendEmptyMessage(5);
            }
        } else if (what == 256) {
            messageHandler.sendEmptyMessage(5);
        }
    }

    public boolean isCurrentDid(String did) {
        // Exact, case-sensitive match against the DID read from the intent.
        if (did.equals(cameraId)) {
            return true;
        }
        return false;
    }

    @Override
    public void onLanSearchResult(byte[] data, int arg1) {
        // Parses the raw search reply and posts its DID and device type in the same form toastMsg
        // uses, so toastHandler treats search hits and SEAT reports alike.
        SEARCH_RESP s = new SEARCH_RESP(data);
        System.out.println("GuideBeginConfig searchDID:" + s.getDID() + ",productType=" + s.getnDeviceType());
        Message msg = new Message();
        msg.what = 1;
        msg.obj = s.getDID();
        msg.arg1 = s.getnDeviceType();
        toastHandler.sendMessage(msg);
    }

    @Override
    public void updateBmpFrame(Object camobj, byte[] data, Bitmap bitmap) {
    }

    @Override
    public void updateFrameInfo(Object camobj, int width, int height) {
    }

    @Override
    public void updateFrameTimestamp(Object camobj, long timestamp, long timestamp1, int arg) {
    }

    /**
     * Runnable that startLanSearch uses to run the SDK search away from the calling thread.
     */
    private class LanSearchTask implements Runnable {
        @Override
        public void run() {
            CamObj.startSearchInLAN();
        }
    }
}
