package com.belrerel.lte.business.activity;

import com.belrerel.lte.business.task.SpeedTester;

class SpeedTestThread extends  Thread {
	final NetworkActivity activity;

	SpeedTestThread(NetworkActivity activity){
		this.activity = activity;
	}

	 public void run() {
		 // The test posts to the activity's timer handler; downloadKbs is passed as it stands at
		 // start.
		 SpeedTester.getInstance().requestSpeed(activity.timerHandler, activity.downloadKbs);
	 }
	 
}
