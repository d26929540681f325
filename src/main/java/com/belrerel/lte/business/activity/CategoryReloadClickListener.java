/*
 * Tab-1 retry: clears the application cache through MyApplication, then restarts the category
 * request with its spinner through loadCategories.
 */
package com.belrerel.lte.business.activity;

import android.view.View;

import com.belrerel.lte.common.application.MyApplication;

class CategoryReloadClickListener implements View.OnClickListener {
	final AppListFragment fragment;

	public void onClick(View v) {
		MyApplication.getInstance().clearCache();
		fragment.loadCategories();
	}

	CategoryReloadClickListener(AppListFragment fragment) {
		this.fragment = fragment;
	}
}
