/*
 * Sends 101 messages to the activity's mainHandler, with obj counting from 0 to 100 and about 105
 * ms between sends, about 10.6 seconds in all.
 */
package com.belrerel.lte.business.activity;

import android.os.Message;

class ProgressThread extends Thread {
	
	final NetworkActivity activity;

	ProgressThread(NetworkActivity activity) {
		super();
		this.activity = activity;
	}

	//重写run()方法
	@Override
	public void run() {
		for (int i = 0; i <= 100; i++) {
			Message message = new Message();
			message.what = 74514;
			message.obj = i;
			
			activity.mainHandler.sendMessage(message);
			
			try {
				Thread.sleep(105);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
