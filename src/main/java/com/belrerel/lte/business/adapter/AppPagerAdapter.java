/*
 * Pages through a list of apps with one AdImageFragment per entry, giving each the context, its
 * position and the whole list. The page count follows the list size.
 */
package com.belrerel.lte.business.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belrerel.lte.business.activity.AdImageFragment;
import com.belrerel.lte.business.model.AppModel;

import java.util.List;

public class AppPagerAdapter extends FragmentPagerAdapter {
	private Context context;
	private List<AppModel> apps;


	public AppPagerAdapter(FragmentManager fm, Context context,List<AppModel> apps) {
		super(fm);
		this.apps= apps;
		this.context = context;
	}

	@Override
	public Fragment getItem(int position) {

		return AdImageFragment.newInstance(this.context,position,this.apps);
	}

	@Override
	public int getCount() {
		return this.apps.size();
	}

}
