/*
 * Requests app lists, categories and an ad wall switch from the shared AppService and posts each
 * outcome to the caller's Handler as one Message. Each method checks connectivity first; without
 * network it sends a failure code with arg1 1, or what -1 for the switch, and an empty reply sends
 * a failure code with arg1 0. App lists pass through the application's processAppList before going
 * into obj. All work runs on the calling thread.
 */
package com.belrerel.lte.business.task;

import android.os.Handler;
import android.os.Message;

import com.belrerel.lte.api.service.AppService;
import com.belrerel.lte.business.model.AppModel;
import com.belrerel.lte.business.model.CategoryModel;
import com.belrerel.lte.common.application.MyApplication;
import com.belrerel.lte.common.imageloader.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class ServerRequester {

	private static ServerRequester instance;
	private static AppService appService = AppService.getInstance();

	public static ServerRequester getInstance() {
		if (null == instance)
			instance = new ServerRequester();
		return instance;
	}

	public void requestApplications(Handler handler, int pageSize, int pageNo) {
		Message msg = new Message();
		msg.obj = new ArrayList<AppModel>();

		if (NetworkUtils.isNetworkAvailable(MyApplication.getInstance())) {
			// fetchApplications and fetchApplicationRanks take the page number before the size,
			// while fetchSoftwaresByCategory takes the size first.
			List<AppModel> list = appService.fetchApplications(pageNo, pageSize);
			if (list.size() > 0) {
				// Page 1 sends 65793 with data or 65799 without; later pages always send 65797,
				// with obj and arg1 telling data, empty and offline apart.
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

	public void requestApplicationRanks(Handler handler, int pageSize, int pageNo) {
		Message msg = new Message();
		msg.obj = new ArrayList<AppModel>();

		if (NetworkUtils.isNetworkAvailable(MyApplication.getInstance())) {
			List<AppModel> list = appService.fetchApplicationRanks(pageNo, pageSize);
			if (list.size() > 0) {
				// Ranks use their own codes: 65795 or 65800 for page 1, and 65798 for every later
				// page.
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

	public void requestCategories(Handler handler) {
		Message msg = new Message();
		List<CategoryModel> list = new ArrayList<CategoryModel>();

		if (NetworkUtils.isNetworkAvailable(MyApplication.getInstance())) {
			list = appService.fetchCategories();
			if (list.size() > 0) {
				// Categories go into obj unprocessed; 65808 covers both the empty and the offline
				// case, told apart by arg1.
				msg.what = 65801;
				msg.obj = list;
			} else {
				msg.what = 65808;
				msg.arg1 = 0;
			}
		} else {
			msg.what = 65808;
			msg.arg1 = 1;
		}

		handler.sendMessage(msg);
	}

	public void requestSoftwares(Handler handler, String category, int pageSize, int pageNo) {
		Message msg = new Message();
		msg.obj = new ArrayList<AppModel>();

		if (NetworkUtils.isNetworkAvailable(MyApplication.getInstance())) {
			List<AppModel> list = appService.fetchSoftwaresByCategory(category, pageSize, pageNo);
			// obj is set to the raw list first, so the empty case sends the list returned by the
			// service rather than the initial one.
			msg.obj = list;
			if (list.size() > 0) {
				// Codes here are 65793 for a first page with data, 65795 for a first page without,
				// and 65794 for every later page.
				msg.what = pageNo == 1 ? 65793 : 65794;
				msg.obj = MyApplication.getInstance().processAppList(list);
			} else {
				msg.what = pageNo == 1 ? 65795 : 65794;
				msg.arg1 = 0;
			}
		} else {
			msg.what = pageNo == 1 ? 65795 : 65794;
			msg.arg1 = 1;
		}
		handler.sendMessage(msg);
	}

	public void requestAdwallOnOff(Handler handler, String imei) {
		Message msg = new Message();
		if (NetworkUtils.isNetworkAvailable(MyApplication.getInstance())) {
			int onOff = appService.getAdwallOnOff(imei);
			// A negative value from getAdwallOnOff counts as failure; any value from zero up goes
			// in arg1, and arg2 is 1 on that path only.
			if (onOff >= 0) {
				msg.what = 1;
				msg.arg1 = onOff;
				msg.arg2 = 1;
			} else {
				msg.what = 0;
			}
		} else {
			msg.what = -1;
		}
		handler.sendMessage(msg);
	}
}
