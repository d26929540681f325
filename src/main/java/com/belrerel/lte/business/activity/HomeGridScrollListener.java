/*
 * Requests the next page of category apps when the grid stops scrolling at its last item.
 * categoryLoadingMore is set before loadCategoryApps is called and cleared by HomeHandler when the
 * page arrives, so this listener starts one load at a time. categoryLoadingDone, which HomeHandler
 * sets after an empty page, a short first page or page 5, stops further loads.
 */
package com.belrerel.lte.business.activity;

import android.view.View;
import android.widget.AbsListView;

import com.belrerel.lte.R;

class HomeGridScrollListener implements AbsListView.OnScrollListener {
	
	
	HomeGridScrollListener(GameListFragment outter){
		this.outter=outter;
	}
	
	private final GameListFragment outter;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			// Skipped when all pages are loaded or a request is still running.
			if (!outter.categoryLoadingDone && !outter.categoryLoadingMore) {
				outter.categoryLoadingMore = true;
				outter.categoryFooterImage.setVisibility(View.VISIBLE);
				outter.categoryFooterText.setText(R.string.addloading);
				outter.categoryLoadingDrawable.start();
				outter.loadCategoryApps(outter.handler, outter.pageSize, outter.categoryPage + 1);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

}
