/*
 * Supplies a three-tab pager whose titles come from a fixed array and whose pages are
 * AppListFragment instances created by tab index, so positions 0 to 2 match the titles.
 */
package com.belrerel.lte.business.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belrerel.lte.business.activity.AppListFragment;

public class HomePagerAdapter extends FragmentPagerAdapter {
	private final String[] titles = {"4G专享", "分类", "排行榜"};
	
	public HomePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public Fragment getItem(int position) {
		return AppListFragment.newInstance(position);
	}

	@Override
	public int getCount() {
		return titles.length;
	}

}
