/*
 * Opens the detail activity for a tapped category grid cell of GameListFragment, passing the app
 * from categoryAppList and a type extra of 0; positions at or beyond the list size are ignored.
 */
package com.belrerel.lte.business.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class HomeGridItemClickListener implements AdapterView.OnItemClickListener {
	
	HomeGridItemClickListener(GameListFragment outter){
		this.outter=outter;
	}
	
	private final GameListFragment outter;
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(position+1<= outter.categoryAppList.size()){
			Intent intent = new Intent(outter.getActivity(),GamedtailsActivity.class);
			intent.putExtra("app", outter.categoryAppList.get(position));
			intent.putExtra("type", 0);
			outter.startActivity(intent);
		}
	}
}
