/*
 * Back button for FlowcheckAddActivity: steps back through the web view's history first, and
 * finishes the activity only when there is no page to return to.
 */
package com.belrerel.lte.business.activity;

import android.view.View;

/**
 * 返回按钮
 * 
 *
 */
class FlowcheckAddBackListener implements View.OnClickListener {

	final FlowcheckAddActivity activity;

	FlowcheckAddBackListener(FlowcheckAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		} else {
			activity.finish();
		}
	}

}
