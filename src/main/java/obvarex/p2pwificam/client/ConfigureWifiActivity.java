package obvarex.p2pwificam.client;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.smarteye.SEAT_API;

import app.util.permission.request.PermissionHelper;
import homeguard.p2pwificam.client.R;

import java.util.List;

/**
 * Screen that sends Wi-Fi credentials to a camera through the SEAT_API library and animates a
 * Wi-Fi icon while it works. onCreate wires the views through initViews, saves the media volume,
 * creates one SEAT handle in seatHandle and shows the band of the current network. startSmartlink
 * raises the volume and runs SmartlinkThread on that handle; stopSmartlink interrupts and joins
 * the thread and restores the volume, and onDestroy stops the thread before freeing the handle.
 * Library messages reach toastMsg and are passed to messageHandler instead of touching views
 * directly.
 */
public class ConfigureWifiActivity extends Activity implements TimerRefresh.TimerTickListener, SEAT_API.IConfigSuccess {

    /**
     * Read in onCreate; stopSmartlink writes it back after startSmartlink has raised the stream to
     * maxVolume.
     */
    private int originalVolume;
    public EditText ssidInput=null;
    public EditText passwordInput=null;
    public Button configButton=null;
    public ImageView wifiIcon=null;
    public Button cancelButton=null;
    public SEAT_API seatApi = null;
    /**
     * One-element array so that SEAT_Create can write the new handle into index 0; later calls
     * pass seatHandle[0] or the whole array.
     */
    public int[] seatHandle = new int[1];
    public byte[] dataBuffer = null;
    /**
     * Name that findSecurityForSsid looks for; refreshSsidField sets it from the connection or
     * from the input field.
     */
    public String selectedSsid ="";
    public WifiManager wifiManager =null;
    public String scanCapabilities="";
	public String password="";
	private ConfigureWifiActivity.SmartlinkThread smartlinkThread = null;
	private int maxVolume;
	/**
	 * Calls onTick to cycle the Wi-Fi icon; it is stopped on back and in onDestroy.
	 */
	public TimerRefresh iconAnimator = new TimerRefresh(this);
	/**
	 * Only its remainder by 3 matters, so frames 0, 3 and 6 all show the first image.
	 */
	public int iconFrame = 0;
	public AudioManager audioManager = null;
	public ImageView infoIcon = null;
    public String connectedSsid = "";
    public TextView titleText = null;
    public TextView statusText = null;
    public String toastText = "";
    /**
     * Stays 0 until getCurrentFrequency finds the connected network in a scan; 0 leads onCreate to
     * the no-Wi-Fi text.
     */
    public int wifiFrequency = 0;
    /**
     * Set once in initViews, so later reads see the network as it was when the screen opened.
     */
    public WifiInfo connectionInfo = null;
    public String trimmedSsid = "";
    public String deviceModel = android.os.Build.MODEL;
    public boolean pwdVisible = false;


    /**
     * Starts a scan but reads the results already held, so the list may not include that scan yet.
     * Returns 15 when there are no results or no entry named selectedSsid, otherwise the code from
     * parseSecurityType.
     */
    public int findSecurityForSsid(Context context) {
        wifiManager.startScan();

        // Find SSID from list
        List<ScanResult> scanResults = wifiManager.getScanResults();
        if (scanResults == null)
            return 15;

        for (ScanResult scan : scanResults) {
        	
            // The first entry with the matching name wins, and its capabilities string is also
            // kept in scanCapabilities.
            if (!TextUtils.isEmpty(scan.SSID) && scan.SSID.equals(selectedSsid)) {

                // Get String representation of security
                scanCapabilities = scan.capabilities;

                // Parse capabilities string to find security type
                return parseSecurityType(scanCapabilities);
            }
        }

        // SSID isn't broadcast (or not in range)
        return 15;

    }


    /**
     * Parses a capabilities string into a security type code
     *
     * @param capabilities Contents of ScanResult's capabilities field
     * @return The security type code
     */
    public int parseSecurityType(String capabilities){

	        // Checks run from most to least specific, so their order matters: WPA2 with PSK and
	        // TKIP gives 8, while WPA2 with PSK alone gives 9. Since WPA2 contains WPA, a WPA2 PSK
	        // string never reaches the WPA tests below.
	        if (capabilities.contains("WPA2") && capabilities.contains("PSK") && capabilities.contains("TKIP"))
	            return 8;
	        if (capabilities.contains("WPA2") && capabilities.contains("PSK"))
	            return 9;
	        if (capabilities.contains("WPA") && capabilities.contains("PSK") && capabilities.contains("TKIP"))
	            return 6;
	        if (capabilities.contains("WPA") && capabilities.contains("PSK"))
	            return 7;
	        // WEP is checked only after every PSK case, and a string that matches none of these
	        // gives 0.
	        if (capabilities.contains("WEP"))
	            return 5;
	
	        return 0;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Any result reported as OK opens the add-camera screen, whatever its request code.
        if (resultCode == Activity.RESULT_OK) {
            Intent resultIntent = new Intent(ConfigureWifiActivity.this, AddCameraActivity.class);
            startActivity(resultIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.configurewifi);

        // Must run before the frequency lookup below, since it sets wifiManager and
        // connectionInfo.
        initViews();

        audioManager = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));
        //最大音量
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        //获取进入程序前设置的音量
        originalVolume=audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // The library is set up in this order: global init with the package name and SDK level,
        // instance init, handle creation into seatHandle[0], callback setup, then listener
        // registration.
        SEAT_API.SEAT_Init2(getPackageName(), Build.VERSION.SDK_INT);
        seatApi = new SEAT_API();

        seatApi.SEAT_Init(1, 2);
        seatApi.SEAT_Create(seatHandle, 2, 1);
        seatApi.SEAT_SetCallback(seatHandle[0], 100);
        // Registers this activity as the library's IConfigSuccess listener, whose toastMsg is
        // implemented below.
        seatApi.setiConfigSuccess(this);

        titleText =(TextView)this.findViewById(R.id.textview_add_camera);
        String titleTextString = getResources().getString(R.string.about_config_wifi);
        titleText.setText(titleTextString);

        statusText = (TextView)this.findViewById(R.id.wifi_connect_status_show);

            // Without location permission, the frequency lookup and the status text are skipped
            // here and only request 104 is made; onRequestPermissionsResult does not repeat them.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                PermissionHelper.requestPermissions(this, 104, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
            }else{
                wifiFrequency = getCurrentFrequency();

                Boolean locationServiceEnabled = isLocationEnabled(this);
                // The dialog is only shown for these two models when location is off.
                if((deviceModel.equals("MI 4LTE-CU") || deviceModel.equals("HM NOTE 1LTE")) && !locationServiceEnabled) {
                    final AlertDialog.Builder dialog = new AlertDialog.Builder(ConfigureWifiActivity.this);
                    String dialogTitle = getResources().getString(R.string.open_location_service);
                    dialog.setTitle(dialogTitle);
                    String dialogMessage = getResources().getString(R.string.confirm_location_service);
                    dialog.setMessage((CharSequence) dialogMessage);
                    String okString = getResources().getString(R.string.str_ok);
                    dialog.setPositiveButton(okString, new OpenLocationSettingsListener(this));
                    String cancelString = getResources().getString(R.string.str_cancel);
                    dialog.setNegativeButton(cancelString, new DismissLocationDialogListener(this));
                    dialog.show();
                }
                String connectedText = getResources().getString(R.string.connect_wifi5);
                // The frequency is in MHz: 5180 selects connect_wifi5, 2437 selects connect_wifi2,
                // and 0 (not found) selects connect_no_wifi.
                if (wifiFrequency > 5000)
                    statusText.setText(connectedText);
                else if (wifiFrequency > 2000)
                    statusText.setText(getResources().getString(R.string.connect_wifi2));
                else
                    statusText.setText(getResources().getString(R.string.connect_no_wifi));

            }

        // clickListener is a field initialized when the activity is constructed, so it is already
        // non-null both here and in initViews.
        this.configButton.setOnClickListener(clickListener);
    }


    public static void openLocationSettings(Context context) {
            final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // NEW_TASK lets this start from any Context, not only from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
    }

    /**
     * True when either the GPS or the network provider is on; a null context or a missing
     * LocationManager gives false.
     */
    public static boolean isLocationEnabled(Context context){
        if(context != null){ //use gps or network provider
            LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
            boolean gps_enabled = false;
            boolean network_enabled = false;
            if(locationManager != null){
                gps_enabled    = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            }
            return (gps_enabled || network_enabled) ? true : false;
        }
        return false;
    }

	@Override
	protected void onDestroy() {

        // The thread is stopped before the handle is destroyed below, because the thread still
        // calls into that handle.
        stopSmartlink();
        iconAnimator.stopTimer();

        if (seatApi != null) {
            // Teardown reverses onCreate: stop smartlink, destroy the handle, then de-init the
            // library.
            seatApi.SEAT_SmartlinkStop();
            seatApi.SEAT_Destroy(seatHandle);
            seatApi.SEAT_DeInit();
        }
		
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The send thread is interrupted, so this waits on the UI thread only for the send
			// in progress.
			stopSmartlink();
			iconAnimator.stopTimer();
		}

		// Returning super's result lets back close the screen as usual once cleanup is done.
		return super.onKeyDown(keyCode, event);
	}
	
	void startSmartlink() {

	    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);

        // Only one thread is kept, so a second call while smartlinkThread is set starts nothing
        // new but still raises the volume.
        if (smartlinkThread == null) {
            smartlinkThread = new SmartlinkThread();
            smartlinkThread.start();
        }
	}
	
	void stopSmartlink() {
		 //恢复音量大小
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
        // The volume is restored before this check, so it is restored even when no thread exists.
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
        // Clearing the field lets the next startSmartlink create a fresh thread.
        smartlinkThread = null;
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request 104 is handled. The settings dialog appears only when the permission is
        // still missing and Android reports that no rationale should be shown, as it does after a
        // permanent denial.
        if (requestCode == 104) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setMessage(getResources().getString(R.string.must_open_location_permission));
                dialog.setPositiveButton(getResources().getText(R.string.str_ok), new AppSettingsClickListener(this));
                dialog.setNegativeButton(getResources().getText(R.string.str_cancel), new DismissLocationDialogListener(this));
                dialog.show();
            }
            // super is reached only for request 104.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    /**
     * Sends the credentials once through smartlink, then writes them twice through the handle, 2
     * seconds apart. It reads the ssid, password and securityMode fields, which must be set before
     * start().
     */
    class SmartlinkThread extends Thread {
        final ConfigureWifiActivity activity = ConfigureWifiActivity.this;

        SmartlinkThread() {
        }

        @Override
        public void run() {
            // One smartlink send comes first, then two handle writes each followed by 2000 ms of
            // sleep, about 4 seconds in all.
            seatApi.SEAT_SmartlinkStart(0);
            seatApi.SEAT_SmartlinkSend(ssid.getBytes(), ssid.getBytes().length, password.getBytes(), password.getBytes().length, null, 0);

            for (int i = 0; i < 2; i++) {
                seatApi.SEAT_Start(seatHandle[0]);
                seatApi.SEAT_WriteSSIDWiFi2(seatHandle[0], 0, ssid.getBytes(), ssid.getBytes().length, password.getBytes(), password.getBytes().length, securityMode, null, null, 0);
                seatApi.SEAT_Stop(seatHandle[0]);
                try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
					return;
				}
            }
            super.run();
            // Posted to the UI thread because views cannot be changed from this worker thread.
            runOnUiThread(new WifiIconUpdater(this));
        }
    }


    /**
     * Both are public and never assigned in this class, so callers set them.
     */
    public String ssid;
    public int securityMode;

    /**
     * Looks only at the active network: true needs that network to be of the Wi-Fi type, and no
     * active network gives false.
     */
    public static boolean isWifiConnected(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nowNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (nowNetworkInfo!= null && nowNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }

        return false;
    }

    public int getCurrentFrequency(){

        String ssid = connectionInfo.getSSID();
        // getSSID wraps the name in quotes, so the first and last characters are cut, turning
        // "Home" into Home. Names of two characters or fewer skip the lookup and keep the previous
        // frequency.
        if(ssid != null && ssid.length()>2) {
            trimmedSsid = ssid.substring(1, ssid.length() - 1);
            wifiManager.startScan();
            List<ScanResult> scanResults = wifiManager.getScanResults();
            if (scanResults != null)
            for (ScanResult scan : scanResults) {
                // The first scan entry with that name sets the frequency, so a name found on two
                // bands takes whichever entry comes first.
                if (scan.SSID.equals(trimmedSsid)) {
                    wifiFrequency = scan.frequency;
                    break;
                }
            }
        }

        return wifiFrequency;
    }

    @Override
    public void onTick() {
        // Three images rotate: frame 4 gives 4 % 3 = 1, the second image.
        if(iconFrame%3==0) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_wifi_1);
            wifiIcon.setImageDrawable(drawable);
        }
        if(iconFrame%3==1) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_wifi_2);
            wifiIcon.setImageDrawable(drawable);
        }
        if(iconFrame%3==2) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_wifi_3);
            wifiIcon.setImageDrawable(drawable);
        }
        iconFrame++;
    }

    /**
     * toastMsg hands its text to this handler rather than updating views itself.
     */
    Handler messageHandler = new ConfigureWifiResultHandler(this);

    @Override
    public void toastMsg(String str, int code) {
        toastText = str;
        Message msg = new Message();
        msg.obj = toastText;
        // The handler receives what=1 and the text in obj; the code argument is not passed on.
        msg.what = 1;
        messageHandler.sendMessage(msg);

    }

    private View.OnClickListener clickListener=new ConfigureWifiClickListener(this);


    public static boolean containsIgnoreNull(String wholeStr, String part) {
        // A null whole string gives false instead of throwing.
        return wholeStr != null && wholeStr.contains(part);

    }

    public void refreshSsidField(){

        // Off Wi-Fi, a known connected name keeps whatever the user typed, while null or <unknown
        // ssid> clears the field.
        if(!isWifiConnected(this)){
            if(connectedSsid == null){
                selectedSsid = "";
                ssidInput.setText(selectedSsid);
            }else if(!connectedSsid.equals("<unknown ssid>")){
                selectedSsid = ssidInput.getText().toString();
                ssidInput.setText(selectedSsid);
            }else {
                selectedSsid = "";
                ssidInput.setText(selectedSsid);
            }
        } else {
            // On Wi-Fi, the connected name is shown without quotes; null or 0x clears the field.
            if (connectedSsid == null || connectedSsid.equals("0x")) {
                selectedSsid = "";
                ssidInput.setText(selectedSsid);
            }else{
                selectedSsid = connectedSsid.replace("\"", "");
                ssidInput.setText(selectedSsid);
            }
        }
    }

    protected void initViews(){
    	ssidInput=(EditText)findViewById(R.id.config_wifi_ssid);
    	passwordInput=(EditText)findViewById(R.id.config_wifi_pwd);

        configButton=(Button)findViewById(R.id.config_wifi_btn);
    	
    	wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Must be read before refreshSsidField below, which uses connectedSsid.
        connectionInfo =wifiManager.getConnectionInfo();
        connectedSsid  = connectionInfo.getSSID();

        refreshSsidField();

    	cancelButton=(Button)findViewById(R.id.wifi_cancel);
    	cancelButton.setOnClickListener(clickListener);

    	wifiIcon=(ImageView)findViewById(R.id.img_wifi);

        configButton.setOnClickListener(clickListener);

    	// The text starts hidden by the password transformation, matching pwdVisible's initial
    	// false.
    	passwordInput.setTypeface(Typeface.DEFAULT);
    	passwordInput.setTransformationMethod(new PasswordTransformationMethod());
    	passwordInput.setOnTouchListener(new PasswordToggleTouchListener(this));

    	infoIcon = (ImageView)findViewById(R.id.img_info);
    	infoIcon.setOnClickListener(new WifiHelpClickListener(this));

    }


}
