package com.belrerel.lte.business.activity;

import android.os.Handler;

import com.belrerel.lte.business.task.ServerRequester;

/**
 * Requests one page of apps off the UI thread; results come back through the given handler as
 * messages.
 */
class DataFetchThread extends Thread {
	private final Handler handler;
	private final int limit;
	private final int offset;
	final AppListFragment activity;

	DataFetchThread(AppListFragment activity, final Handler handler, final int offset, final int limit) {
		this.activity = activity;
		this.handler = handler;
		this.offset = offset;
		this.limit = limit;
	}

	@Override
	public void run() {
		ServerRequester.getInstance().requestApplications(this.handler, this.offset, this.limit);
	}
}
