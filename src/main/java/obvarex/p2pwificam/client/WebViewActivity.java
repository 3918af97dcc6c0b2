/*
 * Shows this app's store page in a WebView, building the address from the package name.
 */
package obvarex.p2pwificam.client;

import android.os.Bundle;
import android.webkit.WebView;

import homeguard.p2pwificam.client.R;

public class WebViewActivity extends BaseActivity {
	private WebView webView = null;
	String url="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_test);
		
		webView=(WebView) findViewById(R.id.webviewtest);
		// Uses getPackageName, so each build with a different package id opens its own listing.
		url = "https://play.google.com/store/apps/details?id="+getPackageName();
		
		System.out.println("WebViewActivity.java, loadUrl="+url);
		webView.loadUrl(url);
        //自适应屏幕
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        // The initial scale is given in percent, so 25 starts the page at a quarter size; wide
        // viewport lets zoom-out show the full page width.
        webView.setInitialScale(25);
        //支持javascript
        webView.getSettings().setJavaScriptEnabled(true);
		// Link navigation goes through UrlOverrideClient, which receives this activity.
		webView.setWebViewClient(new UrlOverrideClient(this));
	}
}
