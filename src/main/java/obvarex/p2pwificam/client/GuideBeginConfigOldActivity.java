/*
 * Runs the Wi-Fi setup step for one camera. It reads the network name, password and camera details
 * from the launching intent. A background thread then hands these to SEAT_API again and again,
 * while the countdown and progress animation run on the UI thread. The music stream is raised to
 * its maximum while sending and set back to the level saved in onCreate when sending stops. SEAT
 * and LAN search callbacks are forwarded to toastHandler, and addCameraAndFinish registers the
 * camera, connects it and opens MainActivity; onDestroy stops the sender before releasing the SEAT
 * handle.
 */
package obvarex.p2pwificam.client;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.samplesep2p_appsdk.CallbackService;
import com.example.samplesep2p_appsdk.CamObj;
import com.example.samplesep2p_appsdk.IAVListener;
import com.gifview.GifView;
import com.p2p.SEARCH_RESP;
import com.smarteye.SEAT_API;

import app.camera.db.CameraDbHelper;

import homeguard.p2pwificam.client.R;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public class GuideBeginConfigOldActivity extends BaseActivity implements SEAT_API.IConfigSuccess, IAVListener, CallbackService.LANSearchInterface {
    /**
     * Static log file name and text, shared with writeLog; addCameraAndFinish sets them and
     * appends to them.
     */
    public static String logFileName = "";
    public static String logContent = "";
    /**
     * Delay in milliseconds between startLanSearch and searchTimeoutRunnable. It is static, so a
     * change applies to every instance.
     */
    public static int searchTimeout = 5000;
    private AudioManager audioManager = null;
    private int maxVolume;
    /**
     * Music stream volume read in onCreate before sending starts; stopSmartConfig restores it.
     */
    private int savedVolume;
    public Button backButton = null;
    public Handler uiHandler = null;//延时更新手机界面主线程
    /**
     * Non-null only while a sender thread has been started and not yet stopped; startSmartConfig
     * checks it so that only one sender runs.
     */
    private GuideBeginConfigOldActivity.SmartConfigThread smartConfigThread = null;
    SEAT_API seatApi = null;
    /**
     * One-element array so that SEAT_Create can write the new handle into slot 0. Every later SEAT
     * call uses seatHandle[0], and onDestroy passes the whole array to SEAT_Destroy.
     */
    private int[] seatHandle = new int[1];
    private int wifiMode = 0;
    public String wifiSsid = "";
    public String wifiPwd = "";
    public Button configFailButton = null;
    public GifView wifiConfigGif = null;
    /**
     * Starts at 65535 (0xffff); addCameraAndFinish replaces that value with 1 before putting it in
     * the intent.
     */
    private int cameraOption = 65535;
    public String cameraId;//存储当前摄像机DID
    public String cameraName;//存储当前摄像机别名
    public String cameraUser;//存储当前用户账号
    public String cameraPwd;//存储当前用户密码
    private int cameraType = 1;//摄像机类型
    public CameraDbHelper dbHelper = null;//数据库
    public String cameraTypeText = "";//存储页面跳转前传递的摄像机类型
    public CamObj camObj = null;//定义CamObj变量

    //Add the camera, then enter the main page
    final void addCameraAndFinish() {
        Intent intent = new Intent(GuideBeginConfigOldActivity.this, MainActivity.class);
        intent.setAction("object.ipcam.client.camerainforeceiver");
        if(cameraOption == 0xffff) {
            cameraOption = 1;
        }
        intent.putExtra("camera_option", cameraOption);
        intent.putExtra("camera_name", cameraName);
        intent.putExtra("cameraid", cameraId);
        intent.putExtra("camera_user", cameraUser);
        intent.putExtra("camera_pwd", cameraPwd);
        intent.putExtra("camera_type", cameraType);
        logFileName = "wansview_normal.xml";
        logContent = "\n[" + new Date(System.currentTimeMillis()) + "][AddCamera] helper:" + dbHelper;
        // The password is masked in the log line, while the user name and DID are written as they
        // are.
        logContent += "\n[" + new Date(System.currentTimeMillis()) + "][AddCamera] Device info:DID:" + cameraId + "-strUser:" + cameraUser + "-strPwd:***";
        logContent += "\n[AddCamera] notifyDataSetChanged before";
        writeLog(logFileName, logContent);

        // Add camera to list
        camObj = IpcamClientActivity.cameraListAdapter.addCamera(-1L, cameraName, cameraId, cameraUser, cameraPwd, 0, 1, "0", 255);

        if(camObj != null) {
            showToast(R.string.add_success);
            // Registering this activity lets updateMsg receive the messages this camera sends once
            // connectDev runs.
            camObj.regAVListener(this);
            long nDBId = addCamera(cameraName, cameraId, cameraUser, cameraPwd, 0, 1, "0", 255);

            // Associate DBId & Camera obj
            logContent += ("\n[AddCamera] nDBId:" + nDBId);
            // Set DBId
            camObj.setDBId(nDBId);
            // Connecting comes after setDBId, so the object already carries its row id.
            camObj.connectDev();

            // Refresh camera list
            IpcamClientActivity.cameraListAdapter.notifyDataSetChanged();

            if(AlarmActivity.cameraAdapter != null) {
                //Notify alarm listview data changed
                AlarmActivity.cameraAdapter.notifyDataSetChanged();
            }
            logContent += "\n[AddCamera] notifyDataSetChanged after";
            writeLog(logFileName, logContent);

        } else {
            showToast(R.string.double_did_show);
        }

        GuideBeginConfigOldActivity.this.startActivity(intent);
        // Stores the user name under the key cameraId + "adminName"; commit writes synchronously
        // on the UI thread.
        SharedPreferences share = GuideBeginConfigOldActivity.this.getSharedPreferences("share_admin", Context.MODE_APPEND);
        SharedPreferences.Editor editor = share.edit();
        editor.putString(cameraId + "adminName", cameraUser);
        editor.commit();
    }

    public Runnable backRunnable = new EnableInputRunnable(this);
    public Handler backHandler = new Handler();
    public int matchCount = 0;
    public int retryCount = 6;
    public int maxProgress = 90;
    public boolean canExit = false;//按返回键标志
    public TextView leftSecondText = null;//剩余时间
    public TextView configMsgText = null;//Smart Config倒计时提示
    public ImageView progressImage = null;//进度条
    public AnimationDrawable progressAnimation = null;//Connection字样动画
    Runnable configRunnable = new SmartConfigCountdown(this);//Smart Config倒计时更新

    //Start search
    Runnable searchTimeoutRunnable = new GuideBeginConfigStopSearchRunnable(this);
    Handler searchHandler = new GuideBeginConfigOldHandler(this);

    /**
     * Runs the start of the LAN search on its own thread instead of the UI thread.
     */
    private class LanSearchTask implements Runnable {
        @Override
        public void run() {
            CamObj.startSearchInLAN();
        }
    }
    /**
     * Starts the search on a new thread and schedules searchTimeoutRunnable after searchTimeout
     * milliseconds (5000 by default); stopLanSearch stops the search and cancels the timeout.
     */
    final void startLanSearch() {
        Thread thread = new Thread(new LanSearchTask());
        thread.start();
        searchHandler.postDelayed(searchTimeoutRunnable, searchTimeout);
    }

    /**
     * Calls equals on the argument, so did must not be null; a null cameraId just gives false.
     */
    public boolean isSameCamera(String did) {
        if(did.equals(cameraId)) {
            return true;
        }
        return false;
    }
    //End search

    Handler toastHandler = new ConfigSuccessHandler(this);
    /**
     * One smartlink start and send, then two rounds of SEAT_WriteSSIDWiFi and two of
     * SEAT_WriteSSIDWiFi2. Each round is wrapped in SEAT_Start/SEAT_Stop and followed by a 2
     * second sleep, about 8 seconds of pauses in all. Only a run that completes all four rounds
     * posts backRunnable to backHandler; an interrupt during a sleep returns without posting it.
     */
    class SmartConfigThread extends Thread {
        @Override
        public void run() {
            seatApi.SEAT_SmartlinkStart(0);
            // The DID is sent as text of the form "did=<id>;", so cameraId "ABC123" gives
            // "did=ABC123;".
            String did = "did=" + cameraId + ";";
            // SSID and password lengths are the byte counts of getBytes(), which uses the platform
            // charset.
            seatApi.SEAT_SmartlinkSend(wifiSsid.getBytes(), wifiSsid.getBytes().length,
                    wifiPwd.getBytes(), wifiPwd.getBytes().length, did.getBytes(), did.length());

            for (int n = 0; n < 2; n++) {
                seatApi.SEAT_Start(seatHandle[0]);
                seatApi.SEAT_WriteSSIDWiFi(seatHandle[0], 0, wifiSsid.getBytes(), wifiSsid.getBytes().length,
                        wifiPwd.getBytes(), wifiPwd.getBytes().length, wifiMode, null);
                seatApi.SEAT_Stop(seatHandle[0]);
                try {
                    Thread.sleep(2000);//每次休眠两秒
                } catch (InterruptedException exp) {
                    exp.printStackTrace();
                    return;
                }
            }

            // This second pair of rounds also passes the bytes of cameraId.
            for (int n = 0; n < 2; n++) {
                seatApi.SEAT_Start(seatHandle[0]);
                seatApi.SEAT_WriteSSIDWiFi2(seatHandle[0], 0, wifiSsid.getBytes(), wifiSsid.getBytes().length,
                        wifiPwd.getBytes(), wifiPwd.getBytes().length, wifiMode, null, cameraId.getBytes(), cameraId.length());
                seatApi.SEAT_Stop(seatHandle[0]);
                try {
                    Thread.sleep(2000);//每次休眠两秒
                } catch (InterruptedException exp) {
                    exp.printStackTrace();
                    return;
                }
            }
            backHandler.post(backRunnable);
            super.run();
        }
    }
    /**
     * Raises the volume on every call but starts a thread only when none is recorded, so two calls
     * still run a single sender.
     */
    void startSmartConfig() {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
        if (smartConfigThread == null) {//smartlink线程为空时才启动
            smartConfigThread = new GuideBeginConfigOldActivity.SmartConfigThread();
            smartConfigThread.start();
        }
    }

    // stop smartlink
    void stopSmartConfig() {
        // The volume is restored even when no thread is running, as on the first call from
        // onCreate.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
        if (smartConfigThread == null) {
            return;
        }

        // The thread is interrupted so it leaves at its next pause, and join() waits only for the
        // send in progress.
        if (smartConfigThread.isAlive()) {
            smartConfigThread.interrupt();
            try {
                smartConfigThread.join();
            } catch (InterruptedException exp) {
                exp.printStackTrace();
            }
        }
        // Cleared after join so that startSmartConfig can start a fresh thread.
        smartConfigThread = null;
    }

    /**
     * onDestroy relies on this to finish the sender thread before the SEAT handle is destroyed.
     */
    public void pauseConfig() {
        if (wifiConfigGif != null) {
            wifiConfigGif.setPaused(true);
        }
        stopSmartConfig();
    }

    public void stopLanSearch() {
        CamObj.stopSearchInLAN();
        searchHandler.removeCallbacks(searchTimeoutRunnable);
    }

    /**
     * Must run after setContentView, since every view is looked up by id. It also registers this
     * activity for LAN search results, and onDestroy removes that registration.
     */
    public void initViews() {
        dbHelper = CameraDbHelper.getInstance(this);
        CallbackService.setLANSearchInterface(this);

        backButton = (Button) findViewById(R.id.begin_config_back);
        backButton.setEnabled(false);
        backButton.setOnClickListener(new GuideBeginConfigFinishListener(this));

        configFailButton = (Button) findViewById(R.id.config_fail_btn);
        configFailButton.setOnClickListener(new GuideBeginConfigClickListener(this));

        wifiConfigGif = (GifView) findViewById(R.id.gifview);
        wifiConfigGif.setMovieResource(R.raw.wifi_config);

        progressImage = (ImageView) findViewById(R.id.progressdialog_image);
        leftSecondText = (TextView) findViewById(R.id.left_second);
        configMsgText = (TextView) findViewById(R.id.begin_config_msg);

        // The cast requires the ImageView's drawable in the layout to be an AnimationDrawable.
        progressAnimation = (AnimationDrawable) progressImage.getDrawable();//获取进度条初始化
        progressAnimation.start();//开始进度条
        /******************** 开启倒计时(Smartconfig) ********************/
        uiHandler = new Handler();
        // The countdown runnable is posted at once; onDestroy removes it from uiHandler.
        uiHandler.post(configRunnable);//将该runnable传递给handler
    }

    /**
     * Must run before the sender thread starts, because the thread calls getBytes on wifiSsid,
     * wifiPwd and cameraId. wifi_mode defaults to 0 when the extra is absent.
     */
    public void readIntentExtras() {
        Intent intent = getIntent();
        wifiSsid = intent.getStringExtra("wifi_ssid");
        wifiPwd = intent.getStringExtra("wifi_pwd");

        cameraId = intent.getStringExtra("cameraid");
        cameraName = intent.getStringExtra("camera_name");//获得相机别名参数
        cameraUser = intent.getStringExtra("camera_user");//获得相机登录账号
        cameraPwd = intent.getStringExtra("camera_pwd");//获得相机登录密码
        cameraTypeText = intent.getStringExtra("camera_type");//获得摄像机类型
        wifiMode = intent.getIntExtra("wifi_mode", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the layout and SEAT setup so the fields are filled when
        // startSmartConfig launches the thread.
        readIntentExtras();//读取页面跳转过来的参数
        // Set no title for Activity
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
        // Set content view
        setContentView(R.layout.guide_begin_config_old);//设置布局
        initViews();

        /******************** 初始化音乐管理器 ********************/
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Saved before startSmartConfig raises the volume, so this is the level that is later
        // restored.
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        /******************** 初始化智能联动 ********************/
        seatApi = new SEAT_API();
        seatApi.SEAT_Init2(this.getPackageName(), Build.VERSION.SDK_INT);
        seatApi.SEAT_Init(1, 2);

        // SEAT_Create fills seatHandle[0]; its return code and the SDK version are only printed.
        int nSEAT = seatApi.SEAT_Create(seatHandle,2,1);
        int version = seatApi.SEAT_GetSdkVer(null,0);
        System.out.println("nSEAT:" +nSEAT+":version:"+version);
        seatApi.SEAT_SetCallback(seatHandle[0], 100);
        // Registers this activity as the listener for configuration success.
        seatApi.setiConfigSuccess(this);
        if(seatApi != null) {
            seatApi.SEAT_SetCallbackConfigOK(1);
        }
        // Stop smartlink
        stopSmartConfig();
        // Start smartlink
        startSmartConfig();
    }

    @Override
    protected void onDestroy() {
        // The sender is stopped and joined before SEAT_Destroy, so the thread never uses a
        // destroyed handle.
        pauseConfig();
        stopLanSearch();

        /**********************移除handler******************************/
        backHandler.removeCallbacks(backRunnable);
        uiHandler.removeCallbacks(configRunnable);

        // Clears the LAN search listener so results no longer reach this activity.
        CallbackService.setLANSearchInterface(null);

        if (seatApi != null) {
            seatApi.SEAT_SmartlinkStop();//停止smartlink
            seatApi.SEAT_Destroy(seatHandle);
            seatApi.SEAT_DeInit();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key, so all key presses are consumed here; back closes the page
        // only once canExit is set.
        if (canExit && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void toastMsg(String msg, int nCamObjId) {
        Message message = new Message();
        message.what = 1;
        message.obj = msg;
        toastHandler.sendMessage(message);
    }

    private Handler resultHandler = new GuideBeginConfigOldRefreshHandler(this);
    @Override
    public void updateMsg(Object camObj, int nMsgId, byte[] data, int nLen, int nCamObjId) {
        CamObj obj = (CamObj) camObj;

        switch (nMsgId) {
            case 297: {
                // Snapshot data received
                Bitmap rawBitmap = BitmapFactory.decodeByteArray(data, 0, nLen);
                // A buffer that cannot be decoded returns without notifying resultHandler.
                if (rawBitmap == null)
                    return;
                boolean bRet = IpcamClientActivity.cameraListAdapter.updateSnapshot(obj.getDid(), rawBitmap);
                if (true == bRet) {
                    resultHandler.sendEmptyMessage(5);
                }
                break;
            }
            case 256: {
                resultHandler.sendEmptyMessage(5);
                break;
            }
            default:
                break;
        }
        return;
    }

    @Override
    public void updateFrameInfo(Object arg0, int arg1, int arg2) {}

    @Override
    public void updateFrameTimestamp(Object arg0, long arg1, long arg2, int arg3) {}

    @Override
    public void updateBmpFrame(Object arg0, byte[] arg1, Bitmap arg2) {}

    @Override
    public void onLanSearchResult(byte[] data, int nCamObjId) {
        SEARCH_RESP resp = new SEARCH_RESP(data);
        Message message = new Message();
        message.what = 1;
        message.obj = resp.getDID();
        toastHandler.sendMessage(message);
    }

    //满足条件后，若SD卡存在，则直接写入到SD卡中输出
    public static void appendToFile(String fileName, String message) throws Exception{
        try{
            FileWriter objWrite = new FileWriter(Environment.getExternalStorageDirectory()+"/"+ fileName, true);
            objWrite.write(message);
            objWrite.close();
        }catch(IOException e){
            e.printStackTrace();
        }
    }

    //存储日志信息
    public static void writeLog(String fileName, String message) {
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                appendToFile(fileName, message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                appendToFile(fileName, "sdcard is not exist!");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inserts through CameraDbHelper and returns what insertCamera gives back; addCameraAndFinish
     * uses that as the database id.
     */
    public long addCamera(String cameraName, String strID, String strUser, String strPwd, int type, int channel, String push, int imn) {
        return dbHelper.insertCamera(cameraName, strID, strUser, strPwd, type, channel, push, imn);
    }
}
