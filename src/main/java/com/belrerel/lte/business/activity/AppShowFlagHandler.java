/*
 * Shows or hides the main screen's game and app tabs. A what of 1 takes the choice from arg1 and
 * saves it under "appshowflag"; a what of 0 or -1 only reapplies the saved value, so the tabs
 * follow the last choice received.
 */
package com.belrerel.lte.business.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belrerel.lte.common.imageloader.PrefsUtils;

class AppShowFlagHandler extends Handler {
	
	final MainTabActivity activity;

	AppShowFlagHandler(MainTabActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Any arg1 other than 1, including 0, hides both tabs and stores 0.
			if(msg.arg1 == 1){
				//  主界面显示 应用与游戏tab
				PrefsUtils.putInt(activity.getApplicationContext(), "appshowflag", 1);
				activity.gameTab.setVisibility(View.VISIBLE);
				activity.appTab.setVisibility(View.VISIBLE);
			} else {
				// 主界面显示 不显示应用与游戏tab
				PrefsUtils.putInt(activity.getApplicationContext(), "appshowflag", 0);
				activity.gameTab.setVisibility(View.GONE);
				activity.appTab.setVisibility(View.GONE);
			}
			break;
		case -1:
		case 0:
			if(PrefsUtils.getInt(activity.getApplicationContext(), "appshowflag", 0) == 0){
				activity.gameTab.setVisibility(View.GONE);
				activity.appTab.setVisibility(View.GONE);
			}else{
				activity.gameTab.setVisibility(View.VISIBLE);
				activity.appTab.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

}
