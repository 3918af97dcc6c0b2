/*
 * Shows the access-point battery camera screen without a title bar and wires its back button to
 * APAddBatteryCloseListener.
 */
package obvarex.p2pwificam.client;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import homeguard.p2pwificam.client.R;

/**
 * Adding a battery camera through the camera's own access point, opened from the link of the
 * battery config fail dialog. Only its close button is known.
 */
public class APAddBatteryCameraActivity extends BaseActivity {
	private Button backButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ap_add_battery_camera);
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(new APAddBatteryCloseListener(this));
	}
}
