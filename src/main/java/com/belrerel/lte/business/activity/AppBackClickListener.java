/*
 * Opens the activity's settings popup when the view is clicked, passing the activity itself as the
 * argument.
 */
package com.belrerel.lte.business.activity;

import android.view.View;

class AppBackClickListener implements View.OnClickListener {
	
	AppBackClickListener(AppActivity outter){
		this.outter=outter;
	}
	
	private final AppActivity outter;
	
	@Override
	public void onClick(View v) {
		
		outter.showSettingPopup(outter);
	}
}
