/*
 * Hosts the five screens as tabs of a TabActivity, each started from an Intent for its activity
 * class, with a TextView label from main_tab_item. The game and app tab labels are kept in fields.
 * MessageRequestThread, started with the device's ANDROID_ID and an AppShowFlagHandler for this
 * activity, returns the answer that decides whether those two tabs are shown.
 */
package com.belrerel.lte.business.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.belrerel.lte.R;

/**
 * 主界面：首页、测网速、流量查询、游戏、应用五个tab
 */
public class MainTabActivity extends TabActivity {
	/**
	 * Label view of the game tab, kept so the show-flag handler can reach it through this
	 * activity.
	 */
	View gameTab;
	View appTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab);
		TabHost tabHost = getTabHost();
		addTab(tabHost, "main", "首页", MainActivity.class);
		addTab(tabHost, "network", "测网速", NetworkActivity.class);
		addTab(tabHost, "flowcheck", "流量查询", FlowcheckActivity.class);
		gameTab = addTab(tabHost, "game", "游戏", GameActivity.class);
		appTab = addTab(tabHost, "app", "应用", AppActivity.class);
		// The adwall switch decides whether the game and app tabs are shown.
		String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// The request runs off the main thread; its result comes back through AppShowFlagHandler.
		new MessageRequestThread(this, new AppShowFlagHandler(this), deviceId).start();
	}

	/**
	 * The root of main_tab_item must be a TextView, or the cast throws ClassCastException. The
	 * returned indicator is the view later used to show or hide the tab.
	 */
	private View addTab(TabHost tabHost, String tag, String label, Class<?> activity) {
		TextView indicator = (TextView) LayoutInflater.from(this).inflate(R.layout.main_tab_item, null);
		indicator.setText(label);
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator).setContent(new Intent(this, activity)));
		return indicator;
	}
}
