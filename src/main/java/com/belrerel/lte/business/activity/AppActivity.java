/*
 * Top-bar screen whose body is a ViewPager of fragments from HomePagerAdapter, held by the support
 * fragment manager. initContent titles the bar and passes the right button's clicks to
 * AppBackClickListener.
 */
package com.belrerel.lte.business.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.belrerel.lte.R;
import com.belrerel.lte.business.adapter.HomePagerAdapter;

/**
 * 应用：4G专享、分类、排行榜
 */
public class AppActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_main);
		initTopBar();
		setup();
		ViewPager pager = (ViewPager) findViewById(R.id.app_pager);
		pager.setAdapter(new HomePagerAdapter(getSupportFragmentManager()));
	}

	@Override
	protected void initContent() {
		titleText.setText("应用");
		rightButton.setOnClickListener(new AppBackClickListener(this));
	}
}
