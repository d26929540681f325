/*
 * Hands the category id, page size and page number to ServerRequester.requestSoftwares on a new
 * thread, passing the handler along with them.
 */
package com.belrerel.lte.business.activity;

import android.os.Handler;

import com.belrerel.lte.business.task.ServerRequester;

/**
 * Background thread that loads one page of apps of a category.
 */
class GameCategoryLoadThread extends Thread {
	
	GameCategoryLoadThread(GamecategorylistActivity outter,Handler handler,
			String categoryId, int pageSize, int page){
		this.outter=outter;
		this.handler=handler;
		this.categoryId=categoryId;
		this.pageSize=pageSize;
		this.page=page;
	}
	
	private final GamecategorylistActivity outter;
	
	private final Handler handler;
	private final String categoryId;
	private final int pageSize;
	private final int page;

	@Override
	public void run() {
		// Page numbers arrive as callers pass them: the retry listener passes 1 and the scroll
		// listener passes page + 1.
		ServerRequester.getInstance().requestSoftwares(handler, categoryId, pageSize, page);
	}

}
