package com.belrerel.lte.business.activity;

import com.belrerel.lte.business.task.InfoLoader;

class InfoLoadThread extends  Thread {

	final InfoListActivity activity;
	
	InfoLoadThread(InfoListActivity activity){
		this.activity = activity;
	}
	
	 public void run() {
		 // Runs off the UI thread; the loader reports to the list handler.
		 InfoLoader.getInstance().loadInfos(activity.listHandler);
	 }
	 
}
