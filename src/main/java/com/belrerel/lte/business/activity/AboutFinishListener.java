/*
 * Closes the about screen when the view it is attached to is clicked, by finishing AboutActivity.
 */
package com.belrerel.lte.business.activity;

import android.view.View;

/**
 * 点击关闭关于页面
 *
 */
class AboutFinishListener implements View.OnClickListener {

	final AboutActivity activity;
	
	AboutFinishListener(AboutActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
