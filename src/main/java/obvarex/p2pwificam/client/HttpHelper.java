package obvarex.p2pwificam.client;

/**
 * Builds a GET request for the URL and returns the collected response text.
 */
public class HttpHelper {
    
    public static String fetchUrlText(String urlText) throws Exception {     
        StringBuilder codesBuilder = new StringBuilder();
        
        f.E httpClient = new f.E();
        f.J.a_2 requestBuilder = new f.J.a_2();
        requestBuilder.b(urlText);
        httpClient.a(requestBuilder.a()).a(new ResponseStringCollector(codesBuilder));  
        
        // Returns whatever the callback has appended by this point, which is empty if it has not
        // run yet.
        return codesBuilder.toString();
    }
}
