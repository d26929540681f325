/*
 * Opens the feedback screen through the main activity's feedbackAgent when the view is clicked.
 */
package com.belrerel.lte.business.activity;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {
	
	
	final MainActivity activity;
	
	FeedbackClickListener(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.feedbackAgent.startFeedbackActivity();
	}

}
