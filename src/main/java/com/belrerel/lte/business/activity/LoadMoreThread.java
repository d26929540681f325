/*
 * Calls AppDataLoader's loadGameRanks on a new thread with the handler, page size and page number
 * given to the constructor, so the caller's thread does not wait on the load.
 */
package com.belrerel.lte.business.activity;

import android.os.Handler;

import com.belrerel.lte.business.task.AppDataLoader;

class LoadMoreThread extends Thread {
	
	LoadMoreThread(GameListFragment outter,Handler handler, int pageSize, int page){
		this.outter=outter;
		this.handler=handler;
		this.pageSize=pageSize;
		this.page=page;
	}
	
	private final GameListFragment outter;
	
	private final Handler handler;
	private final int pageSize;
	private final int page;

	@Override
	public void run() {
		AppDataLoader.getInstance().loadGameRanks(handler, pageSize, page);
	}

}
