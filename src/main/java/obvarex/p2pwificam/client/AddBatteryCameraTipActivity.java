/*
 * Shows a setup tip with an animated GIF before a battery camera is added, and keeps two extras
 * from the launching intent for later steps; NextStepClickListener handles the next button.
 */
package obvarex.p2pwificam.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.gifview.GifView;

import homeguard.p2pwificam.client.R;

public class AddBatteryCameraTipActivity extends Activity{
	private Button backButton = null;
	private Button nextButton = null;
	private GifView configGif = null;
	String turnActivity,addCameraType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Both extras are read before the layout is set; either one is null if the intent
                // lacks it.
                readIntentExtras();
		setContentView(R.layout.add_battery_camera_tip);
		configGif=(GifView) super.findViewById(R.id.config_bs_gifview);
		configGif.setMovieResource(R.raw.config_bs_gifview);
		
		backButton = (Button) super.findViewById(R.id.back);
        backButton.setOnClickListener(new AddBatteryTipCloseListener(this));
        nextButton = (Button)super.findViewById(R.id.add_battery_camera_next_btn);
        nextButton.setOnClickListener(new NextStepClickListener(this));
	}
	
	@Override
	protected void onDestroy(){
		// The GIF is paused in onDestroy so it stops playing after the screen closes.
		if(configGif != null){
			configGif.setPaused(true);
		}
		super.onDestroy();
	}
	/**
	 * Copies turn_activity and add_camera_type from the launching intent into the fields.
	 */
	public void readIntentExtras(){
		Intent it=this.getIntent();
		turnActivity=it.getStringExtra("turn_activity");
		addCameraType=it.getStringExtra("add_camera_type");	
	}
}
