/*
 * Shows a finished speed test's rate in kb/s and its rank from the "kbs" and "rank" intent extras,
 * each 0 when missing. The top bar gets a back image and listener with no right image. The finish
 * and share buttons and the UMSocialService share listener each receive this activity.
 */
package com.belrerel.lte.business.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrerel.lte.R;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 测速结果：网速与排名，可分享
 */
public class NetworkResultActivity extends BaseActivity {
	UMSocialService shareService = new UMSocialService();
	LinearLayout mainLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.network_result);
		initTopBar();
		// Kept as a field so the share listener can read this layout's drawing cache through the
		// activity.
		mainLayout = (LinearLayout) findViewById(R.id.network_result_main);
		// The share picture is taken from the drawing cache.
		mainLayout.setDrawingCacheEnabled(true);
		((TextView) findViewById(R.id.network_result_kbs)).setText(getIntent().getIntExtra("kbs", 0) + "kb/s");
		((TextView) findViewById(R.id.network_result_rank)).setText("您的网速排名第" + getIntent().getIntExtra("rank", 0) + "位");
		findViewById(R.id.network_result_finish).setOnClickListener(new FinishClickListener(this));
		findViewById(R.id.network_result_share).setOnClickListener(new ShareClickListener2(this));
		// The listener is registered per activity on this activity's own service instance.
		shareService.registerListener(new ShareListener(this));
	}

	@Override
	protected void initContent() {
		titleText.setText("测速结果");
		leftImage.setImageResource(R.drawable.back);
		leftButton.setOnClickListener(new BackClickListener(this));
		rightImage.setVisibility(View.GONE);
	}
}
