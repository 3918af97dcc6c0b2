/*
 * Shows the start layout and posts message 0 to StartRedirectHandler 1.5 seconds later, which
 * leads on to the main screen.
 */
package obvarex.p2pwificam.client;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import homeguard.p2pwificam.client.R;

/**
 * Launcher splash: shows the app picture for a moment, then StartRedirectHandler opens the main
 * screen.
 */
public class StartActivity extends Activity {

	private Handler redirectHandler = new StartRedirectHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// It comes after super.onCreate but still before setContentView, which is what the window
		// feature needs.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.start);
		redirectHandler.sendEmptyMessageDelayed(0, 1500);
	}
}
