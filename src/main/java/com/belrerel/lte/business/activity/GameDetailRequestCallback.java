/*
 * Handles the xUtils detail response. The "software" value is parsed as its own JSON object. Its
 * description is written to the activity's app, and up to four thumbnail paths are collected in
 * order. The intro message is sent before the screenshot list, and the list message is sent even
 * when it is empty.
 */
package com.belrerel.lte.business.activity;

import android.os.Message;

import com.belrerel.lte.common.imageloader.StringUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the detail JSON and posts the intro (65794) and screenshots (65793) to detailHandler.
 */
class GameDetailRequestCallback extends RequestCallBack<String> {
	
	GameDetailRequestCallback(GamedtailsActivity outter){
		this.outter=outter;
	}
	
	private final GamedtailsActivity outter;
	
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		final String response = responseInfo.result;
		// Empty responses are dropped without any message, so the screen keeps what it already
		// shows.
		if (!StringUtils.isEmpty(response)) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				if (jsonObject != null) {
					// A missing software key throws JSONException, which is caught below, so
					// neither message is sent.
					JSONObject appObject = new JSONObject(
							jsonObject.getString("software"));
					List<String> thumbnails = new ArrayList<String>();
					if (appObject != null) {
						if (appObject.has("description")) {
							outter.app.setIntro(appObject.getString("description"));
							outter.detailHandler
									.sendEmptyMessage(65794);
						}
						// Absent thumbnails are skipped, so the list holds 0 to 4 paths; having
						// only thumbnail1 and thumbnail3 gives a list of 2.
						if (appObject.has("thumbnail1")) {
							thumbnails.add(appObject.getString("thumbnail1"));
						}
						if (appObject.has("thumbnail2")) {
							thumbnails.add(appObject.getString("thumbnail2"));
						}
						if (appObject.has("thumbnail3")) {
							thumbnails.add(appObject.getString("thumbnail3"));
						}
						if (appObject.has("thumbnail4")) {
							thumbnails.add(appObject.getString("thumbnail4"));
						}
						Message msg = new Message();
						msg.what = 65793;
						msg.obj = thumbnails;
						outter.detailHandler.sendMessage(msg);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		
	}
}
