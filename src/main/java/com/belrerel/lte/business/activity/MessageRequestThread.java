/*
 * Background thread that asks ServerRequester for the ad wall on/off setting for a device id; the
 * reply goes to the handler passed in, not to the activity.
 */
package com.belrerel.lte.business.activity;

import android.os.Handler;

import com.belrerel.lte.business.task.ServerRequester;

class MessageRequestThread extends Thread {

	final MainTabActivity activity;
	
	 private final Handler handler;
	 private final String deviceId;
	 
	 MessageRequestThread(MainTabActivity activity, Handler handler, String deviceId){
		 this.activity = activity;
		 this.handler = handler;
		 this.deviceId = deviceId;
	 }

	 public void run() {
		 ServerRequester.getInstance().requestAdwallOnOff(handler, deviceId);
	 }
	 
}
