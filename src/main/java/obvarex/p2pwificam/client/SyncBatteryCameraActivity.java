/*
 * Title-less screen showing the sync_battery_camera layout with a back button and a continue
 * button, whose clicks go to SyncBatteryBackClickListener and SyncBatteryNextClickListener.
 */
package obvarex.p2pwificam.client;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;

import homeguard.p2pwificam.client.R;

public class SyncBatteryCameraActivity extends Activity {
	private Button backButton = null;
	private Button continueButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.sync_battery_camera);
		
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(new SyncBatteryBackClickListener(SyncBatteryCameraActivity.this));
		
		continueButton = (Button) findViewById(R.id.continue_btn);
		continueButton.setOnClickListener(new SyncBatteryNextClickListener(SyncBatteryCameraActivity.this));
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		switch ( keyCode ) {
		
		case KeyEvent.KEYCODE_BACK:
			// The back key goes through backButton's click, so both paths finish the activity the
			// same way; the key is still passed to the superclass afterwards.
			backButton.performClick();
			break;
		}
		
		return super.onKeyDown(keyCode, event);
	}
}
