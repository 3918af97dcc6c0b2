/*
 * Wi-Fi information step of the camera setup guide: it reads camera details from the launching
 * intent, finds the phone's current SSID and its frequency from a scan, and fills the Wi-Fi name
 * field. onCreate reads the extras and sets the layout, then initViews wires the listeners and
 * runs updateWifiStatus, which either fills the name from the connected SSID or posts scanTask and
 * adds an icon to the name field. The frequency check enables the config button only above 2000
 * and up to 5000. Diagnostic text builds up in the static logText and is appended to a file on
 * external storage.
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
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import homeguard.p2pwificam.client.R;

import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

public class GuideWiFiInformationOldActivity extends BaseActivity {
	
	public Button backButton = null;
	public EditText wifiNameEdit;
	public EditText wifiPwdEdit = null;
	/**
	 * SSID without surrounding quotes, or empty when none is known; findSecurityOfSsid matches
	 * scan results against it.
	 */
	public String wifiName = "";
	public String wifiPwd = null;
	public boolean pwdVisible = false;
	public ImageView checkboxView = null;
	public boolean autoConnect = true;
	public String cameraId;
	public String cameraName = null;
	public String cameraUser;
	public String cameraPwd;
	public String cameraType;	
	
	public WifiManager wifiManager = null;
	public String connectedSsid;
	public int wifiMode;
	public String wifiCapabilities;
	public String pendingSsid;
	public Button configButton = null;
	public String scannedSsid = "";
	/**
	 * Frequency of the last matching scan result; stays 0 when nothing has matched and is returned
	 * unchanged when the SSID is too short.
	 */
	public int frequency = 0;
	public WifiInfo connectionInfo = null;
	public TextView signalText = null;
	/**
	 * Shared by all instances; updateWifiStatus resets it while initViews and applyWifiSsid
	 * append, and each write appends the whole accumulated text to the file again.
	 */
	public static String logText = "";
	public static String logFileName = "camviewer1_test.xml";
	
	/**
	 * Created without a Looper argument, so it posts to the thread that builds the activity;
	 * scanTask is posted and removed through it.
	 */
	Handler handler = new Handler();

    /**
     * Posted by setupWifiNameHint and removed once an SSID is known or Back is pressed.
     */
    Runnable scanTask = new GuideWiFiCheckRunnable(this );
    
	public static void appendToFile(String fileName, String content) throws Exception{
		
		try{
			
			// Append mode adds to the end of the file in the external storage root, creating the
			// file if it is absent.
			FileWriter writer = new FileWriter(Environment.getExternalStorageDirectory()+"/"+fileName,true);
			
			writer.write(content);
			writer.close();			
			
		} catch(IOException e){
			e.printStackTrace();
		}
	}
	
	public static void writeLogFile(String fileName,String text){
		
		// When storage is not mounted it still tries to append a fixed notice instead of the log
		// text.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			try{
				appendToFile(fileName,text);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		else
		{
			
			try{
				appendToFile(fileName,"sdcard is not exist!");
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
	}
	
	public static boolean containsText( String s, String srchStr ) 
	{
		// A null s yields false instead of throwing.
		if ( ( s != null ) && ( s.contains( srchStr ) ) )
			return( true );
		return( false );
	}

	@SuppressWarnings("deprecation")
    public static boolean isWifiConnected(Context context) 
	{
	    ConnectivityManager connectivityManager = 
	         (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    // getActiveNetworkInfo returns null when no network is active, which yields false.
	    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
	    return (networkInfo != null)
	            && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
	}
	
	// Maps the scan capabilities of a network to the camera's security mode code
	@SuppressWarnings("deprecation")
    public int getSecurityCode(String wifiCaps)
	{
		// WPA2 strings also contain "WPA", so WPA2 is tested first and TKIP before plain PSK:
		// "[WPA2-PSK-CCMP]" gives 9, not 7, and "[WPA2-PSK-TKIP]" gives 8.
		if(wifiCaps.contains("WPA2")&&wifiCaps.contains("PSK")&&wifiCaps.contains("TKIP"))
			return 8;
		else if(wifiCaps.contains("WPA2")&&wifiCaps.contains("PSK"))
			return 9;
		else if(wifiCaps.contains("WPA")&&wifiCaps.contains("PSK")&&wifiCaps.contains("TKIP"))
			return 6;
		else if(wifiCaps.contains("WPA")&&wifiCaps.contains("PSK"))
			return 7;
		else if(wifiCaps.contains("WEP"))
			return 5;
		else
			return 0;
	}
	
	// Returns 15 when the current network is not found in the scan results
	@SuppressWarnings("deprecation")
    public int findSecurityOfSsid(Context context){
		// startScan only requests a scan; getScanResults returns the latest results already
		// available.
		wifiManager.startScan();
		List<ScanResult> scanResultList = wifiManager.getScanResults();
		if(scanResultList == null)
		{
			return 15;
		}
		for(ScanResult scanResult : scanResultList)
		{
			// Compares with wifiName, the unquoted name, and skips entries with an empty SSID.
			if( !TextUtils.isEmpty( scanResult.SSID )&&(scanResult.SSID.equals(wifiName)))
			{
				wifiCapabilities = scanResult.capabilities;
				return getSecurityCode(wifiCapabilities);
			}
		}
		return 15;
	}
	
	public void initViews()
	{
		backButton = (Button)findViewById(R.id.guide_wifi_back);
		wifiNameEdit = ((EditText)findViewById(R.id.wifi_name));
		wifiPwdEdit = ((EditText)findViewById(R.id.wifi_pwd));
		signalText =
        ((TextView)findViewById(R.id.connect_wifi_signal));
		configButton = ((Button)findViewById(R.id.config_btn));
		backButton.setOnClickListener(new GuideWiFiCancelClickListener(this ));
		checkboxView =(ImageView)findViewById(R.id.cbx_guide_config_wifi);
		checkboxView.setBackgroundResource(R.drawable.checkbox_pressed);
		checkboxView.setOnClickListener(new WifiCheckboxClickListener(this ));
		// getConnectionInfo reports a readable SSID wrapped in double quotes, which is why later
		// code strips them.
		wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		connectionInfo = wifiManager.getConnectionInfo();
		connectedSsid = connectionInfo.getSSID();
		updateWifiStatus();
		int connectWiFiValue = getConnectedFrequency();
		
		logText = logText + "\n GuideWiFiInformationActivity onCreate connectWiFiValue:"+connectWiFiValue+"\n";
		System.out.println("GuideWiFiInformationActivity connectWiFiValue:"+connectWiFiValue);
		writeLogFile(logFileName,logText);
		
		// For example, 5180 shows connect_wifi5 and leaves the button as the layout set it, 2437
		// shows connect_wifi2 and enables the button, and 0 from an unmatched scan shows
		// connect_no_wifi.
		if (connectWiFiValue > 5000)
		{
			this.signalText.setText(getResources().getString(R.string.connect_wifi5));
		}
		else if (connectWiFiValue > 2000)
		{
			this.signalText.setText(getResources().getString(R.string.connect_wifi2));
			this.configButton.setEnabled(true);
			Drawable next = getResources().getDrawable(R.drawable.background_wifi_img);
			this.configButton.setBackground(next);
		}
		else 
		{
			this.signalText.setText(getResources().getString(R.string.connect_no_wifi));
		}
		this.wifiPwdEdit.setOnTouchListener(new WifiPasswordVisibilityTouchListener(this));
		this.configButton.setOnClickListener(new GuideWiFiNextClickListener(this ));
	}
	
	public int getConnectedFrequency(){
		String ssid=this.connectionInfo.getSSID();
		// A quoted name has at least two quote characters, so a length of 2 or less counts as no
		// name and the stored frequency is returned.
		if((ssid==null)||(ssid.length()<=2))
			return this.frequency;
		else
		{    
			// Drops the first and last characters, so the quoted name "Home" becomes Home.
			this.scannedSsid=ssid.substring(1, ssid.length()-1);
			this.wifiManager.startScan();
			List<ScanResult> results = this.wifiManager.getScanResults();
			for(ScanResult result:results)
			{
				// The first matching result is taken; other access points with the same SSID are
				// not checked.
				if(result.SSID.equals(this.scannedSsid))
				{
					this.frequency=result.frequency;
					break;
				}
			}
			return frequency;
		}		
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Extras are read before the layout is set, and requestWindowFeature must come before
		// setContentView or Android throws.
		readIntentExtras();
		setContentView(R.layout.guide_wifi_information_old);
		initViews();
	}
	
	@Override
    protected void onDestroy() 
	{
		super.onDestroy();
		wifiNameEdit.setText("");
		System.out.println("GuideWiFiInformationActivity onDestroy");
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        // Back has no return, so it falls through to default and the superclass still handles the
        // key after scanTask is cancelled.
        case KeyEvent.KEYCODE_BACK:
    		if( handler != null )
    			handler.removeCallbacks(scanTask);
        default:
            return  super.onKeyDown(keyCode, event);
        }

    }
	
	public void updateWifiStatus()
	{
		System.out.println("GuideWiFiInformationActivity iswifi:"+isWifiConnected(this)+"-wifiSSID:"+connectedSsid);
		// Plain assignment, so logText starts over each time the status is refreshed.
		logText = "\n isWifi:"+isWifiConnected(this)+"\n";
		// Not on Wi-Fi: a known SSID keeps whatever is already typed in the name field instead of
		// using connectedSsid.
		if (!isWifiConnected(this))
		{
			logText = logText + "\n isWifi ssid:"+connectedSsid+"\n";
			// Returns early, so neither the hint setup nor the log write at the end runs.
			if(connectedSsid == null)
			{
				wifiName = "";
			    wifiNameEdit.setText( wifiName );
			    return;
			}
			if (!connectedSsid.equals("<unknown ssid>"))
			{
				wifiName = wifiNameEdit.getText().toString();
			    wifiNameEdit.setText( wifiName );
			}
			else 
			{
				wifiName = "";
			    wifiNameEdit.setText( wifiName );
			}
			setupWifiNameHint();
		} 
		else 
		{
			logText = logText + "\n isWifi no ssid:"+connectedSsid+"\n";
			
			// On Wi-Fi with a placeholder SSID ("0x" or "<unknown ssid>") the name is cleared and
			// scanning starts; otherwise the quotes are stripped and the pending scan is
			// cancelled.
			if ((connectedSsid == null)||connectedSsid.equals("0x")||connectedSsid.equals("<unknown ssid>"))
			{
				wifiName = "";
			    wifiNameEdit.setText( wifiName );
			    setupWifiNameHint();
			} 
			else
			{
				wifiName = connectedSsid.replace("\"", "");
				wifiNameEdit.setText( wifiName );
				handler.removeCallbacks(scanTask);
			}
		}
		
		writeLogFile(logFileName,logText);		
	}
	
	public void applyWifiSsid()
	{
		// Called from the dialog's OK button; re-applies connectedSsid as last stored.
		logText = logText + "\n wifissid:"+connectedSsid+"\n";
		writeLogFile(logFileName,logText);
		if ((connectedSsid == null)||(connectedSsid.equals("0x"))||connectedSsid.equals("<unknown ssid>"))
		{
			wifiName = "";
		    wifiNameEdit.setText( wifiName );
		    setupWifiNameHint();
		} 
		else
		{
			if ((connectedSsid == null)||(connectedSsid.equals("0x"))||connectedSsid.equals("<unknown ssid>"))
				return ;
			wifiName = connectedSsid.replace("\"", "");
			wifiNameEdit.setText( wifiName );
			handler.removeCallbacks(scanTask);
			setupWifiNameHint();
			Drawable advanceDr = getResources().getDrawable(R.drawable.advance_set);
			advanceDr.setBounds(0,0,advanceDr.getMinimumWidth(),advanceDr.getMinimumHeight());
			Drawable dr1 =getResources().getDrawable(R.drawable.null_placeholder);
			dr1. setBounds(-dr1.getMinimumWidth(),0,0,advanceDr.getMinimumHeight());
	        // Replaces the icons set by setupWifiNameHint with only the left placeholder, removing
	        // the right advance_set icon.
	        wifiNameEdit.setCompoundDrawables(dr1,null,null,null);
		}
		
	}
	
	public void setupWifiNameHint()
	{
		// Each call posts scanTask again; updateWifiStatus and applyWifiSsid remove it once a name
		// is known.
		handler.post(scanTask);
		Drawable dr=getResources().getDrawable(R.drawable.advance_set);
		dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
		Drawable dr1 =getResources().getDrawable(R.drawable.null_placeholder);
		dr1. setBounds(-dr1.getMinimumWidth(),0,0,dr.getMinimumHeight());
        wifiNameEdit.setCompoundDrawables(dr1,null,dr,null);
        // The name field's touch listener is replaced on each call.
        wifiNameEdit.setOnTouchListener(new WifiSettingsTouchListener2(this));
	}
	
	public void readIntentExtras()
	{
		Intent intent = getIntent();
		// Missing string extras come back as null; none is defaulted here.
		this.cameraId = intent.getStringExtra("cameraid");
		this.cameraName = intent.getStringExtra("camera_name");
		this.cameraUser = intent.getStringExtra("camera_user");
		this.cameraPwd = intent.getStringExtra("camera_pwd");
		this.cameraType = intent.getStringExtra("camera_type");
	}

}
