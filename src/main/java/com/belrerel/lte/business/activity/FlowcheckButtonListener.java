/*
 * Chooses the button's action from the stored checkflag. A value of 0, or no value, opens the
 * setting dialog. Any other value starts FlowcheckAddActivity, passing the activity's phoneNumber
 * and checkCount as the "phone" and "rf" extras.
 */
package com.belrerel.lte.business.activity;

import android.content.Intent;
import android.view.View;

import com.belrerel.lte.common.imageloader.PrefsUtils;

class FlowcheckButtonListener implements View.OnClickListener {
	final FlowcheckActivity activity;
	
	FlowcheckButtonListener(FlowcheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(PrefsUtils.getInt(activity.getApplicationContext(), "checkflag", 0) == 0) {
			activity.showSettingDialog();
		} else {
			Intent intent = new Intent(activity, FlowcheckAddActivity.class);
			intent.putExtra("phone", activity.phoneNumber);
			intent.putExtra("rf", activity.checkCount);
			activity.startActivity(intent);
		}
	}
}
