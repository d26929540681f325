/*
 * Retries the all-apps list: clears the application cache, shows the loading layout with its
 * spinning image over the hidden list and reload layout, then requests page 1 again.
 */
package com.belrerel.lte.business.activity;

import android.view.View;

import com.belrerel.lte.common.application.MyApplication;

/**
 * 重新加载事件
 *
 */
class GameReloadListener implements View.OnClickListener {
	
	final GameListFragment fragment;
	
	GameReloadListener(GameListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// Usable only from the position-0 tab, since every fragment view it touches is set only
		// there.
		MyApplication.getInstance().clearCache();
		fragment.loadingLayout.setVisibility(View.VISIBLE);
		fragment.loadingImage.startAnimation(fragment.loadingAnimation);
		fragment.listView.setVisibility(View.GONE);
		fragment.reloadLayout.setVisibility(View.GONE);
		//加载应用列表
		fragment.loadAppList(fragment.handler, fragment.pageSize, 1);	
	}

}
