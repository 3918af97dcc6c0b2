/*
 * Preparation screen of the Wi-Fi guide that plays the phone_near_camera animation and takes over
 * the volume keys for the music stream. onCreate reads Wi-Fi and camera details from the intent
 * into public fields, lowers the music volume by one step, then wires the back and next buttons to
 * listeners that receive this activity.
 */
package obvarex.p2pwificam.client;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;

import com.gifview.GifView;

import homeguard.p2pwificam.client.R;

public class Guide_Prepare_WiFi_Activity extends BaseActivity {
	
	public String wifiSsid;
	public String wifiPwd;
	public int wifiMode;
	public String cameraName;
	public String cameraId;
	public String cameraUser;
	public String cameraPwd;
	public Button backButton = null;
	public Button nextButton = null;
	public String cameraType = "";
	public GifView voiceGif = null;
	public AudioManager audioManager = null;
	
	public void readIntentExtras()
	{
		Intent intent = getIntent();
		this.wifiSsid = intent.getStringExtra("wifi_ssid");
		this.wifiPwd = intent.getStringExtra("wifi_pwd");
		// wifi_mode defaults to 0 when absent; missing string extras become null.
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
		setContentView(R.layout.guide_prepare_config_wifi);
		
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	    
		// One ADJUST_LOWER step on STREAM_MUSIC; FLAG_SHOW_UI shows the system volume panel and
		// FLAG_PLAY_SOUND plays the feedback sound.
		audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
		
		backButton = (Button)findViewById(R.id.guide_prepare_wifi_back);
		backButton.setOnClickListener(new GuideWiFiCloseClickListener(this));
		voiceGif = (GifView)findViewById(R.id.connect_up_camera_voice);
		voiceGif.setMovieResource(R.raw.phone_near_camera);
		nextButton = (Button)findViewById(R.id.next_btn);
		nextButton.setOnClickListener(new WifiPrepareNextClickListener(this));
		
	}
	
	@Override
    protected void onDestroy() 
	{
		super.onDestroy();
		
	}


	/**
	 * Both volume keys are consumed by returning true, so they always change the music stream
	 * rather than whichever stream the system would pick; every other key, including Back, goes to
	 * the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        switch (keyCode) {
        case KeyEvent.KEYCODE_VOLUME_UP:
        	audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
        	return true; 
        	
        case KeyEvent.KEYCODE_VOLUME_DOWN:
        	audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
        	return true;
    
       	default:
       		return super.onKeyDown(keyCode, event);
    }
}
	
}
