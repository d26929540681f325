/*
 * Opens GamedtailsActivity for a tapped tab-0 row, passing that row's AppModel as "app" and a type
 * of 1.
 */
package com.belrerel.lte.business.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belrerel.lte.business.model.AppModel;

class GameItemClickListener implements AdapterView.OnItemClickListener {
	final AppListFragment fragment;

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Ignores the footer, whose position equals apps.size(); with 20 apps, position 20 fails
		// the check.
		if ((position + 1) <= fragment.apps.size()) {
			Intent intent = new Intent(fragment.getActivity(), GamedtailsActivity.class);
			AppModel model = fragment.apps.get(position);
			
			int type = 1;
			intent.putExtra("app", model);
			intent.putExtra("type", type);
			
			fragment.startActivity(intent);
		}
	}

	GameItemClickListener(AppListFragment fragment) {
		this.fragment = fragment;
	}
}
