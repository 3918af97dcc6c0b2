/*
 * Hosts the main screen as an ActivityGroup that embeds one of five child activities above a
 * bottom tab bar. onCreate starts CallbackService, requests permissions, binds the tab views and
 * touch listeners, embeds IpcamClientActivity with any login extras from the launch intent, and
 * registers a receiver for the "back" action. Touching a tab restyles it as selected and the tab
 * in currentTab as unselected, then swaps that child's window into contentLayout. Back needs two
 * presses to send the task to the background, and onDestroy disconnects and clears the shared
 * camera list before shutting down the camera SDK and the service.
 */
package obvarex.p2pwificam.client;

import android.Manifest;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.samplesep2p_appsdk.CallbackService;
import com.example.samplesep2p_appsdk.CamObj;

import app.camera.db.CameraDbHelper;
import app.camera.util.DeviceUtil;

import app.util.permission.request.PermissionHelper;

import homeguard.p2pwificam.client.R;

import obvarex.p2pwificam.client.other.AllVideoCheckActivity;

import java.util.Date;

/**
 * 主界面，相当于一个选项卡
 */
public class MainActivity extends ActivityGroup
        implements View.OnTouchListener, CameraListMarker {
    // 主界面Tab的切换图片控件，及UI文本
    private ImageView aboutImage;
    private ImageView alarmImage;
    private ImageView pictureImage;
    private ImageView vidiconImage;
    private TextView aboutText;
    private TextView alarmText;
    private TextView pictureText;

    private TextView videoText;
    private TextView vidiconText;
    private LinearLayout vidiconLayout = null;
    private LinearLayout alarmLayout = null;

    private LinearLayout pictureLayout = null;

    private LinearLayout aboutLayout = null;

    private LinearLayout videoLayout = null;

    private LinearLayout moreLayout = null;
    private ImageView videoImage = null;
    //当前Tab位置
    /*
	Tab编号定义为
	1 = IpcamClientActivity
	2 = AlarmActivity
	3 = PictureActivity
	4 = VideoActivity
	5 = MoreInformationActivity
*/
    private int currentTab = 1;
    //Tab布局
    private LinearLayout contentLayout = null;
    public static int sharedCounter = 0;
    //接收返回广播
    private BackActionReceiver backReceiver = null;
    /**
     * Two-press back state: 0 means no press is pending; 1 means a first press was stored in
     * firstBackSeconds and the next back press is measured against it.
     */
    private int backPressState = 0;
    /**
     * Both times are whole seconds since the epoch (milliseconds divided by 1000, then cast to
     * int), so the sub-second part is dropped before the two are compared.
     */
    private int firstBackSeconds = 0;
    private int secondBackSeconds = 0;
    private CameraDbHelper deviceHelper = null;
    /**
     * Filled in onCreate from Build.MANUFACTURER.
     */
    public String manufacturer = "";
    /**
     * Single-bit masks: flagNone is 0 and each flagBitN equals N (1<<0 up to 1<<13, for example
     * 1<<12 = 4096), so any set of them can be OR-ed together and tested with & without overlap.
     */
    public int flagNone = 0;
    public int flagBit1 = 1;
    public int flagBit2 = 1 << 1;
    public int flagBit4 = 1 << 2;
    public int flagBit8 = 1 << 3;
    public int flagBit16 = 1 << 4;
    public int flagBit4096 = 1 << 12;
    public int flagBit8192 = 1 << 13;
    /**
     * 选项卡事件
     *
     * @param activityClass
     */
    private void switchTab(Class<?> activityClass)
    {
        // The child is keyed in LocalActivityManager by the class's simple name, so repeated
        // switches to one tab use the same id; the returned window's decor view is what the
        // container shows.
        LocalActivityManager localActivityManager = getLocalActivityManager();

        Intent intent = new Intent(this, activityClass);
        //窗体嵌入
        Window window = localActivityManager.startActivity(activityClass.getSimpleName(), intent);
        View v = window.getDecorView();
        // Clearing first leaves exactly one child view in the container, and it detaches a decor
        // view still attached from an earlier switch, since addView throws IllegalStateException
        // for a view that already has a parent.
        contentLayout.removeAllViews();
        contentLayout.setVisibility(View.VISIBLE);
        contentLayout.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    }

    private void bindViews()
    {
        // Every lookup searches the layout set in onCreate, so this must run after
        // setContentView(R.layout.main); before that each findViewById returns null and the later
        // calls on these fields fail.
        vidiconLayout = (LinearLayout) findViewById(R.id.main_layout_vidicon);
        alarmLayout = (LinearLayout) findViewById(R.id.main_layout_alarm);
        pictureLayout = (LinearLayout) findViewById(R.id.main_layout_pic);
        videoLayout = (LinearLayout) findViewById(R.id.main_layout_vid);
        moreLayout = (LinearLayout) findViewById(R.id.main_layout_more);
        aboutLayout = (LinearLayout) findViewById(R.id.main_layout_about);
        contentLayout = (LinearLayout) findViewById(R.id.container);

        aboutImage = (ImageView) findViewById(R.id.main_img_about);
        alarmImage = (ImageView) findViewById(R.id.main_img_alarm);
        pictureImage = (ImageView) findViewById(R.id.main_img_picture);
        videoImage = (ImageView) findViewById(R.id.main_img_vid);
        vidiconImage = (ImageView) findViewById(R.id.main_img_vidicon);

        aboutText = (TextView) findViewById(R.id.main_tv_about);
        alarmText = (TextView) findViewById(R.id.main_tv_alarm);
        pictureText = (TextView) findViewById(R.id.main_tv_picture);
        videoText = (TextView) findViewById(R.id.main_tv_vid);
        vidiconText = (TextView) findViewById(R.id.main_tv_vidicon);

        // Starts with the camera tab drawn as selected, matching the initial currentTab of 1 and
        // the child that showInitialTab embeds.
        vidiconImage.setImageResource(R.drawable.vidicon_bottom_no);
        vidiconText.setTextColor(getResources().getColor(R.color.home_guard_order));
        // setTextSize with one argument uses scaled pixels, so small screens get a 10 sp label
        // under the about tab.
        if (DeviceUtil.isSmallScreen(this)) {
            aboutText.setTextSize(10);
        }
    }
    private void bindListeners()
    {
        // All six tab layouts share this activity's onTouch, which tells them apart by view id.
        vidiconLayout.setOnTouchListener(this);
        alarmLayout.setOnTouchListener(this);
        pictureLayout.setOnTouchListener(this);
        videoLayout.setOnTouchListener(this);
        moreLayout.setOnTouchListener(this);
        aboutLayout.setOnTouchListener(this);
    }

    /**
     * 显示退出对话框
     */
    private void showExitDialog()
    {
        AlertDialog.Builder exitDialogBuilder = null;
        // Before Honeycomb the themed Builder constructor does not exist, so the plain one is
        // used; later versions ask for THEME_TRADITIONAL.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            exitDialogBuilder = new AlertDialog.Builder(this);
        }
        else {
            exitDialogBuilder = new AlertDialog.Builder(this, AlertDialog.THEME_TRADITIONAL);
        }
        exitDialogBuilder.setIcon(R.drawable.app);
        exitDialogBuilder.setTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.exit));
        // OK delegates to ExitDialogClickListener; Cancel passes null, so the dialog just closes.
        exitDialogBuilder.setPositiveButton(R.string.str_ok, new ExitDialogClickListener(this));
        exitDialogBuilder.setNegativeButton(R.string.str_cancel, null);
        exitDialogBuilder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; once content is set the
        // framework rejects the call with an exception.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        //启动后台callback服务
        Intent intent = new Intent();
        intent.setClass(this, CallbackService.class);
        // The callback service is started before permissions, views or the first tab, and
        // onDestroy stops it again.
        startService(intent);
        requestPermissions();
        manufacturer = android.os.Build.MANUFACTURER;
        bindViews();
        deviceHelper = CameraDbHelper.getInstance(this);
        bindListeners();
        //启动第一个子Activity
        showInitialTab(IpcamClientActivity.class);
        // cameraListAdapter is static on IpcamClientActivity and is null-checked here; when it
        // exists, its list is redrawn after the first tab is embedded.
        if (IpcamClientActivity.cameraListAdapter != null)
            IpcamClientActivity.cameraListAdapter.notifyDataSetChanged();
        backReceiver = new BackActionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("back");
        // From Android 13 the receiver is registered with RECEIVER_NOT_EXPORTED, so only
        // broadcasts from inside the app deliver the "back" action; older versions have no such
        // flag. onDestroy undoes this registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(backReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(backReceiver, filter);
    }

    /**
     * Any "back" broadcast sends the whole task to the background without finishing it, the same
     * call the second back press makes.
     */
    private class BackActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            moveTaskToBack(true);
        }

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cancels the notification posted with id 0.
        NotificationManager nm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(0);
        // Each non-null camera in the static list shared with IpcamClientActivity is disconnected,
        // and the list is emptied, before CamObj.deinitAPI shuts the SDK down.
        for (int i = 0; i < IpcamClientActivity.cameraList.size(); i++) {
            if (IpcamClientActivity.cameraList.get(i) != null) {
                IpcamClientActivity.cameraList.get(i).disconnectDev();
            }
        }
        IpcamClientActivity.cameraList.clear();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(backReceiver);
        CamObj.deinitAPI();
        Intent it = new Intent();
        it.setClass(this, CallbackService.class);
        stopService(it);
        // These statics live on other classes and outlive this activity inside the process, so
        // they are reset here.
        CamObj.checkSDStatu = 0;
        AllVideoCheckActivity.isExiting = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Menu sets AllVideoCheckActivity.isExiting, opens the exit dialog and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            AllVideoCheckActivity.isExiting = true;
            showExitDialog();
            return true;
        }
        // Keys other than Back and Menu get the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // The first back press shows a hint. A second press within 3 seconds, compared in whole
        // seconds of the clock, sends the task to the background; a later press counts as a new
        // first press.
        Date date = new Date();
        if (backPressState == 0) {
            firstBackSeconds = (int) (date.getTime() / 1000);
            backPressState = 1;
            Toast.makeText(this, R.string.main_show_back, Toast.LENGTH_SHORT).show();
        } else if (backPressState == 1) {
            secondBackSeconds = (int) (date.getTime() / 1000);
            // Example: a first press at 100.9 s stores 100 and a second at 103.8 s stores 103, a
            // difference of 3, so the task moves back; a second press at 104.0 s gives 4 and
            // restarts with 104 as the first time. Because fractions are dropped, a real gap just
            // under 4 s can pass while one just over 3 s can fail.
            if (secondBackSeconds - firstBackSeconds <= 3) {
                moveTaskToBack(true);
                // Resetting to 0 makes the next return to the app start the cycle over.
                backPressState = 0;
            } else {
                backPressState = 1;
                firstBackSeconds = secondBackSeconds;
                Toast.makeText(this, R.string.main_show_back, Toast.LENGTH_SHORT).show();
            }
        }
        // Back is always consumed, so this activity is never finished through the back key.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only request code 100, the one requestPermissions uses, is forwarded to
        // PermissionHelper; any other code is ignored.
        switch (requestCode) {
            case 100: {
                PermissionHelper.handleResult(this, requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }
    @Override
    public void onStart()
    {

        super.onStart();
    }
    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Only ACTION_DOWN switches tabs; the method always returns false, leaving each event to
        // the view's own handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.main_layout_vidicon:
                {
                    // 0x111111 has a zero alpha byte (0x00111111), so each
                    // setBackgroundColor(0x111111) here makes the layout fully transparent.
                    vidiconLayout.setBackgroundColor(0x111111);
                    vidiconText.setTextColor(getResources().getColor(R.color.home_guard_order));
                    vidiconImage.setImageResource(R.drawable.vidicon_bottom_no);
                    // The inner switch restores the unselected colour and icon of the tab that was
                    // current; it has no case for the touched tab itself, so touching the current
                    // tab only re-applies its selected style and embeds it again.
                    switch (currentTab) {
                        case 2:
                            alarmLayout.setBackgroundColor(0x111111);
                            alarmImage.setImageResource(R.drawable.main_alarm);
                            alarmText.setTextColor(getResources().getColor(R.color.home_guard_tab_color));
                            break;
                        case 3:
                            pictureLayout.setBackgroundColor(0x111111);
                            pictureImage.setImageResource(R.drawable.main_picture);
                            pictureText.setTextColor(getResources().getColor(R.color.home_guard_tab_color));
                            break;
                        case 4:
                            videoLayout.setBackgroundColor(0x111111);
                            videoImage.setImageResource(R.drawable.main_video);
                            videoText.setTextColor(getResources().getColor(R.color.home_guard_tab_color));
                            break;
                        case 5:
                            aboutLayout.setBackgroundColor(0x111111);
                            aboutImage.setImageResource(R.drawable.about);
                            aboutText.setTextColor(getResources().getColor(R.color.home_guard_tab_color));
                            break;
                        default:
                            break;
                    }
                    // currentTab changes only after the old tab was restyled, because the inner
                    // switch reads it to know which tab to reset; the same order holds in each
                    // case below.
                    currentTab = 1;
                    switchTab(IpcamClientActivity.class);
                }
                break;
                case R.id.main_layout_alarm:
                {
                    alarmText.setTextColor(getResources().getColor(R.color.home_guard_order));
                    alarmLayout.setBackgroundColor(0x111111);
                    alarmImage.setImageResource(R.drawable.main_alarm_no);
                    switch (currentTab) {
                        case 3:
                            pictureLayout.setBackgroundColor(0x111111);
                            pictureImage.setImageResource(R.drawable.main_picture);
                            pictureText.setTextColor(getResources().getColor(R.color.home_guard_tab_color));break;
                        case 1:
                            vidiconLayout.setBackgroundColor(0x111111);
                            vidiconImage.setImageResource(R.drawable.vidicon_bottom);
                            vidiconText.setTextColor(getResources().getColor(R.color.home_guard_tab_color));
                            break;
                        case 4:
                            videoLayout.setBackgroundColor(0x111111);
                            videoImage.setImageResource(R.drawable.main_video);
                            videoText.setTextColor(getResources().getColor(R.color.home_guard_tab_color));
                            break;
                        case 5:
                            aboutLayout.setBackgroundColor(0x111111);
                            aboutImage.setImageResource(R.drawable.about);
                            aboutText.setTextColor(getResources().getColor(R.color.home_guard_tab_color));
                            break;
                        default:
                            break;
                    }
                    currentTab = 2;
                    switchTab(AlarmActivity.class);
                }
                break;
                case R.id.main_layout_pic:
                {
                    pictureText.setTextColor(getResources().getColor(R.color.home_guard_order));
                    pictureLayout.setBackgroundColor(0x111111);
                    pictureImage.setImageResource(R.drawable.pict_press);
                    switch (currentTab) {
                        case 2:
                            alarmLayout.setBackgroundColor(0x111111);
                            alarmImage.setImageResource(R.drawable.main_alarm);
                            alarmText.setTextColor(getResources().getColor(R.color.home_guard_tab_color));
                            break;
                        case 1:
                            vidiconLayout.setBackgroundColor(0x111111);
                            vidiconImage.setImageResource(R.drawable.vidicon_bottom);
                            vidiconText.setTextColor(getResources().getColor(R.color.home_guard_tab_color));
                            break;
                        case 4:
                            videoLayout.setBackgroundColor(0x111111);
                            videoImage.setImageResource(R.drawable.main_video);
                            videoText.setTextColor(getResources().getColor(R.color.home_guard_tab_color));
                            break;
                        case 5:
                            aboutLayout.setBackgroundColor(0x111111);
                            aboutImage.setImageResource(R.drawable.about);
                            aboutText.setTextColor(getResources().getColor(R.color.home_guard_tab_color));
                            break;
                        default:
                            break;
                    }
                    currentTab = 3;
                    switchTab(PictureActivity.class);
                }
                break;
                case R.id.main_layout_vid:
                {
                    videoText.setTextColor(getResources().getColor(R.color.home_guard_order));
                    videoLayout.setBackgroundColor(0x111111);
                    videoImage.setImageResource(R.drawable.video_press);
                    switch (currentTab) {
                        case 2:
                            alarmLayout.setBackgroundColor(0x111111);
                            alarmImage.setImageResource(R.drawable.main_alarm);
                            alarmText.setTextColor(getResources().getColor(R.color.home_guard_tab_color));
                            break;
                        case 3:
                            pictureLayout.setBackgroundColor(0x111111);
                            pictureImage.setImageResource(R.drawable.main_picture);
                            pictureText.setTextColor(getResources().getColor(R.color.home_guard_tab_color));
                            break;
                        case 1:
                            vidiconLayout.setBackgroundColor(0x111111);
                            vidiconImage.setImageResource(R.drawable.vidicon_bottom);
                            vidiconText.setTextColor(getResources().getColor(R.color.home_guard_tab_color));  //设置字体颜色
                            break;
                        case 5:
                            aboutLayout.setBackgroundColor(0x111111);
                            aboutImage.setImageResource(R.drawable.about);
                            aboutText.setTextColor(getResources().getColor(R.color.home_guard_tab_color));
                            break;
                        default:
                            break;
                    }
                    currentTab = 4;
                    switchTab(VideoActivity.class);
                }
                break;
                case R.id.main_layout_about:
                {
                    aboutText.setTextColor(getResources().getColor(R.color.home_guard_order));
                    aboutLayout.setBackgroundColor(0x111111);
                    aboutImage.setImageResource(R.drawable.about_press);
                    switch (currentTab) {
                        case 2:
                            alarmLayout.setBackgroundColor(0x111111);
                            alarmImage.setImageResource(R.drawable.main_alarm);
                            alarmText.setTextColor(getResources().getColor(R.color.home_guard_tab_color));
                            break;
                        case 3:
                            pictureLayout.setBackgroundColor(0x111111);
                            pictureImage.setImageResource(R.drawable.main_picture);
                            pictureText.setTextColor(getResources().getColor(R.color.home_guard_tab_color));
                            break;
                        case 4:
                            videoLayout.setBackgroundColor(0x111111);
                            videoImage.setImageResource(R.drawable.main_video);
                            videoText.setTextColor(getResources().getColor(R.color.home_guard_tab_color));
                            break;
                        case 1:
                            vidiconLayout.setBackgroundColor(0x111111);
                            vidiconImage.setImageResource(R.drawable.vidicon_bottom);
                            vidiconText.setTextColor(getResources().getColor(R.color.home_guard_tab_color));
                            break;
                        default:
                            break;
                    }
                    currentTab = 5;
                    // Only this tab calls IpcamClientActivity.leaveCameraList() before its child
                    // is embedded.
                    IpcamClientActivity.leaveCameraList();
                    switchTab(MoreInformationActivity.class);
                }
                break;
            }
        }
        return false;
    }
    private void requestPermissions() {
        // All five permissions go in one request under code 100, which onRequestPermissionsResult
        // matches.
        PermissionHelper.requestPermissions(this, 100, new String[] { Manifest.permission.CAMERA,
                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO });
    }

    private void showInitialTab(Class<?> activityClass)
    {
        // Same embedding as switchTab, except that the launch intent's login extras are forwarded
        // to the first child.
        LocalActivityManager localActivityManager = getLocalActivityManager();
        String activityName = activityClass.getSimpleName();
        Intent intent = new Intent(this, activityClass);
        Intent mainIntent = getIntent();
        String did = mainIntent.getStringExtra("p2papp_iSmartViewPro_did");
        String user = mainIntent.getStringExtra("p2papp_iSmartViewPro_user");
        String pwd = mainIntent.getStringExtra("p2papp_iSmartViewPro_pwd");
        // Extras are forwarded only when did and user are both non-null and non-empty; pwd goes
        // along unchecked, even if null. Example: a launch with did set and an empty user forwards
        // nothing, and the child starts with a bare intent.
        if (did != null && user != null && !did.isEmpty() && !user.isEmpty()) {
            intent.putExtra("p2papp_iSmartViewPro_did", did);
            intent.putExtra("p2papp_iSmartViewPro_user", user);
            intent.putExtra("p2papp_iSmartViewPro_pwd", pwd);
        }
        //窗体嵌入
        Window window = localActivityManager.startActivity(activityName, intent);
        View v = window.getDecorView();
        contentLayout.removeAllViews();
        contentLayout.setVisibility(View.VISIBLE);
        contentLayout.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    }
}
