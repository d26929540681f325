/*
 * Retries only the category list. It clears the application cache, shows the category loading
 * layout with its animation and hides both the list and the reload layout. It then loads category
 * page 1 through the fragment's handler.
 */
package com.belrerel.lte.business.activity;

import android.view.View;

import com.belrerel.lte.common.application.MyApplication;

class HomeRetryClickListener implements View.OnClickListener {
	
	HomeRetryClickListener(GameListFragment outter){
		this.outter=outter;
	}

	private final GameListFragment outter;
	
	@Override
	public void onClick(View v) {
		MyApplication.getInstance().clearCache();
		outter.categoryLoadingLayout.setVisibility(View.VISIBLE);
		outter.categoryLoadingImage.startAnimation(outter.loadingAnimation);
		outter.categoryListView.setVisibility(View.GONE);
		outter.categoryReloadLayout.setVisibility(View.GONE);
		outter.loadCategoryApps(outter.handler, outter.pageSize, 1);
	}
}
