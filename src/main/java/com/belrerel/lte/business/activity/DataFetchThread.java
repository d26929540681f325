/*
 * Runs ServerRequester.requestApplications off the UI thread with the given page size and page,
 * passing the handler through so the request can report back on it.
 */
package com.belrerel.lte.business.activity;

import android.os.Handler;

import com.belrerel.lte.business.task.ServerRequester;

class DataFetchThread extends Thread {
	private final Handler handler;
	private final int page;
	private final int pageSize;
	final AppListFragment fragment;

	DataFetchThread(AppListFragment fragment, final Handler handler, final int pageSize, final int page) {
		this.fragment = fragment;
		this.handler = handler;
		this.pageSize = pageSize;
		this.page = page;
	}

	@Override
	public void run() {
		ServerRequester.getInstance().requestApplications(this.handler, this.pageSize, this.page);
	}
}
