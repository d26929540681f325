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
		Process pellengProcess = null;
		try {
			String testDelayCommand = new String();
			// Four pings; only the summary line containing avg is parsed.
			pellengProcess = Runtime.getRuntime().exec("ping -c 4 " + AppConfig.SERVER_HOST);
			BufferedReader readerCurrent = new BufferedReader(new InputStreamReader(pellengProcess.getInputStream()));
			String line = new String();
			while (true) {
				line = readerCurrent.readLine();
				if (line == null) {
					break;
				} else {
					if(line.contains("avg")){
						// Skips 20 characters so the first slash found lies past the label, then
						// takes the whole-ms part before the dot.
						int startNum = line.indexOf("/",20);
						int endNum = line.indexOf(".",startNum);
						String pellengtryString = line.substring(startNum+1, endNum);
						Message msg = new Message(); 
						msg.what = 2417; 
						msg.obj = pellengtryString; //在Message中携带平均延迟
						activity.mainHandler.sendMessage(msg); 
					}
				}
			}
		 } catch (Exception ex) {
			 // A failed exec or read reports 2418; a ping that prints no avg line sends nothing.
			 activity.mainHandler.sendEmptyMessage(2418);
		 } finally {
			 // Ends the process and closes its pipes, whether the read finished or failed.
			 if (pellengProcess != null) {
				 pellengProcess.destroy();
			 }
		 }
	}
	
}
