/*
 * Runs blocking HTTP GET requests and returns the response body as a string. It also defines
 * endpoint base URLs ending in "?", to which callers append query parameters.
 */
package com.bellelor.extras;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * For calling webservice GET methods.
 *
 */
public class WSUtils {
	
	public static String SIGN_UP = "http://service.example/api/index.php/api/signup?";
	public static String SEND_DATA = "http://service.example/api/index.php/api/senddata?";


	public static String get(String url){
		DefaultHttpClient client = new DefaultHttpClient();
		String result = null;
		try {
			HttpGet httpget = new HttpGet(url);
			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			// BasicResponseHandler throws on a non-2xx status, so those statuses, like network
			// errors, leave the result null.
			result = client.execute(httpget, responseHandler);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return result;
	}
}
