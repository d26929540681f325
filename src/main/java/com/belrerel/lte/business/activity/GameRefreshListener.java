/*
 * On click, opens the GameActivity's setting popup, passing the activity itself.
 */
package com.belrerel.lte.business.activity;

import android.view.View;

class GameRefreshListener implements View.OnClickListener {

	final GameActivity activity;

	GameRefreshListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showSettingPopup(activity);
	}
}
