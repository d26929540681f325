package com.belrerel.lte.business.activity;

import android.os.Handler;

import com.belrerel.lte.business.task.AppDataLoader;

/**
 * Background thread for one appList page; the result is posted to handler.
 */
class LoadPageThread extends Thread {
	
	LoadPageThread(GameListFragment outter,Handler handler, int page, int pageSize){
		this.outter=outter;
		this.handler=handler;
		this.page=page;
		this.pageSize=pageSize;
	}
	
	private final GameListFragment outter;
	
	private final Handler handler;
	private final int page;
	private final int pageSize;

	@Override
	public void run() {
		AppDataLoader.getInstance().loadApplications(handler, page, pageSize);
	}

}
