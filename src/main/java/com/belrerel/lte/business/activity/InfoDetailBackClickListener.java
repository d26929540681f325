/*
 * Finishes the info detail activity when its back view is clicked.
 */
package com.belrerel.lte.business.activity;

import android.view.View;

class InfoDetailBackClickListener implements View.OnClickListener {
	
	InfoDetailBackClickListener(InfoDetailActivity outter){
		this.outter=outter;
	}
	
	private final InfoDetailActivity outter;
	
	@Override
	public void onClick(View v) {
		outter.finish();
	}
}
