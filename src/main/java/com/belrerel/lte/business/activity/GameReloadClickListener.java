/*
 * Tab-2 retry: clears the app cache, shows the spinner, hides the list and the retry views, then
 * reloads categoryApps from page 1.
 */
package com.belrerel.lte.business.activity;

import android.view.View;

import com.belrerel.lte.common.application.MyApplication;

class GameReloadClickListener implements View.OnClickListener {
	final AppListFragment fragment;

	public void onClick(View v) {
		MyApplication.getInstance().clearCache();
		
		fragment.categoryLoadingLayout.setVisibility(View.VISIBLE);
		fragment.categoryLoadingImage.startAnimation(fragment.rotateAnimation);
		fragment.categoryListView.setVisibility(View.GONE);
		fragment.categoryReloadLayout.setVisibility(View.GONE);
		
		fragment.loadCategoryApps(fragment.handler, fragment.pageSize, 1);
	}

	GameReloadClickListener(AppListFragment fragment) {
		this.fragment = fragment;
	}
}
