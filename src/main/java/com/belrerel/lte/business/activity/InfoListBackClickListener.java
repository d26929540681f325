/*
 * Finishes the info list activity when its back view is clicked.
 */
package com.belrerel.lte.business.activity;

import android.view.View;

class InfoListBackClickListener implements View.OnClickListener {
	
	InfoListBackClickListener(InfoListActivity outter){
		this.outter=outter;
	}
	
	private final InfoListActivity outter;
	
	@Override
	public void onClick(View v) {
		outter.finish();
	}
}
