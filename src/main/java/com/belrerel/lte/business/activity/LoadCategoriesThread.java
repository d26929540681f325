/*
 * Requests the category list through ServerRequester on a background thread, using the fragment's
 * shared handler.
 */
package com.belrerel.lte.business.activity;

import com.belrerel.lte.business.task.ServerRequester;

class LoadCategoriesThread extends Thread {

	final AppListFragment fragment;

	LoadCategoriesThread(AppListFragment fragment) {
		this.fragment = fragment;
	}

	// 重写run()方法
	@Override
	public void run() {
		ServerRequester.getInstance().requestCategories(fragment.handler);
	}
}
