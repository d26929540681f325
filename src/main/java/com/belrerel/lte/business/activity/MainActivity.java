/*
 * Home tab with a share button and a feedback button. A UMSocialService made per activity gets a
 * ShareCompleteListener in onCreate, and the top bar's right button opens BaseActivity's setting
 * popup for this activity.
 */
package com.belrerel.lte.business.activity;

import android.os.Bundle;
import android.view.View;

import com.belrerel.lte.R;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 首页：分享与意见反馈
 */
public class MainActivity extends BaseActivity {
	UMSocialService shareService = new UMSocialService();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		initTopBar();
		setup();
		// Registered before the share button is wired, so a share started from the button already
		// has a listener.
		shareService.registerListener(new ShareCompleteListener(this));
		findViewById(R.id.main_share).setOnClickListener(new ShareClickListener(this));
		findViewById(R.id.main_feedback).setOnClickListener(new FeedbackClickListener(this));
	}

	@Override
	protected void initContent() {
		rightButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showSettingPopup(MainActivity.this);
			}
		});
	}
}
