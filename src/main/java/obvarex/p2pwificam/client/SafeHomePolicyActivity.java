/*
 * Shows the bundled YSSM.html asset page in a WebView with JavaScript enabled, under a layout with
 * a back button.
 */
package obvarex.p2pwificam.client;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import homeguard.p2pwificam.client.R;

public class SafeHomePolicyActivity extends Activity {
	public WebView webView=null;
	public Button backButton=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.safehome_policy);
		
		backButton=(Button)findViewById(R.id.privacy_back);
		backButton.setOnClickListener(new SafeHomePolicyBackListener(this));
		
		webView = (WebView) findViewById(R.id.safehome_policy_webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		
		webView.loadUrl("file:///android_asset/YSSM.html");
	}
}
