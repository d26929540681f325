package com.belrerel.lte.business.activity;

import android.os.Handler;

import com.belrerel.lte.business.task.ServerRequester;

/**
 * Runs the app list request off the main thread; the result reaches the fragment only through the
 * handler.
 */
class LoadAppsThread extends Thread {
	final AppListFragment fragment;
	private final Handler handler;
	private final int page;
	private final int type;
	
	/**
	 * The third and fourth arguments are passed straight through to requestApplicationRanks in this order.
	 */
	LoadAppsThread(AppListFragment fragment, Handler handler, int page, int type) {
		super();
		this.fragment = fragment;
		this.handler = handler;
		this.page = page;
		this.type = type;
	}

	// 重写run()方法
	@Override
	public void run() {
		ServerRequester.getInstance().requestApplicationRanks(handler, page, type);
	}
}
