/*
 * Fetches one page of application ranks for tab 2 through ServerRequester on a background thread,
 * handing it the handler, page size and page index given by loadCategoryApps.
 */
package com.belrerel.lte.business.activity;

import android.os.Handler;

import com.belrerel.lte.business.task.ServerRequester;

class LoadAppsThread extends Thread {
	final AppListFragment fragment;
	private final Handler handler;
	private final int pageSize;
	private final int page;
	
	LoadAppsThread(AppListFragment fragment, Handler handler, int pageSize, int page) {
		super();
		this.fragment = fragment;
		this.handler = handler;
		this.pageSize = pageSize;
		this.page = page;
	}

	// 重写run()方法
	@Override
	public void run() {
		ServerRequester.getInstance().requestApplicationRanks(handler, pageSize, page);
	}
}
