/*
 * Shared helpers for the API service classes. The static wrappers pass POST requests and bitmap
 * downloads to HttpUtils. Two checks decide whether a raw response string is usable and whether a
 * parsed reply reports status 1.
 */
package com.belrerel.lte.api.base;

import android.content.Context;
import android.graphics.Bitmap;

import com.belrerel.lte.common.imageloader.HttpUtils;
import com.belrerel.lte.common.imageloader.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseApi {
	public static String postRequest(Context context, String url, String arg){
		return HttpUtils.post(context,url,arg);
	}
	public static Bitmap loadBitmap(Context context, String url){
		return HttpUtils.downloadBitmap(context, url);
	}
	// The request layer reports failures as these marker responses
	public boolean isResponseValid(String response){
		if(!StringUtils.isEmpty(response) && !StringUtils.isEqual(response, "{msg:'url error'}") && !StringUtils.isEqual(response, "{msg:'network fail'}")){
			return true;
		}
		return false;
	}
	public boolean isStatusOk(JSONObject resp){
		try{
			// getInt throws when "status" is missing or not numeric. That case is logged and
			// treated as not OK.
			if(resp!=null && resp.getInt("status")==1)return true;
		}catch(JSONException e){
			e.printStackTrace();
		}
		return false;
	}
}
