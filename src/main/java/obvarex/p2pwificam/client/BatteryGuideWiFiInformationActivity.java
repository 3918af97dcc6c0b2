/*
 * Shows the phone's current Wi-Fi network and band while a battery station is being set up, and
 * collects a Wi-Fi password. onCreate reads the camera details from intent extras, then initViews
 * reads the connection info; syncSsidField fills the name field and posts retryRunnable to handler
 * while the SSID is unknown or the phone is not on Wi-Fi. The frequency found in the scan results
 * picks the band text and can enable the next button. findScanSecurity and getSecurityType turn
 * the chosen network's scan capabilities into a numeric security code. Pending retries are removed
 * on destroy and on back.
 */
package obvarex.p2pwificam.client;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gifview.GifView;

import homeguard.p2pwificam.client.R;

import java.util.List;

public class BatteryGuideWiFiInformationActivity extends BaseActivity {
	public Button backButton = null;
	public EditText wifiNameEdit;
	public EditText wifiPwdEdit = null;
	public String wifiName = "";
	public String wifiPwd = null;
	public boolean pwdVisible = false;
	public ImageView configCheckbox = null;
	public boolean checkboxChecked = true;
	public WifiManager wifiManager = null;
	public Button unusedButton = null;
	public String cameraName = null;
	public String ssidNoQuotes="";
	public int frequency = 0;
	public WifiInfo wifiInfo = null;
	public TextView signalText = null;
	public Button nextButton = null;
	public GifView routerGif = null;
	Handler handler = new Handler();
	/**
	 * Posted by scheduleRetry and removed once a valid SSID is shown, on destroy and on back; its
	 * body is in WifiStatusChecker.
	 */
	Runnable retryRunnable = new WifiStatusChecker(this);

	public String ssid;
	public String capabilities;
	public String unusedText;
	public int wifiMode;
	public String cameraId;
	public String cameraUser;
	public String cameraPwd;
	public String cameraType;

	public String obtainAudioHz;
	public String obtainWifiConfig;
	public String obtainDevType;
	
	
	
	/**
	 * True only when an active network exists and it is Wi-Fi; with no active network the null
	 * info gives false.
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager connectionManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
		 return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
	}
	
	/**
	 * Returns the code for the first scan result whose SSID equals wifiName and stores its
	 * capabilities string; with no results or no match it returns 15.
	 */
	public int findScanSecurity(Context context) {
		wifiManager.startScan();
		List<ScanResult> list = wifiManager.getScanResults();
		if(list == null) {
			return 15;
		}
		for (ScanResult scanResult : list) {
			if(TextUtils.isEmpty(scanResult.SSID)) {
				continue;
			}
			// wifiName has its quotes stripped, so it can match ScanResult.SSID, which carries
			// none.
			if(scanResult.SSID.equals(wifiName)) {
				capabilities = scanResult.capabilities;
				return getSecurityType(capabilities);
			}
		}
		return 15;
	}
	
	public void initViews(){
		backButton = (Button)findViewById(R.id.guide_wifi_back);
		wifiNameEdit = (EditText) findViewById(R.id.wifi_name);
		wifiPwdEdit = (EditText)findViewById(R.id.wifi_pwd);
		signalText = (TextView)findViewById(R.id.connect_wifi_signal);
		backButton.setOnClickListener(new WifiInfoCancelClickListener(this));	
		
		routerGif = (GifView)findViewById(R.id.bs_near_router_gif);
		routerGif.setMovieResource(R.raw.bs_near_router);
		
		nextButton=(Button)findViewById(R.id.next_btn);
		nextButton.setOnClickListener(new WifiConfigNextClickListener(this));
		
		configCheckbox = (ImageView)findViewById(R.id.cbx_guide_config_wifi);
		// Starts in the pressed look, matching checkboxChecked being true.
		configCheckbox.setBackgroundResource(R.drawable.checkbox_pressed);
		
		configCheckbox.setOnClickListener(new  WifiCheckboxToggleListener(this));
		
		wifiNameEdit.setOnTouchListener(new WifiSettingsTouchListener3(this));
		wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		wifiInfo = wifiManager.getConnectionInfo();
		ssid = wifiInfo.getSSID();
		syncSsidField();
		
		frequency = this.getCurrentFrequency();
		// Example: 5180 MHz shows the 5 GHz text and leaves the next button as laid out; 2437 MHz
		// shows the 2.4 GHz text and enables it; 0 (no scan match) shows the no-Wi-Fi text and
		// also enables it.
		if( frequency > 5000){
			signalText.setText(getResources().getString(R.string.connect_wifi5));
		}else if (frequency >2000){
			signalText.setText(getResources().getString(R.string.connect_wifi2));
			nextButton.setEnabled(true);
			Drawable drawable = getResources().getDrawable(R.drawable.round_rect);
			nextButton.setBackground(drawable);
		}else{
			signalText.setText(getResources().getString(R.string.connect_no_wifi));
			nextButton.setEnabled(true);
			Drawable drawable = getResources().getDrawable(R.drawable.round_rect);
			nextButton.setBackground(drawable);
		}
		wifiPwdEdit.setOnTouchListener(new PasswordToggleTouchListener3(this));
	}
	
	/**
	 * Strips the quotes from getSSID, e.g. "\"Home\"" becomes "Home", and returns the frequency of
	 * the first scan result with that name; with no match it returns the field's previous value, 0
	 * on the first call.
	 */
	public int getCurrentFrequency(){
		String ssid = wifiInfo.getSSID();
		// An SSID of two characters or fewer, such as an empty pair of quotes, skips the scan.
		if(ssid == null || ssid.length() <= 2) {
			return frequency;
		}
		// Drops the first and last characters, which are the quotes WifiInfo puts around a UTF-8
		// SSID.
		ssidNoQuotes = ssid.substring(1, ssid.length()-1);
		wifiManager.startScan();
		List<ScanResult> scanResults =wifiManager.getScanResults();
		for (ScanResult scanResult :scanResults){
			if(scanResult.SSID.equals(ssidNoQuotes)){
				frequency = scanResult.frequency;
				return frequency;
			}
		}
		return frequency;
	}
	
	public void readIntentExtras() {
		Intent intent = getIntent();
		cameraId = intent.getStringExtra("cameraid");
		cameraName = intent.getStringExtra("camera_name");
		cameraUser = intent.getStringExtra("camera_user");
		cameraPwd = intent.getStringExtra("camera_pwd");
		cameraType = intent.getStringExtra("camera_type");
		obtainAudioHz = intent.getStringExtra("obtain_audiohz");
		obtainWifiConfig = intent.getStringExtra("obtain_wificonfig");
		obtainDevType = intent.getStringExtra("obtain_devtype");
	}
	
	/**
	 * Off Wi-Fi, a null SSID clears the field with no retry, "<unknown ssid>" clears it and
	 * retries, and any other value keeps what the user typed and retries. On Wi-Fi, a real SSID is
	 * shown without quotes and pending retries are removed, while "0x" or "<unknown ssid>" clear
	 * the field and retry.
	 */
	public void syncSsidField() {
		if(!BatteryGuideWiFiInformationActivity.isWifiConnected(this)) {
			if( ssid == null) {
				wifiName = "";
				wifiNameEdit.setText(wifiName);
				return;
			} else if( !ssid.equals("<unknown ssid>")) {
				wifiName = wifiNameEdit.getText().toString();
				wifiNameEdit.setText(wifiName);
			} else {
				wifiName = "";
				wifiNameEdit.setText(wifiName);
			}
			scheduleRetry();
		} else {
			if( ssid != null && !ssid.equals("0x") && !ssid.equals("<unknown ssid>")) {
				wifiName = ssid.replace("\"", "");
				wifiNameEdit.setText(wifiName);
				handler.removeCallbacks(retryRunnable);
			} else {
				wifiName = "";
				wifiNameEdit.setText(wifiName);
				scheduleRetry();
			}
		}
	}
	
	/**
	 * Same as the Wi-Fi branch of syncSsidField, except that after a valid SSID it removes the
	 * pending retries and then posts a new one, so polling continues.
	 */
	public void updateWifiDisplay() {
		
		if( ssid == null || ssid.equals("0x") || ssid.equals("<unknown ssid>")) {
			wifiName = "";
			wifiNameEdit.setText(wifiName);
			scheduleRetry();
		} else if( ssid != null && !ssid.equals("0x") && !ssid.equals("<unknown ssid>")) {
			wifiName = ssid.replace("\"", "");
			wifiNameEdit.setText(wifiName);
			handler.removeCallbacks(retryRunnable);
			scheduleRetry();
		}
	}
	
	public void scheduleRetry() {
		// post runs the runnable on the next pass of the message loop, with no delay.
		handler.post(retryRunnable);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Extras are read before the layout is set; initViews must come after setContentView
		// because it looks up views.
		readIntentExtras();
		setContentView(R.layout.battery_guide_wifi_information);
		initViews();
		
	}
	
	protected void onDestroy() {
		// Removing the runnable stops retries from touching views after the activity is destroyed.
		if(handler != null) {
			handler.removeCallbacks(retryRunnable);
		}
		if(routerGif != null) {
			routerGif.setPaused(true);
		}
		super.onDestroy();
		
	}
	
	/**
	 * Returns true for every key, so keys other than back are consumed without default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if(handler != null) {
				handler.removeCallbacks(retryRunnable);
			}
			
			this.finish();
			break;
		default:
			break;
		}
		return true;
	}
	
	protected void onRestart() {
		// Re-reads the connection when the screen comes back. Unlike initViews, a frequency of
		// 2000 or below leaves the text and button unchanged here.
		if( !BatteryGuideWiFiInformationActivity.isWifiConnected(this)) {
			signalText.setText(getResources().getString(R.string.connect_no_wifi));
			wifiNameEdit.setText("");
		} else {
			wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			wifiInfo = wifiManager.getConnectionInfo();
			ssid = wifiInfo.getSSID();
			syncSsidField();
			frequency  = this.getCurrentFrequency();
			if( frequency  > 5000){
				signalText.setText(getResources().getString(R.string.connect_wifi5));
			}else if ( frequency  > 2000){
				signalText.setText(getResources().getString(R.string.connect_wifi2));
				nextButton.setEnabled(true);
				Drawable drawable = getResources().getDrawable(R.drawable.round_rect);
				nextButton.setBackground(drawable);
			}
			
		}
		super.onRestart();
	}
	protected void onStop() {

		super.onStop();
	}
	
	// Maps scan capabilities to the device's Wi-Fi security code
	public int getSecurityType(String capabilities) {
		// WPA2 tests come first because "WPA2" also contains "WPA". Example:
		// "[WPA-PSK-TKIP][WPA2-PSK-CCMP]" has WPA2, PSK and TKIP, so it gives 8.
		if(capabilities.contains("WPA2") && capabilities.contains("PSK") && capabilities.contains("TKIP")) {
			return 8;
		}
		if(capabilities.contains("WPA2") && capabilities.contains("PSK")) {
			return 9;
		}
		if(capabilities.contains("WPA") && capabilities.contains("PSK") && capabilities.contains("TKIP")) {
			return 6;
		}
		if(capabilities.contains("WPA") && capabilities.contains("PSK")) {
			return 7;
		}
		// WEP networks give 5; anything else, such as an open network, gives 0.
		if(capabilities.contains("WEP")) {
			return 5;
		}
		return 0;
	}
	
}
