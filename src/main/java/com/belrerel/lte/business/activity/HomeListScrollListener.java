/*
 * Requests page appPage + 1 of the app list through loadAppList when the list stops scrolling with
 * its last item visible. loadingMore is set before the call and cleared by HomeHandler when the
 * page arrives, so another idle stop at the bottom during a load does nothing. loadingDone, which
 * is set on a short first page or an empty page, ends paging.
 */
package com.belrerel.lte.business.activity;

import android.view.View;
import android.widget.AbsListView;

import com.belrerel.lte.R;

class HomeListScrollListener implements AbsListView.OnScrollListener {
	
	HomeListScrollListener(GameListFragment outter){
		this.outter=outter;
	}
	
	private final GameListFragment outter;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			// Skipped when all pages are loaded or a request is still running.
			if (!outter.loadingDone && !outter.loadingMore) {
				outter.loadingMore = true;
				outter.footerImage.setVisibility(View.VISIBLE);
				outter.footerText.setText(R.string.addloading);
				outter.loadingDrawable.start();
				outter.loadAppList(outter.handler, outter.pageSize, outter.appPage + 1);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

}
