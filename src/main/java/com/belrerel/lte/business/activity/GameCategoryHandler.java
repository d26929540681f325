/*
 * Applies paging results to the category list activity, changing its apps list, adapter, footer
 * views and the loadingDone, loadingMore and page fields that GameCategoryScrollListener reads.
 * Code 65793 replaces the list with a first page, 65794 appends a later page, and 65795 shows the
 * reload layout in place of the list.
 */
package com.belrerel.lte.business.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.belrerel.lte.R;
import com.belrerel.lte.business.model.AppModel;

import java.util.List;

class GameCategoryHandler extends Handler {
	
	GameCategoryHandler(GamecategorylistActivity outter){
		this.outter=outter;
	}
	
	private final GamecategorylistActivity outter;

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		List<AppModel> apps;
		switch (msg.what) {
		case 65793:
			apps = (List<AppModel>) msg.obj;
			outter.apps.clear();
			outter.apps.addAll(apps);
			outter.adapter.notifyDataSetChanged();
			// A first page shorter than pageSize means there are no more pages: with pageSize 20
			// and 12 apps, the footer shows the all-loaded text and scrolling stops fetching.
			if (apps.size() < outter.pageSize) {
				outter.footerLoadingText.setText(R.string.addloadall);
				outter.footerLoadingImage.setVisibility(View.GONE);
				outter.loadingDone = true;
			}
			outter.categoryListView.setVisibility(View.VISIBLE);
			outter.loadingImage.clearAnimation();
			outter.loadingLayout.setVisibility(View.GONE);
			outter.reloadLayout.setVisibility(View.GONE);
			break;
		// Next page is appended and the in-flight guard loadingMore is cleared.
		case 65794:
			apps = (List<AppModel>) msg.obj;
			outter.apps.addAll(apps);
			outter.loadingMore = false;
			if (apps.size() == 0) {
				if (msg.arg1 == 1) {// 网络异常
					outter.loadingDone = false;
					outter.footerLoadingText.setText(R.string.addloadfail);
					Toast.makeText(outter.getApplicationContext(), R.string.network_fail,
							Toast.LENGTH_SHORT).show();
				} else {
					outter.loadingDone = true;
					outter.footerLoadingText.setText(R.string.addloadall);
				}
			} else {
				// page advances only when items arrived, so after a network failure the next
				// scroll asks for the same page number again.
				outter.page++;
				outter.adapter.notifyDataSetChanged();
			}
			outter.footerLoadingImage.setVisibility(View.GONE);
			outter.loadingDrawable.stop();
			break;
		case 65795:
			outter.loadingImage.clearAnimation();
			outter.loadingLayout.setVisibility(View.GONE);
			outter.categoryListView.setVisibility(View.GONE);
			outter.reloadLayout.setVisibility(View.VISIBLE);
			break;
		}
	}
}
