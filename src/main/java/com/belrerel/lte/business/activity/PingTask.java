/*
 * Runs the system ping command four times against the server host and parses the summary line for
 * the average delay. It posts 2417 with the delay text, or 2418 if starting or reading the command
 * throws.
 */
package com.belrerel.lte.business.activity;

import android.os.Message;

import com.belrerel.lte.common.config.AppConfig;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.TimerTask;

class PingTask extends TimerTask {
	
	final NetworkActivity activity;

	PingTask(NetworkActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Process pingProcess = null;
		try {
			pingProcess = Runtime.getRuntime().exec("ping -c 4 " + AppConfig.SERVER_HOST);
			BufferedReader reader = new BufferedReader(new InputStreamReader(pingProcess.getInputStream()));
			String line;
			while (true) {
				line = reader.readLine();
				if (line == null) {
					break;
				} else {
					if(line.contains("avg")){
						// Starting the search at index 20 skips the slashes in the label; for "rtt
						// min/avg/max/mdev = 10.5/20.7/30.1/2.0" the slash at 27 precedes 20.7,
						// the next dot is at 30, and the result is "20".
						int startNum = line.indexOf("/",20);
						int endNum = line.indexOf(".",startNum);
						String averageDelay = line.substring(startNum+1, endNum);
						Message msg = new Message(); 
						msg.what = 2417; 
						msg.obj = averageDelay; //在Message中携带平均延迟
						activity.mainHandler.sendMessage(msg); 
					}
				}
			}
		 } catch (Exception ex) {
			 activity.mainHandler.sendEmptyMessage(2418);
		 } finally {
			 // Ends the process and closes its pipes, whether the read finished or failed.
			 if (pingProcess != null) {
				 pingProcess.destroy();
			 }
		 }
	}
	
}
