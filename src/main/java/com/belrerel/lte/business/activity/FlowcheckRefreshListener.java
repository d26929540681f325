/*
 * On click, opens the FlowcheckActivity's setting popup, passing the activity itself as the
 * argument.
 */
package com.belrerel.lte.business.activity;

import android.view.View;

class FlowcheckRefreshListener implements View.OnClickListener {

	final FlowcheckActivity activity;
	
	 FlowcheckRefreshListener(FlowcheckActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.showSettingPopup(activity);
	}
}
