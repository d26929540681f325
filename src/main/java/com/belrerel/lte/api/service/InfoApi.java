package com.belrerel.lte.api.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belrerel.lte.api.base.BaseApi;
import com.belrerel.lte.api.url.ApiUrls;
import com.belrerel.lte.business.model.InfoModel;
import com.belrerel.lte.common.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**  
 * <p>Description:获取用户通知接口</p> 
 */
public class InfoApi extends BaseApi {
	private static InfoApi instance;
	
	public static InfoApi getInstance(){
		if(instance == null){
			instance = new InfoApi();
		}
		return instance;
	}
	/**
	 * 获取用户通知接口
	 * @return 通知列表；status不为1或无法解析时返回null
	 */
	public List<InfoModel> getInfos(){
		String dataContent = "";
		String responseStr = postRequest(MyApplication.getInstance(), ApiUrls.infoListUrl, dataContent);
		// Returns an empty list when the request fails, but null when the server answers with a
		// status other than 1 or an answer that does not parse, so callers must handle both.
		List<InfoModel> infos = new ArrayList<InfoModel>();
		if (isResponseValid(responseStr)) {
			try {
				// A parse failure or a missing "infos" array gives null, like a failed status.
				JSONObject jsonObject = JSONObject.parseObject(responseStr);
				int status = jsonObject.getIntValue("status");
				if(status != 1){
					infos = null;
				}else{
					JSONArray jsonArray = jsonObject.getJSONArray("infos");
					for (int i = 0; i < jsonArray.size(); i++) {
						InfoModel info = InfoModel.parseFromJson(jsonArray.getJSONObject(i));
						infos.add(info);
					}
				}
				
			} catch (Exception e) {
				infos = null;
			}
		}
		return infos;
	}


}
