/*
 * Preparation screen shown before wireless configuration begins. It copies Wi-Fi and camera
 * details from the launching intent into public fields, then wires a back button and a
 * begin-config button to listeners that receive this activity. Extras are read before the layout
 * is set, so the fields are filled before either button can be pressed.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import homeguard.p2pwificam.client.R;

public class Guide_Prepare_Begin_Config_Activity extends BaseActivity {
	
	public String wifiSsid;
	public String wifiPwd;
	public int wifiMode;
	public String cameraName;
	public String cameraId;
	public String cameraUser;
	public String cameraPwd;
	public Button backButton = null;
	public ImageButton beginConfigButton = null;
	public String cameraType = "";
	public AudioManager audioManager = null;
	
	public void readIntentExtras()
	{
		Intent intent = getIntent();
		this.wifiSsid = intent.getStringExtra("wifi_ssid");
		this.wifiPwd = intent.getStringExtra("wifi_pwd");
		// wifi_mode defaults to 0 when absent, while missing string extras become null, so a
		// missing camera_type replaces the empty-string initial value with null.
		this.wifiMode = intent.getIntExtra("wifi_mode", 0); 
		this.cameraName = intent.getStringExtra("camera_name");
		this.cameraId = intent.getStringExtra("cameraid");
		this.cameraUser = intent.getStringExtra("camera_user");
		this.cameraPwd = intent.getStringExtra("camera_pwd");
		this.cameraType = intent.getStringExtra("camera_type");
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		readIntentExtras();
		setContentView(R.layout.guide_prepare_begin_config_wifi);
		backButton = (Button)findViewById(R.id.guide_prepare_wifi_back);
		backButton.setOnClickListener(new GuidePrepareBeginCloseClickListener(this));
		beginConfigButton = (ImageButton)findViewById(R.id.wireless_begin_config_btn);
		beginConfigButton.setOnClickListener(new GuidePrepareNextClickListener(this));
	}
}
