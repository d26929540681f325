/*
 * Fetches pages of apps over the network and reports each result to the caller's Handler as one
 * Message. Each method checks connectivity through the application instance, asks the shared
 * AppListApi for one page, and passes a non-empty page through processAppList before putting it in
 * obj. what is chosen by whether this is the first page and whether data came back; arg1 tells the
 * failure cases apart, 0 for an empty page and 1 for no network. The work runs on the calling
 * thread.
 */
package com.belrerel.lte.business.task;

import android.os.Handler;
import android.os.Message;

import com.belrerel.lte.api.service.AppListApi;
import com.belrerel.lte.business.model.AppModel;
import com.belrerel.lte.common.application.MyApplication;
import com.belrerel.lte.common.imageloader.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class AppDataLoader {

	private static AppDataLoader instance;
	private static AppListApi appListApi = AppListApi.getInstance();

	/**
	 * Creates the single instance on the first call and returns that same instance afterwards.
	 */
	public static AppDataLoader getInstance() {
		if (null == instance)
			instance = new AppDataLoader();
		return instance;
	}

	public void loadGames(Handler handler, int pageSize, int pageNo) {
		Message msg = new Message();
		// obj starts as an empty list, so the failure paths still hand the handler a list.
		msg.obj = new ArrayList<AppModel>();

		if (NetworkUtils.isNetworkAvailable(MyApplication.getInstance())) {
			List<AppModel> list = appListApi.getGames(pageSize, pageNo);
			if (list.size() > 0) {
				// Page 1 with items sends 65793 and an empty page 1 sends 65799; any later page
				// sends 65797 either way, so there only obj and arg1 show the outcome.
				msg.what = pageNo == 1 ? 65793 : 65797;
				msg.obj = MyApplication.getInstance().processAppList(list);
			} else {
				msg.what = pageNo == 1 ? 65799 : 65797;
				msg.arg1 = 0;
			}
		} else {
			msg.what = pageNo == 1 ? 65799 : 65797;
			msg.arg1 = 1;
		}

		handler.sendMessage(msg);
	}

	public void loadGameRanks(Handler handler, int pageSize, int pageNo) {
		Message msg = new Message();
		msg.obj = new ArrayList<AppModel>();

		if (NetworkUtils.isNetworkAvailable(MyApplication.getInstance())) {
			List<AppModel> list = appListApi.getGameRanks(pageSize, pageNo);
			if (list.size() > 0) {
				// Same scheme as loadGames with its own codes: 65795 or 65800 for page 1, 65798
				// for later pages.
				msg.what = pageNo == 1 ? 65795 : 65798;
				msg.obj = MyApplication.getInstance().processAppList(list);
			} else {
				msg.what = pageNo == 1 ? 65800 : 65798;
				msg.arg1 = 0;
			}
		} else {
			msg.what = pageNo == 1 ? 65800 : 65798;
			msg.arg1 = 1;
		}

		handler.sendMessage(msg);
	}

	public void loadSoftwares(Handler handler, int pageSize, int pageNo) {
		Message msg = new Message();
		List<AppModel> list = new ArrayList<AppModel>();

		if (NetworkUtils.isNetworkAvailable(MyApplication.getInstance())) {
			list = appListApi.getSoftwares(pageSize, pageNo);
			if (list.size() > 0) {
				// Only a non-empty page sets what and obj; otherwise the message goes out with the
				// Message defaults, what 0 and obj null, and pageNo does not change the code.
				msg.what = 65793;
				msg.obj = MyApplication.getInstance().processAppList(list);
			}
		}

		handler.sendMessage(msg);
	}
}
