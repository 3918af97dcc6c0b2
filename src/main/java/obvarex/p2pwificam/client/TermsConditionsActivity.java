/*
 * Title-less screen that shows the terms and conditions from a bundled HTML asset in a WebView,
 * with a back button handled by TermsFinishListener.
 */
package obvarex.p2pwificam.client;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

import homeguard.p2pwificam.client.R;

public class TermsConditionsActivity extends BaseActivity {
	
	private Button backButton = null;
	private WebView webView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.terms_condition);
		backButton = (Button) findViewById(R.id.terms_back);
		backButton.setOnClickListener(new TermsFinishListener(TermsConditionsActivity.this));
		
		webView = (WebView) findViewById(R.id.terms_condition_webview);
		// JavaScript is enabled before loadUrl, so scripts in the bundled page can run.
		webView.getSettings().setJavaScriptEnabled(true);
		

			webView.loadUrl("file:///android_asset/AGB.html");
		
		
	}
}
