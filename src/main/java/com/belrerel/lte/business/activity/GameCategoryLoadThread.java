package com.belrerel.lte.business.activity;

import android.os.Handler;

import com.belrerel.lte.business.task.ServerRequester;

/**
 * Background thread that loads one page of apps for keyword.
 */
class GameCategoryLoadThread extends Thread {
	
	GameCategoryLoadThread(GamecategorylistActivity outter,Handler handler,
			String keyword, int page, int pageSize){
		this.outter=outter;
		this.handler=handler;
		this.keyword=keyword;
		this.page=page;
		this.pageSize=pageSize;
	}
	
	private final GamecategorylistActivity outter;
	
	private final Handler handler;
	private final String keyword;
	private final int page;
	private final int pageSize;

	@Override
	public void run() {
		ServerRequester.getInstance().requestSoftwares(handler, keyword, page, pageSize);
	}

}
