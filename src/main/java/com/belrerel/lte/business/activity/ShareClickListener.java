/*
 * Opens the share panel through the main activity's shareService, passing false as the second
 * argument.
 */
package com.belrerel.lte.business.activity;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	ShareClickListener(MainActivity activity){
		this.activity = activity;		
	}

	@Override
	public void onClick(View v) {
		activity.shareService.openShare(activity, false);
	}
	
}
