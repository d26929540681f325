/*
 * Measures download speed by streaming a file from the server and reporting the size of each chunk
 * read to the activity's main handler. Message 2449 is sent once connected and starts the
 * handler's tick chain, 2450 carries each read count, and 2451 reports a failure. The read loop
 * stops at end of stream or when the shared testFinished flag turns true.
 */
package com.belrerel.lte.business.activity;

import android.os.Message;

import com.belrerel.lte.common.config.AppConfig;
import com.belrerel.lte.common.imageloader.HttpUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.TimerTask;

class DownloadSpeedTask extends TimerTask {
	final NetworkActivity activity;

	DownloadSpeedTask(NetworkActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Clearing the flag first lets the read loop run; the handler sets it true after maxTicks
		// ticks.
		activity.testFinished = false;
		HttpURLConnection conn = null;
		InputStream inputStream = null;
		try {
			conn = HttpUtils.openConnection(activity.getApplicationContext(), AppConfig.BASE_URL + "/lte/model.txt");
			conn.setDoInput(true);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-type",
					"application/x-www-form-urlencoded");
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(15000);
			conn.connect();
			// Sent before the first read; the handler resets the counters and stamps
			// phaseStartTime.
			activity.mainHandler.sendEmptyMessage(2449);
			inputStream = conn.getInputStream();
			byte[] buffer = new byte[1024];
			int length = 0;
			Message msg;
			while(true){
				length = inputStream.read(buffer);
				if(length == -1 || activity.testFinished){
					 break;
				}
				msg = new Message();
				msg.what=2450;
				msg.obj=length;
				activity.mainHandler.sendMessage(msg);
			}
			inputStream.close();
		} catch (Exception e) {
			activity.mainHandler.sendEmptyMessage(2451);
		} finally {
			conn.disconnect();
		}
	}
	
}
