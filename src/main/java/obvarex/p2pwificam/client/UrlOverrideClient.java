/*
 * Keeps link navigation inside the same WebView: each requested URL is loaded there and saved to
 * webViewActivity.url, and returning true marks the load as handled.
 */
package obvarex.p2pwificam.client;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** 地址加载监听事件 **/
class UrlOverrideClient extends WebViewClient {
    final WebViewActivity webViewActivity;

    UrlOverrideClient(WebViewActivity webViewActivity) {
        this.webViewActivity = webViewActivity;
    }

    @Override
    // 覆盖shouldOverrideUrlLoading 方法
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        webViewActivity.url = url;
        return true;
    }
}
