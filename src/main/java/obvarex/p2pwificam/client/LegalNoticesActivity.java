/*
 * Screen that shows the legal notices page bundled in the app's assets inside a WebView, with a
 * back button handled by a separate click listener.
 */
package obvarex.p2pwificam.client;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

import homeguard.p2pwificam.client.R;

public class LegalNoticesActivity extends BaseActivity 
{

	public Button impressumBackButton = null;
	public WebView legalNoticesWebView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The title bar has to be removed before setContentView, since window features cannot be
		// requested once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.legal_notices);
		
		impressumBackButton = (Button) findViewById(R.id.impressum_back);
		legalNoticesWebView = (WebView) findViewById(R.id.legal_notices_webview);
		
		impressumBackButton.setOnClickListener(new LegalNoticesBackClickListener(this));
		
		//load legal notices html from file
		legalNoticesWebView.getSettings().setJavaScriptEnabled(true);
		legalNoticesWebView.loadUrl("file:///android_asset/Impressum.html");
	}
}
