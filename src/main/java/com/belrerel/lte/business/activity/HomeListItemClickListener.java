/*
 * Opens the detail activity for a tapped row of GameListFragment's app list, passing the app and a
 * type extra of 0; positions at or beyond appList.size() are ignored.
 */
package com.belrerel.lte.business.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class HomeListItemClickListener implements AdapterView.OnItemClickListener {
	
	HomeListItemClickListener(GameListFragment outter){
		this.outter=outter;
	}
	
	private final GameListFragment outter;
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(position+1<= outter.appList.size()){
			Intent intent = new Intent(outter.getActivity(),GamedtailsActivity.class);
			intent.putExtra("app", outter.appList.get(position));
			intent.putExtra("type", 0);
			outter.startActivity(intent);
		}
	}
}
