/*
 * Starts loading the next category page when scrolling stops with the last row visible.
 * loadingMore is set before fetchApps is called, and GameCategoryHandler clears it when the page
 * arrives, so this listener starts one request at a time.
 */
package com.belrerel.lte.business.activity;

import android.view.View;
import android.widget.AbsListView;

import com.belrerel.lte.R;

class GameCategoryScrollListener implements AbsListView.OnScrollListener {
	
	GameCategoryScrollListener(GamecategorylistActivity outter){
		this.outter=outter;
	}
	
	private final GamecategorylistActivity outter;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The last visible position equals count - 1 only at the very bottom: with a count of 21,
		// position 20 must be visible.
		if (scrollState == SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == (view.getCount() - 1)) {
			// Skipped when all pages are loaded or a request is still running.
			if (!outter.loadingDone && !outter.loadingMore) {
				outter.loadingMore = true;
				outter.footerLoadingImage.setVisibility(View.VISIBLE);
				outter.footerLoadingText.setText(R.string.addloading);
				outter.loadingDrawable.start();
				// 加载下一页数据
				outter.fetchApps(outter.listHandler, outter.categoryId, outter.pageSize, outter.page + 1);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

}
