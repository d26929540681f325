/*
 * Opens GamedtailsActivity for a tapped tab-2 row, passing that row's AppModel as "app" and a type
 * of 1.
 */
package com.belrerel.lte.business.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belrerel.lte.business.model.AppModel;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final AppListFragment fragment;

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A footer tap has position equal to categoryApps.size(); with 20 apps, position 20 gives
		// 21 <= 20, which is false, so it is ignored.
		if ((position + 1) <= fragment.categoryApps.size()) {
			Intent intent = new Intent(fragment.getActivity(), GamedtailsActivity.class);
			AppModel model = fragment.categoryApps.get(position);
			int type = 1;
			intent.putExtra("app", model);
			intent.putExtra("type", type);
			fragment.startActivity(intent);
		}
	}

	CategoryItemClickListener(AppListFragment fragment) {
		this.fragment = fragment;
	}
}
