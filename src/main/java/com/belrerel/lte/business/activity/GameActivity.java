/*
 * Game screen with two pagers: an ad pager of AppModel pages with a circle indicator, and a
 * category pager. GameDataThread is started with adPageSize and GameMessageHandler, and the shared
 * apps list is handed to the ad adapter. A GameAutoScrollTask is posted on autoScrollHandler 6 s
 * after creation and removed in onDestroy.
 */
package com.belrerel.lte.business.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;

import com.belrerel.lte.R;
import com.belrerel.lte.business.adapter.AppPagerAdapter;
import com.belrerel.lte.business.adapter.CategoryPagerAdapter;
import com.belrerel.lte.business.model.AppModel;
import com.belrerel.lte.business.view.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏：推荐广告位，下方为4G专享、分类、排行榜
 */
public class GameActivity extends BaseActivity {
	/**
	 * The same list object that the ad adapter was given, so filling it changes what the adapter
	 * is built on.
	 */
	List<AppModel> apps = new ArrayList<AppModel>();
	ViewPager adPager;
	AppPagerAdapter adAdapter;
	CirclePageIndicator indicator;
	/**
	 * Created during field initialization, so it posts to the looper of the thread that constructs
	 * the activity.
	 */
	Handler autoScrollHandler = new Handler();
	GameAutoScrollTask adSwitchTask;
	// 广告位推荐数
	int adPageSize = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_main);
		initTopBar();
		setup();
		adPager = (ViewPager) findViewById(R.id.game_ad_pager);
		adAdapter = new AppPagerAdapter(getSupportFragmentManager(), this, apps);
		adPager.setAdapter(adAdapter);
		indicator = (CirclePageIndicator) findViewById(R.id.game_ad_indicator);
		// The page-change listener is set on the indicator, not directly on adPager.
		indicator.setOnPageChangeListener(new GamePageChangeListener(this));
		ViewPager categoryPager = (ViewPager) findViewById(R.id.game_category_pager);
		categoryPager.setAdapter(new CategoryPagerAdapter(getSupportFragmentManager()));
		new GameDataThread(this, new GameMessageHandler(this), adPageSize, 1).start();
		adSwitchTask = new GameAutoScrollTask(this);
		// The first ad switch runs 6000 ms after creation.
		autoScrollHandler.postDelayed(adSwitchTask, 6000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the pending switch task so it does not run against a destroyed activity.
		autoScrollHandler.removeCallbacks(adSwitchTask);
	}

	@Override
	protected void initContent() {
		titleText.setText("游戏");
		rightButton.setOnClickListener(new GameRefreshListener(this));
	}
}
