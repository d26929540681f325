/*
 * Measures upload speed over a plain socket on port 7890 of the server host. Once connected it
 * posts 2433 to start the tick chain and schedules progress updates. It then sends one line at a
 * time, reports each line's length with 2434, and waits for a reply line before sending the next.
 * The loop ends when the handler sets testFinished, after which "END" is sent; any exception posts
 * 2435.
 */
package com.belrerel.lte.business.activity;

import android.os.Message;

import com.belrerel.lte.common.config.AppConfig;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.TimerTask;

class UploadSpeedTask extends TimerTask {

	
	final NetworkActivity activity;
	
	UploadSpeedTask(NetworkActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Must be false before the loop; the handler sets it true after maxTicks ticks.
		activity.testFinished = false;
		
		Socket socket = null;
		BufferedReader in = null;
		PrintWriter out = null;
		try {
			socket = new Socket(AppConfig.SERVER_HOST,7890);
			in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())));
			activity.mainHandler.sendEmptyMessage(2433);
			activity.scheduleProgressUpdate();
			// The flag is checked only between round trips, so the test can run one more send and
			// reply past the last tick.
			while(!activity.testFinished){
				String payload = "12345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890";
				out.println(payload);
				out.flush();
				Message msg = new Message();
				msg.what=2434;
				// Reports the payload's character count; the line separator that println appends
				// is not counted.
				msg.obj=payload.length();
				activity.mainHandler.sendMessage(msg);
				// No reply line means the peer closed the connection: the test has failed.
				if (in.readLine() == null) {
					throw new IOException("connection closed");
				}
			}
			out.println("END");
			out.flush();
		} catch (Exception e) {
			activity.mainHandler.sendEmptyMessage(2435);
		} finally {
			try {
				// Each resource is closed only if it was created, so a failed connect leaves in,
				// out and socket null and they are skipped.
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
				if (socket != null) {
					socket.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
}
