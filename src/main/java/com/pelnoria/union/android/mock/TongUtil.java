/*
 * Wraps MD5, JSON parsing and logging in one-line helpers, and performs a form-encoded HTTP
 * request in openUrl. openUrl blocks the calling thread until the response body is read or a
 * 15-second connect or read timeout raises an IOException.
 */
package com.pelnoria.union.android.mock;

import android.os.Bundle;
import android.util.Log;

import com.pelnoria.union.android.util.Md5Code;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers of the mock channel: MD5, JSON, logging and a blocking HTTP request.
 */
public class TongUtil {

	public static String md5(String str) {
		return Md5Code.GetMD5Code(str);
	}

	public static JSONObject parseJson(String json) throws JSONException {
		return new JSONObject(json);
	}

	public static void logd(String tag, String msg) {
		Log.d(tag, msg);
	}

	/**
	 * Sends params form-encoded in the request body and returns the response body. An empty charset means UTF-8. A 404 throws FileNotFoundException.
	 */
	public static String openUrl(String url, String method, Bundle params, String charset)
			throws FileNotFoundException, MalformedURLException, IOException {
		// The same charset then URL-encodes the form, encodes the body bytes, names itself in the
		// Content-Type header and decodes the response.
		if (charset == null || charset.isEmpty()) {
			charset = "UTF-8";
		}
		StringBuilder form = new StringBuilder();
		// Pairs follow the Bundle's key order with '&' between them; for example a="1" and b="x y"
		// give "a=1&b=x+y", and String.valueOf turns a null value into "null".
		for (String key : params.keySet()) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(key, charset)).append('=')
					.append(URLEncoder.encode(String.valueOf(params.get(key)), charset));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod(method);
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		// A body is written for any method, since the form is always sent.
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
		OutputStream out = connection.getOutputStream();
		out.write(form.toString().getBytes(charset));
		out.close();
		// HttpURLConnection throws here for an error status instead of returning the error body.
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Reads in 4096-byte chunks until -1, keeping the whole body in memory.
		for (int n; (n = in.read(buffer)) != -1; ) {
			body.write(buffer, 0, n);
		}
		in.close();
		connection.disconnect();
		return body.toString(charset);
	}
}
