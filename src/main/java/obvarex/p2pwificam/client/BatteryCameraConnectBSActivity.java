/*
 * A static screen of the pairing flow that only wires up navigation. It has a back button, a
 * button that returns to the camera list, and an underlined "add more" text, each handed to its
 * own listener class. The hardware Back key is routed through the back button.
 */
package obvarex.p2pwificam.client;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import homeguard.p2pwificam.client.R;

//配对基站
public class BatteryCameraConnectBSActivity extends Activity {
	private Button backButton=null;	
	public Button backListButton=null;
	public TextView addMoreText=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.battery_camera_connect_bs);	
		backButton=(Button) findViewById(R.id.back);
		backButton.setOnClickListener(new BatteryConnectBackListener(this));
		backListButton=(Button) findViewById(R.id.back_list_btn);
		backListButton.setOnClickListener(new BatteryCameraMainClickListener(this));
		addMoreText=(TextView) findViewById(R.id.add_more_battery_camera_txt);
		// setFlags replaces the paint's whole flag set, so the text keeps only the underline flag.
		addMoreText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		addMoreText.setOnClickListener(new BatteryCameraSyncClickListener(this));
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Forwarding Back to the back button keeps both exits on the same listener.
		if(keyCode==KeyEvent.KEYCODE_BACK) {
			backButton.performClick();			
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
