/*
 * Each start command marks the app id as downloading in DownloadManager and broadcasts start. A
 * new thread then streams the URL into the APK file, broadcasting rising percentages. Whether it
 * finishes or throws, the id is removed, then a complete or failed broadcast follows, so listeners
 * see the id cleared when they get the final state.
 */
package com.belrerel.lte.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.belrerel.lte.business.download.DownloadManager;
import com.belrerel.lte.common.constant.AppBroadcastActions;
import com.belrerel.lte.common.imageloader.ApkInstaller;
import com.belrerel.lte.common.imageloader.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Downloads an APK to APK_DIR/<packagename>.apk and reports start, progress, completion or failure
 * by broadcast, each with the app's id; a download started with flag 1 (the app's own update) opens
 * the installer when it completes.
 */
public class DownloadService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final String appId = intent.getStringExtra("appid");
		final String downUrl = intent.getStringExtra("downurl");
		// The file is APK_DIR plus the packagename extra and .apk; with com_x as the extra it is
		// com_x.apk.
		final File file = new File(AppBroadcastActions.APK_DIR, intent.getStringExtra("packagename") + ".apk");
		final int flag = intent.getIntExtra("flag", 0);
		DownloadManager.getInstance().add(appId);
		sendState(AppBroadcastActions.ACTION_DOWNLOAD_START, appId, 0);
		new Thread() {
			public void run() {
				download(appId, downUrl, file, flag);
			}
		}.start();
		return START_NOT_STICKY;
	}

	private void download(String appId, String downUrl, File file, int flag) {
		HttpURLConnection conn = null;
		try {
			file.getParentFile().mkdirs();
			conn = HttpUtils.openConnection(getApplicationContext(), downUrl);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(15000);
			// getContentLength returns -1 when the server sends no length. Total is then not
			// positive, every progress is 0, and no progress broadcast is sent before completion.
			long total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			long done = 0;
			int lastProgress = 0;
			int length;
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
				done += length;
				int progress = total > 0 ? (int) (done * 100 / total) : 0;
				// Only strictly rising values below 100 are broadcast. A large file read in 8 KB
				// chunks therefore sends at most 99 progress events, and 100 is reported only by
				// the complete broadcast.
				if (progress > lastProgress && progress < 100) {
					lastProgress = progress;
					sendState(AppBroadcastActions.ACTION_DOWNLOAD_PROGRESS, appId, progress);
				}
			}
			out.close();
			in.close();
			DownloadManager.getInstance().remove(appId);
			sendState(AppBroadcastActions.ACTION_DOWNLOAD_COMPLETE, appId, 100);
			if (flag == 1) {
				ApkInstaller.install(getApplicationContext(), file);
			}
		} catch (Exception e) {
			// Any exception, including a failed connection or an HTTP error on getInputStream,
			// removes the partial file so it cannot pass for a finished download.
			file.delete();
			DownloadManager.getInstance().remove(appId);
			sendState(AppBroadcastActions.ACTION_DOWNLOAD_FAILED, appId, 0);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void sendState(String action, String appId, int progress) {
		Intent intent = new Intent(action);
		intent.putExtra("appid", appId);
		intent.putExtra("progress", progress);
		sendBroadcast(intent);
	}
}
