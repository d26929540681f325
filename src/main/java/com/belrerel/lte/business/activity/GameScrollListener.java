package com.belrerel.lte.business.activity;

import android.view.View;
import android.widget.AbsListView;

import com.belrerel.lte.R;

/**
 * Pages the tab-0 list: when scrolling stops on the footer row, it shows the footer spinner and
 * requests page + 1, unless loadingDone or loadingMore is set.
 */
class GameScrollListener implements AbsListView.OnScrollListener {
	final AppListFragment fragment;

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	public void onScrollStateChanged(AbsListView listView, int scrollState) {
		// With 20 apps plus the footer, getCount() is 21, so this passes when position 20 is the
		// last one visible.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& listView.getLastVisiblePosition() == listView.getCount() - 1) {
			if (!fragment.loadingDone && !fragment.loadingMore) {
				// Set before the request starts, so repeated idle events do not queue duplicate
				// page loads.
				fragment.loadingMore = true;
				fragment.footerImage.setVisibility(View.VISIBLE);
				fragment.footerText.setText(R.string.addloading);
				fragment.loadingAnimation.start();
				fragment.loadApps(fragment.handler, fragment.pageSize,
						fragment.page + 1);
			}
		}
	}

	GameScrollListener(AppListFragment fragment) {
		this.fragment = fragment;
	}
}
