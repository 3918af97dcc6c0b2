/*
 * Collects the Wi-Fi name and password for camera setup. On creation it reads camera details from
 * the intent and fills the name field from the phone's current connection. It labels the band from
 * the frequency, in MHz, of the scan result whose SSID matches. While no usable name is known,
 * refreshSsid and refreshSsidDelayed post refreshRunnable on uiHandler to try again, and a real
 * name cancels that. onRestart repeats the lookup when the user returns, and securityLevelOf maps
 * scan capability strings to the numbers that scanSecurityLevel returns.
 */
package obvarex.p2pwificam.client;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gifview.GifView;

import homeguard.p2pwificam.client.R;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class GuideWiFiInformationActivity extends BaseActivity {
    public Button backButton = null;
    public EditText wifiNameEdit = null;//Wi-Fi名称
    public EditText wifiPwdEdit = null;//Wi-Fi密码
    /**
     * Raw value from WifiInfo.getSSID, which wraps a known name in double quotes; the quotes are
     * removed before display.
     */
    public String systemSsid;//存储系统获取到的当前连接的wi-fi ssid  :RT_2.4G_000002
    public String lastSsid = null;//存储上一次获取到的wi-fi ssid
    public boolean isPasswordVisible = false;//Wi-Fi密码是否可见的标志
    public ImageView checkBoxImage = null;//密码可见开关
    public boolean autoRefresh = true;//是否开启刷新
    public WifiManager wifiManager = null;//Wi-Fi管理器
    public Button nextButton = null;//进入下一个页面的按钮
    public String cameraName = null;//相机别名
    public String connectedSsid = "";//存储当前连接的信号源ssid:RT_2.4G_000002
    /**
     * Kept between calls: getWifiFrequency leaves the previous value in place when no scan result
     * matches.
     */
    public int frequency = 0;//存储当前信号源的频率
    public WifiInfo wifiInfo = null;//热点信息WifiInfo
    public TextView signalText = null;//Wi-Fi频率显示
    public Button nextButtonView = null;//进入下一页面的控件
    public GifView routerGif = null;//路由器gif动画
    public GifView cameraGif = null;//摄像机gif动画
    public String cameraId;//存储扫描到的cameraid
    public String cameraUser;//相机账号
    public String cameraPwd;//相机密码
    public String cameraType = null;//存储当前摄像机类型
    public String obtainAudioHz;//存储获取到的音频频率参数
    public String wifiConfig;//存储获取到的wifi配置参数
    public String devType = "";//存储获取到的摄像机型号参数

    public String scanCapabilities;//存储扫描到的Wi-Fi安全类型
    public String wifiNameText = "";//存储Wi-Fi名称
    public String wifiCapabilities;
    public int wifiSignalLevel;

    /**
     * Only an active network of type Wi-Fi gives true; a null active network, as with no
     * connection, gives false.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWiFiNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (mWiFiNetworkInfo != null) {
            if (ConnectivityManager.TYPE_WIFI == mWiFiNetworkInfo.getType()) {
                return true;
            }
        }
        return false;
    }
    /**
     * Returns 15 when the results are null or no entry matches wifiNameText. Otherwise it returns
     * securityLevelOf for the first match and stores that entry's capabilities in
     * scanCapabilities. startScan only requests a scan, so the list read right after it is
     * whatever results are already available.
     */
    public int scanSecurityLevel(Context context) {
        int level = 15;

        wifiManager.startScan();
        List<ScanResult> scanRet = wifiManager.getScanResults();
        if(scanRet == null) {
            return level;
        }

        ListIterator<ScanResult> it = scanRet.listIterator();
        while (it.hasNext()) {
            ScanResult result = it.next();
            // Entries with an empty SSID are skipped before the name comparison.
            if (!TextUtils.isEmpty(result.SSID) && result.SSID.equals(wifiNameText)) {
                scanCapabilities = result.capabilities;
                level = securityLevelOf(scanCapabilities);
                break;
            }
        }
        return level;
    }
    public void initViews() {
        //Associate view in XML
        backButton = (Button)findViewById(R.id.guide_wifi_back);
        wifiNameEdit = (EditText)findViewById(R.id.wifi_name);
        wifiPwdEdit = (EditText)findViewById(R.id.wifi_pwd);
        signalText = (TextView)findViewById(R.id.connect_wifi_signal);
        wifiPwdEdit.setTypeface(Typeface.DEFAULT);
        wifiPwdEdit.setTransformationMethod(new PasswordTransformationMethod());//隐秘显示

        backButton.setOnClickListener(new GuideWiFiBackClickListener(this));
        //Initial gif
        routerGif = (GifView)findViewById(R.id.phone_near_router_gif);//路由器gif
        routerGif.setMovieResource(R.raw.phone_close_router);
        cameraGif = (GifView)findViewById(R.id.phone_near_camera_gif);//摄像机gif
        cameraGif.setMovieResource(R.raw.phone_near_camera);
        //Set listener
        nextButtonView = (Button)findViewById(R.id.next_btn);//下一页面按钮
        nextButtonView.setOnClickListener(new GuideWiFiInfoNextClickListener(this));
        checkBoxImage = (ImageView)findViewById(R.id.cbx_guide_config_wifi);
        checkBoxImage.setBackgroundResource(R.drawable.checkbox_pressed);//密码可见开关
        checkBoxImage.setOnClickListener(new CheckToggleListener(this));
        wifiNameEdit.setOnTouchListener(new WifiSettingsTouchListener(this));



        // The WifiManager is taken from the application context rather than from the activity.
        wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);  //创建Wi-Fi管理器
        wifiInfo = wifiManager.getConnectionInfo();//热点网络信息
        systemSsid = wifiInfo.getSSID();//获取系统连接的Wi-Fi：RT_2.4G_000002
        // Relies on uiHandler and refreshRunnable, which are field initializers and so exist
        // before onCreate runs.
        refreshSsid();//刷新Wi-Fi名称

        // Frequency is in MHz: 2462 gives connect_wifi2, 5180 gives connect_wifi5, and 0, the
        // value when nothing has matched, gives connect_no_wifi. Only the last two branches enable
        // the next button.
        int wifiFrequency = getWifiFrequency();
        if (wifiFrequency > 5000) {//5GHz
            signalText.setText(getResources().getString(R.string.connect_wifi5));
        } else if (wifiFrequency > 2000) {//2-2.4GHz
            signalText.setText(getResources().getString(R.string.connect_wifi2));
            nextButtonView.setEnabled(true);
        } else {//无Wi-Fi连接
            signalText.setText(getResources().getString(R.string.connect_no_wifi));
            nextButtonView.setEnabled(true);
        }

        wifiPwdEdit.setOnTouchListener(new GuideWiFiPasswordToggleListener(this));
    }

    //获取当前频率单位：MHz
    public int getWifiFrequency() {
        // Drops the first and last character of getSSID, so "\"Home\"" becomes Home, then takes
        // the first scan result with that SSID. An SSID of two characters or fewer skips the
        // search and returns the stored frequency. getScanResults must not be null here, since its
        // iterator is used directly.
        Iterator<ScanResult> it;
        ScanResult result;
        String ssid = wifiInfo.getSSID();//RT_2.4G_000002

        if (ssid != null && ssid.length() > 2) {
            connectedSsid = ssid.substring(1, ssid.length() - 1);//RT_2.4G_000002
            /******************** 根据扫描的热点信息获取当前热点的频率 ********************/
            List<ScanResult> s = wifiManager.getScanResults();
            it = s.iterator();
            while (it.hasNext()) {
                result = it.next();
                if (result.SSID.equals(connectedSsid)) {//根据ssid获取扫描到的ScanResult
                    frequency = result.frequency;//得到频率单位：2462
                    break;
                }
            }
        }
        return frequency;//返回频率
    }

    /**
     * cameraId is read a second time: for camera type turn_manual_camera_activity it comes from
     * the result extra, otherwise from cameraid again.
     */
    public void readIntentExtras() {
        Intent intent = getIntent();//获取跳转到此页面的intent数据，从而获取其中含义的数据
        cameraId = intent.getStringExtra("cameraid");//获取cameraid
        cameraName = intent.getStringExtra("camera_name");//获取相机别名
        cameraUser = intent.getStringExtra("camera_user");//获取相机账号
        cameraPwd = intent.getStringExtra("camera_pwd");//获取相机密码
        cameraType = intent.getStringExtra("camera_type");   //摄像机类型
        obtainAudioHz = intent.getStringExtra("obtain_audiohz");//获取音频频率
        wifiConfig = intent.getStringExtra("obtain_wificonfig");    //获取wifi配置参数
        devType = intent.getStringExtra("obtain_devtype");       //获取摄像机型号参数

        if(cameraType != null && cameraType.equals("turn_manual_camera_activity")) {
            cameraId = intent.getStringExtra("result");
        } else {
            cameraId = intent.getStringExtra("cameraid");
        }
    }

    /**
     * Not on Wi-Fi: a null SSID clears the field and stops, "<unknown ssid>" clears it, and any
     * other value keeps what the user typed; those last two cases post refreshRunnable. On Wi-Fi:
     * a null, "0x" or "<unknown ssid>" name clears the field and posts a refresh. A real name is
     * shown without quotes and any pending refresh is removed.
     */
    public void refreshSsid() {
        boolean isWifi = isWifiConnected(this);
        String nowSsid = systemSsid;//原始SSID

        if (!isWifi) {//非wi-fi连接网络
            if (nowSsid == null) {
                wifiNameText = "";
                wifiNameEdit.setText(wifiNameText);//设置wi-fi连接名称EditText文本
                return;
            }

            if (!nowSsid.equals("<unknown ssid>")) {
                wifiNameText = wifiNameEdit.getText().toString();
                wifiNameEdit.setText(wifiNameText);//设置wi-fi连接名称EditText文本
            } else {
                wifiNameText = "";
                wifiNameEdit.setText(wifiNameText);//设置wi-fi连接名称EditText文本
            }
            postRefresh();
            return;
        }

        // Wifi connected
        if(nowSsid == null || nowSsid.equals("0x") || systemSsid.equals("<unknown ssid>")) {//连接wi-fi，但是没有名称，则获取wi-fi名称
            wifiNameText = "";
            wifiNameEdit.setText(wifiNameText);//设置wi-fi连接名称EditText文本
            postRefresh();
            return;
        }
        wifiNameText = systemSsid.replace("\"", "");//获取连接的wi-fi名称
        wifiNameEdit.setText(wifiNameText);//设置wi-fi连接名称EditText文本
        uiHandler.removeCallbacks(refreshRunnable);
    }

    /**
     * Uses the same name check as the connected branch of refreshSsid but ignores the connection
     * type. After showing a real name, it removes refreshRunnable and then posts it again.
     */
    public void refreshSsidDelayed() {
        if(systemSsid == null || systemSsid.equals("0x") || systemSsid.equals("<unknown ssid>")) {
            wifiNameText = "";
            wifiNameEdit.setText(wifiNameText);//设置wi-fi连接名称EditText文本
            postRefresh();
            return;
        }

        if(systemSsid == null || systemSsid.equals("0x") || systemSsid.equals("<unknown ssid>")) {//连接wi-fi，但是没有名称，则获取wi-fi名称
            wifiNameText = "";
            wifiNameEdit.setText(wifiNameText);//设置wi-fi连接名称EditText文本
            postRefresh();
            return;
        }
        wifiNameText = systemSsid.replace("\"", "");//获取连接的wi-fi名称
        wifiNameEdit.setText(wifiNameText);//设置wi-fi连接名称EditText文本
        uiHandler.removeCallbacks(refreshRunnable);
        postRefresh();
    }

    /**
     * Posts with no delay, so any delay between checks comes from refreshRunnable itself.
     */
    public void postRefresh() {
        uiHandler.post(refreshRunnable);//定时任务
    }


    /**
     * Created with the activity on the main thread, so runnables posted to it run there.
     */
    Handler uiHandler = new Handler();

    Runnable refreshRunnable = new WifiConnectionChecker(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set no title for Activity
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
        readIntentExtras();//获取上一页面的intent中的参数
        // Set content view
        setContentView(R.layout.guide_wifi_information);//设置布局
        initViews();//获取布局上的控件
    }

    @Override
    protected void onDestroy() {
        if (uiHandler != null) {
            uiHandler.removeCallbacks(refreshRunnable);
        }
        if (routerGif != null) {
            routerGif.setPaused(true);
        }
        if (cameraGif != null) {
            cameraGif.setPaused(true);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels the pending refresh before finishing, and the event is still passed to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (uiHandler != null) {
                uiHandler.removeCallbacks(refreshRunnable);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        if (!isWifiConnected(this)) {
            signalText.setText(getResources().getString(R.string.connect_no_wifi));
            wifiNameEdit.setText("");
        } else {
            wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);//获取wi-fi管理者
            wifiInfo = wifiManager.getConnectionInfo();//获取wi-fi热点信息
            systemSsid = wifiInfo.getSSID();//获取wi-fi名称
            refreshSsid();//刷新wi-fi名称
            int wifiFrequency = getWifiFrequency();
            if (wifiFrequency > 5000) {
                signalText.setText(getResources().getString(R.string.connect_wifi5));//wi-fi频率显示为5GHz
            } else if (wifiFrequency > 2000) {
                signalText.setText(getResources().getString(R.string.connect_wifi2));//wi-fi频率显示为2.4GHz
                nextButtonView.setEnabled(true);
            }
        }
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Tests run from most to least specific, since "WPA2" also contains "WPA" and a TKIP string
     * also passes the plain PSK test. "[WPA2-PSK-CCMP][ESS]" fails the first test for lack of TKIP
     * and gets 9, "[WPA-PSK-TKIP]" gets 6, and a string with none of these words gets 0.
     */
    public int securityLevelOf(String capabilities) {
        if(capabilities.contains("WPA2") && capabilities.contains("PSK") &&
                capabilities.contains("TKIP")) {
            return 8;//WPA2+TKIP
        }
        if(capabilities.contains("WPA2") && capabilities.contains("PSK")) {
            return 9;//WPA2+AES
        }
        if(capabilities.contains("WPA") && capabilities.contains("PSK") &&
                capabilities.contains("TKIP")) {
            return 6;//WPA+TKIP
        }
        if(capabilities.contains("WPA") && capabilities.contains("PSK")) {
            return 7;//WPA+AES
        }
        if(capabilities.contains("WEP")) {
            return 5;//WEP
        }
        return 0;
    }
}
