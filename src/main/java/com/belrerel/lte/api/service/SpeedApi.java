/*
 * Posts a measured speed to the ranking endpoint and returns the server's JSON. When the request
 * fails it returns a locally built object holding only status 0 instead.
 */
package com.belrerel.lte.api.service;

import com.alibaba.fastjson.JSONObject;
import com.belrerel.lte.api.base.BaseApi;
import com.belrerel.lte.api.url.ApiUrls;
import com.belrerel.lte.common.application.MyApplication;

/**  
 * <p>Description:测网速接口</p> 
 */
public class SpeedApi extends BaseApi {
	private static SpeedApi instance;
	
	public static SpeedApi getInstance(){
		if(instance == null){
			instance = new SpeedApi();
		}
		return instance;
	}
	/**
	 * 排名接口
	 * @param kbs 网速
	 * @return 接口返回的JSON，请求失败时status为0
	 */
	public JSONObject getKbsStatus(int kbs){
		// Body is a single field, e.g. 512 gives "kbs=512".
		String dataContent = "kbs=" + kbs;
		String responseStr = postRequest(MyApplication.getInstance(), ApiUrls.userRankUrl, dataContent);
		JSONObject jsonObject;
		if (!isResponseValid(responseStr)) {
			jsonObject = new JSONObject();
			jsonObject.put("status", 0);
		}else {
			jsonObject = JSONObject.parseObject(responseStr);
		}
		return jsonObject;
	}

}
