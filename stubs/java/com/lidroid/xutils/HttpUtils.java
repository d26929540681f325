/*
 * Stand-in for the xUtils HTTP client (not served by a registry): sends the request with
 * HttpURLConnection off the main thread and calls back on the main thread, onStart first, then
 * onSuccess with the body or onFailure.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		mainHandler.post(new Runnable() {
			public void run() {
				callBack.onStart();
				new Thread() {
					public void run() {
						request(method, url, params, callBack);
					}
				}.start();
			}
		});
	}

	@SuppressWarnings("unchecked")
	private <T> void request(HttpRequest.HttpMethod method, String url, RequestParams params,
			final RequestCallBack<T> callBack) {
		try {
			String body = params == null ? "" : params.toBody();
			HttpURLConnection conn;
			if (method == HttpRequest.HttpMethod.GET) {
				conn = (HttpURLConnection) new URL(body.isEmpty() ? url : url + "?" + body).openConnection();
			} else {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			int code = conn.getResponseCode();
			if (code >= 300) {
				throw new HttpException("HTTP " + code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int length;
			while ((length = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, length);
			}
			in.close();
			conn.disconnect();
			final ResponseInfo<T> info = new ResponseInfo<T>((T) bytes.toString("UTF-8"));
			mainHandler.post(new Runnable() {
				public void run() {
					callBack.onSuccess(info);
				}
			});
		} catch (final Exception e) {
			final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e.toString());
			mainHandler.post(new Runnable() {
				public void run() {
					callBack.onFailure(error, error.getMessage());
				}
			});
		}
	}
}
