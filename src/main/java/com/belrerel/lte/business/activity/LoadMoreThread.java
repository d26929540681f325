package com.belrerel.lte.business.activity;

import android.os.Handler;

import com.belrerel.lte.business.task.AppDataLoader;

/**
 * Background thread for one category page; the result is posted to handler.
 */
class LoadMoreThread extends Thread {
	
	LoadMoreThread(GameListFragment outter,Handler handler, int page, int pageSize){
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
		AppDataLoader.getInstance().loadFeaturedGames(handler, page, pageSize);
	}

}
