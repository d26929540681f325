/*
 * Retries the category list by clearing the application cache and then fetching page 1 again
 * through the activity's list handler.
 */
package com.belrerel.lte.business.activity;

import android.view.View;

import com.belrerel.lte.common.application.MyApplication;

class GameCategoryRetryClickListener implements View.OnClickListener {
	
	GameCategoryRetryClickListener(GamecategorylistActivity outter){
		this.outter=outter;
	}
	
	private final GamecategorylistActivity outter;
	
	@Override
	public void onClick(View v) {
		MyApplication.getInstance().clearCache();
		outter.fetchApps(outter.listHandler, outter.categoryId, outter.pageSize, 1);
	}
}
