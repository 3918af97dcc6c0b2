/*
 * Works like the other privacy screen but uses its own layout, view IDs, close listener and asset
 * page. A WebView with JavaScript enabled loads a bundled HTML file.
 */
package obvarex.p2pwificam.client;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import homeguard.p2pwificam.client.R;

public class PrivacyPoliceActivity extends BaseActivity{
	public Button backButton = null;
	public WebView webView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature must come before setContentView, because window features cannot be
		// requested after content is added.
		setContentView(R.layout.privacy_police);
		
		backButton = (Button)this.findViewById(R.id.privacy_police_back);
		webView = (WebView)this.findViewById(R.id.privacy_police_webview);
		backButton.setOnClickListener(new PrivacyPoliceCloseListener(this));
		WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webView.loadUrl("file:///android_asset/homeguard_privacy_police.html");
	}
}
