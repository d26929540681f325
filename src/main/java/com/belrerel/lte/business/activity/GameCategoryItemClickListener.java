/*
 * Opens the detail activity for a tapped category row, passing the app and forwarding the
 * activity's own "type" extra.
 */
package com.belrerel.lte.business.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class GameCategoryItemClickListener implements AdapterView.OnItemClickListener {
	
	GameCategoryItemClickListener(GamecategorylistActivity outter){
		this.outter=outter;
	}
	
	private final GamecategorylistActivity outter;
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions beyond the app list, such as an added footer row, are ignored: with 10 apps,
		// position 10 fails this check.
		if(position+1<= outter.apps.size()){
			Intent intent = new Intent(outter,GamedtailsActivity.class);
			intent.putExtra("app", outter.apps.get(position));
			intent.putExtra("type", outter.getIntent().getExtras().getInt("type"));
			outter.startActivity(intent);
		}
	}
}
