/*
 * Finishes the detail activity when its back view is clicked.
 */
package com.belrerel.lte.business.activity;

import android.view.View;

class GameDetailBackClickListener implements View.OnClickListener {
	
	GameDetailBackClickListener(GamedtailsActivity outter){
		this.outter=outter;
	}
	
	private final GamedtailsActivity outter;
	
	@Override
	public void onClick(View v) {
		outter.finish();
	}
}
