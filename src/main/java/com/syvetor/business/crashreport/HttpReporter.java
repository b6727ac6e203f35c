/*
 * Sends a map of string pairs as a URL-encoded form body to a URL and writes each response line to
 * the debug log. postForm builds the body and gets a connection from openConnection.
 * openConnection applies the 3000 ms connect and read timeouts and, for HTTPS, a freshly
 * initialised socket factory. postForm then writes the body and reads the response to its end.
 * Network, encoding and TLS setup failures reach the caller as checked exceptions.
 */
package com.syvetor.business.crashreport;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import com.syvetor.vipgift.ByteDecoder;

class HttpReporter {
	private static final String logTag;
	/**
	 * Applied separately to connecting and to reading, so a stalled server fails after about 3
	 * seconds at either step.
	 */
	private static final int TIMEOUT_MS = 3000;

	static {
		logTag = ByteDecoder.decode(new byte[]{}, new byte[]{});
	}

	/**
	 * Every key and value must be a String or the cast throws ClassCastException; an empty map
	 * still posts an empty body.
	 */
	static void postForm(Map<?, ?> map, URL url) throws UnsupportedEncodingException, IOException, KeyManagementException, NoSuchAlgorithmException {
		URLConnection connection = openConnection(url);
		StringBuilder body = new StringBuilder();
		Iterator<?> iterator = map.keySet().iterator();

		while (true) {
			while (iterator.hasNext()) {
				// The separator goes before each pair except the first, so {a=1, b=2} becomes
				// a=1&b=2 in the map's iteration order.
				if (body.length() != 0) {
					body.append('&');
				}
				String key = (String) iterator.next();

				body.append(URLEncoder.encode(key, ByteDecoder.decode(new byte[]{}, new byte[]{})));
				body.append('=');
				// A null value makes URLEncoder.encode throw, ending the call before anything is
				// written to the connection.
				body.append(URLEncoder.encode((String) map.get(key), ByteDecoder.decode(new byte[]{}, new byte[]{})));
			}

			// Output must be enabled before getOutputStream is called, which turns an HTTP request
			// into a POST.
			connection.setDoOutput(true);
			OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
			String tag = logTag;
			Logger.debug(tag, ByteDecoder.decode(new byte[]{}, new byte[]{}));
			writer.write(body.toString());
			writer.flush();
			writer.close();
			Logger.debug(tag, ByteDecoder.decode(new byte[]{}, new byte[]{}));
			// Reading the response completes the exchange; the method returns once readLine
			// reports the end of the stream.
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

			while (true) {
				String line = reader.readLine();
				if (line == null) {
					reader.close();
					return;
				}

				Logger.debug(logTag, line);
			}
		}
	}

	private static URLConnection openConnection(URL url) throws IOException, NoSuchAlgorithmException, KeyManagementException {
		URLConnection connection = url.openConnection();
		// Only HTTPS connections get the custom context; plain HTTP connections are used as
		// opened.
		if (connection instanceof HttpsURLConnection) {
			SSLContext context = SSLContext.getInstance(ByteDecoder.decode(new byte[]{}, new byte[]{}));
			// null trust managers select the platform's default certificate checks
			context.init(new KeyManager[0], null, new SecureRandom());
			SSLSocketFactory socketFactory = context.getSocketFactory();
			((HttpsURLConnection) connection).setSSLSocketFactory(socketFactory);
		}

		connection.setConnectTimeout(TIMEOUT_MS);
		connection.setReadTimeout(TIMEOUT_MS);
		return connection;
	}
}
