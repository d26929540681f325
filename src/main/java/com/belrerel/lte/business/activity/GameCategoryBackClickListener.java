/*
 * Finishes the category list activity when its back view is clicked; nothing is saved first.
 */
package com.belrerel.lte.business.activity;

import android.view.View;

class GameCategoryBackClickListener implements View.OnClickListener {
	
	GameCategoryBackClickListener(GamecategorylistActivity outter){
		this.outter=outter;
	}
	
	private final GamecategorylistActivity outter;
	
	@Override
	public void onClick(View v) {
		outter.finish();
	}
}
