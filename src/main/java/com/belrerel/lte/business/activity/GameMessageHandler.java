/*
 * For message code 65793 only, replaces the contents of the activity's apps list with the List in
 * msg.obj. It then refreshes adAdapter and re-attaches the indicator to adPager; other codes are
 * ignored.
 */
package com.belrerel.lte.business.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * 自定义Handler
 *
 */
class GameMessageHandler extends Handler {

	final GameActivity activity;
	
	GameMessageHandler(GameActivity activity){
		this.activity = activity;
	}
	

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
 	    case 65793:
			// msg.obj must be a List, or this cast throws.
			List list = (List) msg.obj;
 	    	activity.apps.clear();
 	    	activity.apps.addAll(list);
 	    	activity.adAdapter.notifyDataSetChanged();
 	    	activity.indicator.setViewPager(activity.adPager);
 	    	break;
		}
	}
}
