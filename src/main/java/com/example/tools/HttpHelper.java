/*
 * Both methods follow one path: escape the URL, open a connection, copy over the request's
 * headers, and read the body with FileTool.readAll. Only the headers of the HttpRequest are used;
 * its method and URI are ignored, so every call is a GET to url.
 */
package com.example.tools;

import org.apache.http.Header;
import org.apache.http.HttpRequest;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GETs that return the answer's body as UTF-8 text. They go through
 * java.net.HttpURLConnection, so the JVM's proxy setting applies.
 */
public class HttpHelper {
	/**
	 * GETs url with the headers that request carries.
	 */
	public static String putServerHeadResult(String url, HttpRequest request) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(escape(url)).openConnection();
		try {
			for (Header header : request.getAllHeaders()) {
				conn.setRequestProperty(header.getName(), header.getValue());
			}
			// HttpURLConnection throws IOException from getInputStream on an error status, so only
			// a successful body is returned.
			return FileTool.readAll(conn.getInputStream());
		} finally {
			// Runs after readAll has read and closed the stream, because the return value is
			// computed first.
			conn.disconnect();
		}
	}

	/**
	 * GETs url with no headers; null when the request fails.
	 */
	public static String getServerGetResult(String url) {
		try {
			return putServerHeadResult(url, new org.apache.http.client.methods.HttpGet());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Percent-escapes, in UTF-8, the characters a URL can't carry (spaces, controls and anything
	 * outside ASCII); '%' escapes already in the URL stay as they are.
	 */
	private static String escape(String url) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (byte b : url.getBytes("UTF-8")) {
			// Java bytes are signed, so UTF-8 bytes of non-ASCII text are negative and fail b > '
			// '. Example: a space (0x20) becomes "%20" and 'é' (bytes C3 A9) becomes "%C3%A9",
			// while '%' passes through unchanged.
			if (b > ' ' && b < 0x7f) {
				sb.append((char) b);
			} else {
				// b & 0xff turns -61 back into 195, so %02X prints "C3" rather than a negative
				// value.
				sb.append(String.format("%%%02X", b & 0xff));
			}
		}
		return sb.toString();
	}
}
