/*
 * Handles the reply to a rank request. A what of 1 stores the JSON "rank" field on the activity,
 * where SpeedTestHandler later passes it to the result screen. A what of 0 or -1 shows the
 * network-failure toast.
 */
package com.belrerel.lte.business.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.belrerel.lte.R;

/**
 * 测速
 *
 */
class RankResultHandler extends Handler {

	final NetworkActivity activity;

	RankResultHandler(NetworkActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			JSONObject json = (JSONObject) msg.obj;
			activity.rank = json.getIntValue("rank");
			break;
		case 0:
			Toast.makeText(activity.getApplicationContext(), R.string.network_fail, Toast.LENGTH_SHORT).show();
			break;
		case -1:
			Toast.makeText(activity.getApplicationContext(), R.string.network_fail, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

}
