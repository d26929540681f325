/*
 * Asks the shared SpeedApi for a status given a kbs figure and posts the outcome to a Handler:
 * what 1 with the JSON reply in obj when its status field is 1, 0 for any other status, and -1
 * without network.
 */
package com.belrerel.lte.business.task;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.belrerel.lte.api.service.SpeedApi;
import com.belrerel.lte.common.application.MyApplication;
import com.belrerel.lte.common.imageloader.NetworkUtils;

public class SpeedTester {

	private static SpeedTester instance;
	private static SpeedApi speedApi = SpeedApi.getInstance();

	public static SpeedTester getInstance() {
		if (null == instance)
			instance = new SpeedTester();
		return instance;
	}

	public void requestSpeed(Handler handler, int kbs) {
		Message msg = new Message();
		if (NetworkUtils.isNetworkAvailable(MyApplication.getInstance())) {
			JSONObject server = speedApi.getKbsStatus(kbs);
			// getIntValue gives 0 for a missing status field, so such a reply counts as failure.
			if (server.getIntValue("status") == 1) {
				msg.obj = server;
				msg.what = 1;
			} else {
				msg.what = 0;
			}
		} else {
			msg.what = -1;
		}
		handler.sendMessage(msg);
	}
}
