package com.belrerel.lte.business.activity;

import android.view.View;

import com.belrerel.lte.common.application.MyApplication;

/**
 * Tab-0 retry: clears the app cache, swaps the list for the spinner, then reloads apps from page
 * 1.
 */
class ReloadClickListener implements View.OnClickListener {
	final AppListFragment fragment;

	public void onClick(View v) {
		MyApplication.getInstance().clearCache();
		
		fragment.loadingLayout.setVisibility(View.VISIBLE);
		fragment.loadingImage.startAnimation(fragment.rotateAnimation);
		fragment.listView.setVisibility(View.GONE);
		fragment.reloadLayout.setVisibility(View.GONE);
		
		// Page 1 makes loadApps set the same views again, so the spinner stays shown until the
		// result arrives.
		fragment.loadApps(fragment.handler, fragment.pageSize, 1);
		
	}

	ReloadClickListener(AppListFragment fragment) {
		this.fragment = fragment;
	}
}
