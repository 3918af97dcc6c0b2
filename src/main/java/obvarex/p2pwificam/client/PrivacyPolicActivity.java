/*
 * Shows a privacy page bundled in the app's assets in a WebView with JavaScript enabled. A
 * separate close listener handles the back button.
 */
package obvarex.p2pwificam.client;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import homeguard.p2pwificam.client.R;

public class PrivacyPolicActivity extends BaseActivity {
	private Button backButton = null;
	private WebView webView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);		//无title
		setContentView(R.layout.privacy_policy);

		backButton = (Button)this.findViewById(R.id.privacy_back);
		webView = (WebView)this.findViewById(R.id.privacy_policy_webview);
		WebSettings webSetting = webView.getSettings();
		
		webSetting.setJavaScriptEnabled(true);
		webView.loadUrl("file:///android_asset/Datenschutz.html");
		backButton.setOnClickListener(new PrivacyPolicyCloseListener(this));
	}
}
