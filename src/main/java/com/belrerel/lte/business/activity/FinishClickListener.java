/*
 * Finishes the NetworkResultActivity it was built with, closing that screen when clicked.
 */
package com.belrerel.lte.business.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final NetworkResultActivity activity;

	FinishClickListener(NetworkResultActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// 结束返回
		activity.finish();
	}
}
