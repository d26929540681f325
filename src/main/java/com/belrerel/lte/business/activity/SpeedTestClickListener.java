/*
 * Opens the activity's settings popup when clicked, passing the activity itself as the argument.
 */
package com.belrerel.lte.business.activity;

import android.view.View;

/**
 * 测速
 *
 */
class SpeedTestClickListener implements View.OnClickListener {

	final NetworkActivity activity;

	SpeedTestClickListener(NetworkActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		activity.showSettingPopup(activity);
	}

}
