/*
 * Applies load results to the two lists of GameListFragment, the app list and the category list.
 * Codes 65793 and 65795 replace a list with its first page. Codes 65799 and 65800 show the
 * matching reload layout in place of the list. Codes 65797 and 65798 append later pages and clear
 * the loading-more flags that the scroll listeners set. Adapters are null-checked, so a result
 * that arrives before an adapter is set is still kept in the list.
 */
package com.belrerel.lte.business.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.belrerel.lte.R;
import com.belrerel.lte.business.model.AppModel;

import java.util.List;

class HomeHandler extends Handler {
	
	HomeHandler(GameListFragment outter){
		this.outter=outter;
	}
	
	private final GameListFragment outter;

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 65793:
			List<AppModel> apps = (List<AppModel>) msg.obj;
			outter.appList.clear();
			outter.appList.addAll(apps);
			if (outter.appAdapter != null) {
				outter.appAdapter.notifyDataSetChanged();
			}
			// A first page shorter than pageSize ends paging: with pageSize 10 and 7 apps,
			// loadingDone becomes true and the list listener stops requesting.
			if (apps.size() < outter.pageSize) {
				outter.footerImage.setVisibility(View.GONE);
				outter.footerText.setText(R.string.addloadall);
				outter.loadingDone = true;
			}
			outter.loadingLayout.setVisibility(View.GONE);
			outter.loadingImage.clearAnimation();
			outter.listView.setVisibility(View.VISIBLE);
			outter.reloadLayout.setVisibility(View.GONE);
			break;
		case 65799:
			outter.loadingLayout.setVisibility(View.GONE);
			outter.loadingImage.clearAnimation();
			outter.listView.setVisibility(View.GONE);
			outter.reloadLayout.setVisibility(View.VISIBLE);
			break;
		case 65795:
			List<AppModel> categoryApps = (List<AppModel>) msg.obj;
			outter.categoryAppList.clear();
			outter.categoryAppList.addAll(categoryApps);
			if (outter.categoryAdapter != null) {
				outter.categoryAdapter.notifyDataSetChanged();
			}
			if (categoryApps.size() < outter.pageSize) {
				outter.categoryFooterImage.setVisibility(View.GONE);
				outter.categoryFooterText.setText(R.string.addloadall);
				outter.categoryLoadingDone = true;
			}
			outter.categoryLoadingLayout.setVisibility(View.GONE);
			outter.categoryLoadingImage.clearAnimation();
			outter.categoryListView.setVisibility(View.VISIBLE);
			outter.categoryReloadLayout.setVisibility(View.GONE);
			break;
		case 65800:
			outter.categoryLoadingLayout.setVisibility(View.GONE);
			outter.categoryLoadingImage.clearAnimation();
			outter.categoryListView.setVisibility(View.GONE);
			outter.categoryReloadLayout.setVisibility(View.VISIBLE);
			break;
		case 65797:
			List<AppModel> nextApps = (List<AppModel>) msg.obj;
			outter.appList.addAll(nextApps);
			outter.loadingMore = false;
			// An empty page with arg1 1 keeps loadingDone false, and appPage is not advanced, so
			// the next scroll retries the same page; any other empty page ends paging.
			if (nextApps.size() == 0) {
				if (msg.arg1 == 1) {// 网络异常
					outter.loadingDone = false;
					outter.footerText.setText(R.string.addloadfail);
					Toast.makeText(outter.getActivity(), R.string.network_fail,
							Toast.LENGTH_SHORT).show();
				} else {
					outter.loadingDone = true;
					outter.footerText.setText(R.string.addloadall);
				}
			} else {
				// appPage counts the pages loaded so far, and the list listener requests appPage +
				// 1 next.
				outter.appPage++;
				if (outter.appAdapter != null) {
					outter.appAdapter.notifyDataSetChanged();
				}
			}
			outter.footerImage.setVisibility(View.GONE);
			outter.loadingDrawable.stop();
			break;
		case 65798:
			List<AppModel> nextCategoryApps = (List<AppModel>) msg.obj;
			outter.categoryAppList.addAll(nextCategoryApps);
			outter.categoryLoadingMore = false;
			// The failure rule matches the app list: arg1 1 leaves categoryLoadingDone false and
			// categoryPage unchanged.
			if (nextCategoryApps.size() == 0) {
				if (msg.arg1 == 1) {// 网络异常
					outter.categoryLoadingDone = false;
					outter.categoryFooterText.setText(R.string.addloadfail);
					Toast.makeText(outter.getActivity(), R.string.network_fail,
							Toast.LENGTH_SHORT).show();
				} else {
					outter.categoryLoadingDone = true;
					outter.categoryFooterText.setText(R.string.addloadall);
				}
			} else {// 判断是否大于5页
				outter.categoryPage++;
				if (outter.categoryAdapter != null) {
					outter.categoryAdapter.notifyDataSetChanged();
				}
				// The category list stops at five pages whatever the page size: when categoryPage
				// goes from 4 to 5, paging ends.
				if (outter.categoryPage == 5) {
					outter.categoryLoadingDone = true;
					outter.categoryFooterText.setText(R.string.addloadall);
				}
			}
			outter.categoryFooterImage.setVisibility(View.GONE);
			outter.categoryLoadingDrawable.stop();
			break;
		}
	}
}
