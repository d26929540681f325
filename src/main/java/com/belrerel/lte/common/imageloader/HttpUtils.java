/*
 * Opens URL connections, posts form-encoded UTF-8 bodies and fetches bitmaps. Post returns the
 * whole response as text. On failure, post returns a short JSON-like error text and the bitmap
 * download returns null, so neither throws for I/O problems.
 */
package com.belrerel.lte.common.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Plain HTTP helpers; post answers with the marker texts BaseApi checks when it fails.
 */
public class HttpUtils {

	public static HttpURLConnection openConnection(Context context, String url) throws IOException {
		return (HttpURLConnection) new URL(url).openConnection();
	}

	/**
	 * The connect timeout is 10 s and each read waits up to 15 s; a timeout surfaces as an
	 * IOException and yields the network text. The connection is disconnected on every path,
	 * including the error returns.
	 */
	public static String post(Context context, String url, String body) {
		HttpURLConnection conn = null;
		try {
			conn = openConnection(context, url);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(15000);
			conn.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int length;
			while ((length = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, length);
			}
			in.close();
			return bytes.toString("UTF-8");
		} catch (MalformedURLException e) {
			// MalformedURLException is a subclass of IOException, so this catch must stay first;
			// the compiler rejects the reverse order as unreachable.
			return "{msg:'url error'}";
		} catch (IOException e) {
			return "{msg:'network fail'}";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Returns null when the picture cannot be fetched or decoded.
	 */
	public static Bitmap downloadBitmap(Context context, String url) {
		HttpURLConnection conn = null;
		try {
			conn = openConnection(context, url);
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
