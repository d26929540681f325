/*
 * Applies the results of background loads to an AppListFragment's views, choosing the work by
 * msg.what on the handler's thread. Two paged lists, all apps and category apps, each get three
 * messages: a first page that replaces the list, a next page that appends to it, and a failure
 * that swaps the list for a reload layout. A last pair of messages either builds the category grid
 * or shows its reload layout. The handler reads and writes the fragment's package-visible fields
 * directly (apps, page, loadingDone, loadingMore and their category counterparts), so the
 * fragment's paging code and this handler share that state.
 */
package com.belrerel.lte.business.activity;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrerel.lte.R;
import com.belrerel.lte.business.model.CategoryModel;

import java.util.List;

class AppCategoryHandler extends Handler {
	/**
	 * Owner of every view and paging field touched below; the click listeners built here reach
	 * openCategory through this reference.
	 */
	final AppListFragment fragment;

	AppCategoryHandler(final AppListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		List list = null;
		switch (msg.what) {
		case 65793: // first page of the app list loaded
			list = (List) msg.obj;
			// Clearing before addAll makes a repeated first-page load replace the list instead of
			// duplicating it.
			this.fragment.apps.clear();
			this.fragment.apps.addAll(list);
			if (this.fragment.adapter != null) {
				this.fragment.adapter.notifyDataSetChanged();
			}
			// A first page shorter than pageSize means nothing more is left to fetch. With
			// pageSize 20 and 12 items, loading is marked done and the footer shows the all-loaded
			// text. A full page leaves loadingDone unchanged so scrolling can ask for more.
			if (list.size() < this.fragment.pageSize) {
				this.fragment.footerImage.setVisibility(View.GONE);
				this.fragment.footerText
						.setText(R.string.addloadall);
				this.fragment.loadingDone = true;
			}
			// Each successful load hides the loading spinner, stops its animation, shows the list
			// and hides the reload layout.
			this.fragment.loadingLayout
					.setVisibility(View.GONE);
			this.fragment.loadingImage.clearAnimation();
			this.fragment.listView.setVisibility(View.VISIBLE);
			this.fragment.reloadLayout
					.setVisibility(View.GONE);
			break;
		case 65799: // app list failed to load
			this.fragment.loadingLayout
					.setVisibility(View.GONE);
			this.fragment.loadingImage.clearAnimation();
			this.fragment.listView.setVisibility(View.GONE);
			this.fragment.reloadLayout
					.setVisibility(View.VISIBLE);
			break;
		case 65797: // next page of the app list loaded
			List nextApps = (List) msg.obj;
			this.fragment.apps.addAll(nextApps);
			// Reset on every outcome so that another page request can start.
			this.fragment.loadingMore = false;
			// An empty page is read two ways. If arg1 is 1 the fetch failed, so loadingDone stays
			// false and the user may scroll to retry. Any other arg1 means the end of the list was
			// reached.
			if (nextApps.size() == 0) {
				if (msg.arg1 == 1) {
					this.fragment.loadingDone = false;
					this.fragment.footerText
							.setText(R.string.addloadfail);
					Toast.makeText(this.fragment.getActivity(),
							R.string.network_fail, Toast.LENGTH_SHORT).show();
				} else {
					this.fragment.loadingDone = true;
					this.fragment.footerText
							.setText(R.string.addloadall);
				}
			} else {
				// The page counter only advances when items actually arrived.
				this.fragment.page++;
				if (this.fragment.adapter != null) {
					this.fragment.adapter.notifyDataSetChanged();
				}
			}
			// The footer spinner is hidden in every branch, whether the load succeeded, failed or
			// came back empty.
			this.fragment.footerImage
					.setVisibility(View.GONE);
			this.fragment.loadingAnimation.stop();
			break;
		case 65795: // first page of the category app list loaded
			list = (List) msg.obj;
			this.fragment.categoryApps.clear();
			this.fragment.categoryApps.addAll(list);
			if (this.fragment.categoryAdapter != null) {
				this.fragment.categoryAdapter.notifyDataSetChanged();
			}
			if (list.size() < this.fragment.pageSize) {
				this.fragment.categoryFooterImage
						.setVisibility(View.GONE);
				this.fragment.categoryFooterText
						.setText(R.string.addloadall);
				this.fragment.categoryLoadingDone = true;
			}
			this.fragment.categoryLoadingLayout
					.setVisibility(View.GONE);
			this.fragment.categoryLoadingImage.clearAnimation();
			this.fragment.categoryListView.setVisibility(View.VISIBLE);
			this.fragment.categoryReloadLayout
					.setVisibility(View.GONE);
			break;
		case 65800: // category app list failed to load
			this.fragment.categoryLoadingLayout
					.setVisibility(View.GONE);
			this.fragment.categoryLoadingImage.clearAnimation();
			this.fragment.categoryListView.setVisibility(View.GONE);
			this.fragment.categoryReloadLayout
					.setVisibility(View.VISIBLE);
			break;
		case 65798: // next page of the category app list loaded
			List nextCategoryApps = (List) msg.obj;
			this.fragment.categoryApps.addAll(nextCategoryApps);
			this.fragment.categoryLoadingMore = false;
			if (nextCategoryApps.size() == 0) {
				if (msg.arg1 == 1) {
					this.fragment.categoryLoadingDone = false;
					this.fragment.categoryFooterText
							.setText(R.string.addloadfail);
					Toast.makeText(this.fragment.getActivity(),
							R.string.network_fail, Toast.LENGTH_SHORT).show();
				} else {
					this.fragment.categoryLoadingDone = true;
					this.fragment.categoryFooterText
							.setText(R.string.addloadall);
				}
			} else {
				this.fragment.categoryPage++;
				if (this.fragment.categoryAdapter != null) {
					this.fragment.categoryAdapter.notifyDataSetChanged();
				}
				// Category paging is capped. After a non-empty page brings categoryPage to 5,
				// loading is marked done even if the server holds more items.
				if (this.fragment.categoryPage == 5) {
					this.fragment.categoryLoadingDone = true;
					this.fragment.categoryFooterText
							.setText(R.string.addloadall);
				}
			}
			this.fragment.categoryFooterImage
					.setVisibility(View.GONE);
			this.fragment.categoryLoadingAnimation.stop();
			break;
		case 65801: // categories loaded
			List<CategoryModel> categoryList = (List<CategoryModel>) msg.obj;
			// Each top-level category becomes one inflated row, appended to categoryLayout.
			for (int c = 0; c < categoryList.size(); c++) {
				View item = LayoutInflater.from(this.fragment.getActivity())
						.inflate(R.layout.app_category_frament_item, null);
				TextView firstCategory = (TextView) item
						.findViewById(R.id.app_first_category);
				TextView secondCategory1 = (TextView) item
						.findViewById(R.id.app_second_category_1);
				TextView secondCategory2 = (TextView) item
						.findViewById(R.id.app_second_category_2);
				TextView secondCategory3 = (TextView) item
						.findViewById(R.id.app_second_category_3);
				TextView secondCategory4 = (TextView) item
						.findViewById(R.id.app_second_category_4);
				LinearLayout colorBar = (LinearLayout) item
						.findViewById(R.id.app_category_item_color);
				// The colour bar cycles through four backgrounds by index. For example, the fifth
				// category (c = 4) gets the same background as the first.
				switch (c % 4) {
				case 0:
					colorBar.setBackgroundResource(R.drawable.linearlayout_leftcorner);
					break;
				case 1:
					colorBar.setBackgroundResource(R.drawable.linearlayout_leftcorner2);
					break;
				case 2:
					colorBar.setBackgroundResource(R.drawable.linearlayout_leftcorner3);
					break;
				case 3:
					colorBar.setBackgroundResource(R.drawable.linearlayout_leftcorner4);
					break;

				default:
					break;
				}
				firstCategory.setText(categoryList.get(c).getLabel());
				// Only children at indexes 0 to 3 get a label and a listener. Later children are
				// ignored, and slots with no child keep the layout's own text.
				for (int i = 0; i < categoryList.get(c).children.size(); i++) {
					final String categoryId = categoryList.get(c).children.get(i)
							.getName();
				    final String categoryName = categoryList.get(c).children.get(i).getLabel();
					switch (i) {
					case 0:
						secondCategory1.setText(categoryList.get(c).children
								.get(i).getLabel());
						// Each listener captures that child's name as the id and its label as the
						// display name, both passed on to openCategory.
						secondCategory1
								.setOnClickListener(new FirstLinkClickListener(this, categoryId, categoryName));
						break;
					case 1:
						secondCategory2.setText(categoryList.get(c).children
								.get(i).getLabel());
						secondCategory2
								.setOnClickListener(new SecondLinkClickListener(this, categoryId, categoryName));
						break;
					case 2:
						secondCategory3.setText(categoryList.get(c).children
								.get(i).getLabel());
						secondCategory3
								.setOnClickListener(new ThirdLinkClickListener(this, categoryId, categoryName));
						break;
					case 3:
						secondCategory4.setText(categoryList.get(c).children
								.get(i).getLabel());
						secondCategory4
								.setOnClickListener(new FourthLinkClickListener(this, categoryId, categoryName));
						break;
					}
				}
				// Rows are only appended here; categoryLayout is not cleared first.
				this.fragment.categoryLayout.addView(item);
			}
			this.fragment.categoryMain
					.setVisibility(View.VISIBLE);
			this.fragment.categoryLoadingLayoutMain
					.setVisibility(View.GONE);
			this.fragment.categoryLoadingImageMain.clearAnimation();
			this.fragment.categoryReloadLayoutMain
					.setVisibility(View.GONE);
			break;
		case 65808: // categories failed to load
			this.fragment.categoryMain
					.setVisibility(View.GONE);
			this.fragment.categoryLoadingLayoutMain
					.setVisibility(View.GONE);
			this.fragment.categoryLoadingImageMain.clearAnimation();
			this.fragment.categoryReloadLayoutMain
					.setVisibility(View.VISIBLE);
			break;
		}
	}
}
