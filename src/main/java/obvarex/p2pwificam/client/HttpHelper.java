package obvarex.p2pwificam.client;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Builds a GET request for the URL and returns the collected response text.
 */
public class HttpHelper {
    
    public static String fetchUrlText(String urlText) throws Exception {     
        StringBuilder responseBuilder = new StringBuilder();
        
        OkHttpClient httpClient = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(urlText);
        // The caller already runs on a worker thread, so the reply is awaited here and handed to
        // the collector before the text is returned.
        Call call = httpClient.newCall(requestBuilder.build());
        new ResponseStringCollector(responseBuilder).onResponse(call, call.execute());
        
        return responseBuilder.toString();
    }
}
