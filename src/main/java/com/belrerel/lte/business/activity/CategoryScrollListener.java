/*
 * Pages the tab-2 list: when scrolling stops with the last row visible, it asks for categoryPage +
 * 1 unless loading is done or a request is already pending.
 */
package com.belrerel.lte.business.activity;

import android.view.View;
import android.widget.AbsListView;

import com.belrerel.lte.R;

class CategoryScrollListener implements AbsListView.OnScrollListener {
	final AppListFragment fragment;

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	public void onScrollStateChanged(AbsListView listView, int scrollState) {
		// getCount() includes the footer, so with 20 apps the count is 21 and the check passes
		// when position 20, the footer, is visible.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& listView.getLastVisiblePosition() == listView.getCount() - 1) {
			if (!fragment.categoryLoadingDone && !fragment.categoryLoadingMore) {
				// Set before the request starts, so another idle event at the bottom cannot start
				// a second load.
				fragment.categoryLoadingMore = true;
				fragment.categoryFooterImage.setVisibility(View.VISIBLE);
				fragment.categoryFooterText.setText(R.string.addloading);
				fragment.categoryLoadingAnimation.start();
				fragment.loadCategoryApps(fragment.handler, fragment.pageSize,
						fragment.categoryPage + 1);
			}
		}

	}

	CategoryScrollListener(AppListFragment fragment) {
		this.fragment = fragment;
	}

}
