/*
 * Fetches the body of a URL as text over HTTP GET, with 15-second connect and read timeouts.
 */
package com.lansalix.adstatistics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTools {
	static final int TIMEOUT_MILLIS = 15000;


	/**
	 * Reads one byte per call until end of stream and decodes with the platform default charset;
	 * the stream is left open for the caller.
	 */
	public static String convertStreamToString(InputStream is) throws IOException{

		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(); // input stream to string
		int i=is.read();
		while (i!=-1){
			byteArrayOutputStream.write(i);
			i=is.read();
		}
		return byteArrayOutputStream.toString();
	}
	
	/**
	 * get string from net by http url
	 */
	public static String getStringFromUrl(String url) {
		// Stays null unless the response code is 200 and reading succeeds; every exception is
		// printed and swallowed.
		String result = null;
		try {
			URL mURL = new URL(url);
			HttpURLConnection mHttpURLConnection = (HttpURLConnection) mURL.openConnection();
			mHttpURLConnection.setRequestMethod("GET");
			mHttpURLConnection.setConnectTimeout(TIMEOUT_MILLIS);
			mHttpURLConnection.setReadTimeout(TIMEOUT_MILLIS);
			mHttpURLConnection.connect();
			if (mHttpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				try (InputStream is = mHttpURLConnection.getInputStream()) {
					result = convertStreamToString(is);
				}
			}
			mHttpURLConnection.disconnect();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return result;
	}
}
