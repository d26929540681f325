/*
 * Supplies a three-tab pager whose titles come from a fixed array and whose pages are
 * GameListFragment instances created by tab index, so positions 0 to 2 line up with the titles.
 */
package com.belrerel.lte.business.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belrerel.lte.business.activity.GameListFragment;

public class CategoryPagerAdapter extends FragmentPagerAdapter {
	/**
	 * Its length sets the page count, so adding a title adds a page.
	 */
	private final String[] titles = {"4G专享", "分类", "排行榜"};
	
	public CategoryPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public Fragment getItem(int position) {
		return GameListFragment.newInstance(position);
	}

	@Override
	public int getCount() {
		return titles.length;
	}

}
