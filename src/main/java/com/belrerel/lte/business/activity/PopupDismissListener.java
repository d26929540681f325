/*
 * Closes FlowcheckActivity's setting dialog when clicked, and does nothing if the dialog is
 * already hidden.
 */
package com.belrerel.lte.business.activity;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
	final FlowcheckActivity activity;
	
	PopupDismissListener(FlowcheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.settingDialog.isShowing()) {
			activity.settingDialog.dismiss();
		}
	}
}
