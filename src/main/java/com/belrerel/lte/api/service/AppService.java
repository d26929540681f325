/*
 * Fetches app lists, category trees and an ad-wall switch from the server and turns the replies
 * into model objects. Each fetch builds a form-encoded argument string and posts it through
 * postRequest with the application context. It checks the reply with isResponseValid, then
 * JsonUtil.parseList pulls an array by key and known fields are copied into AppModel or
 * CategoryModel. On an invalid reply the list methods return an empty list and getAdwallOnOff
 * returns -1. One shared instance is created on first use by getInstance.
 */
package com.belrerel.lte.api.service;

import com.belrerel.lte.api.base.BaseApi;
import com.belrerel.lte.api.url.ApiUrls;
import com.belrerel.lte.business.model.AppModel;
import com.belrerel.lte.business.model.CategoryModel;
import com.belrerel.lte.common.application.MyApplication;
import com.belrerel.lte.common.imageloader.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppService extends BaseApi{

	private static AppService instance;
	
	/**
	 * Creates the stored instance on the first call and returns that same object afterwards; the
	 * null check is not synchronized.
	 */
	public static AppService getInstance(){
		if(instance==null){
			instance = new AppService();
		}
		return instance;
	}
	
	/**
	 * The paging values go straight into the POST body, e.g. (2, 20) sends
	 * "pageSize=20&pageNumber=2"; the reply's "applications" array is mapped entry by entry.
	 */
	public List<AppModel> fetchApplications(int pageNumber, int pageSize) {
		
		List<AppModel> list = new ArrayList<AppModel>();
		
		String arg = "pageSize=" + pageSize + "&pageNumber=" + pageNumber;
		
		String inputJson = postRequest(MyApplication.getInstance(), ApiUrls.applicationListUrl, arg);
		List<Map<String, Object>> objects = null;
		
		// An empty reply or either failure marker skips parsing, so the caller gets an empty list,
		// never null.
		if(isResponseValid(inputJson)){
			objects = JsonUtil.parseList("applications", inputJson);
			for (int i = 0;i<objects.size();i++){
				AppModel app = new AppModel();
				// Each field is set only when its key is present, so absent keys leave the
				// AppModel defaults; "word" fills the short intro and "icon" the image.
				if(objects.get(i).containsKey("id"))app.setAppid(objects.get(i).get("id").toString());
				if(objects.get(i).containsKey("name"))app.setName(objects.get(i).get("name").toString());
				if(objects.get(i).containsKey("packageName"))app.setPackagename(objects.get(i).get("packageName").toString());
				// "size" and "download" are parsed as int from their string form; a value such as
				// "1.5" throws NumberFormatException out of this method.
				if(objects.get(i).containsKey("size"))app.setSize(Integer.parseInt(objects.get(i).get("size").toString()));
				if(objects.get(i).containsKey("word"))app.setShortintro(objects.get(i).get("word").toString());
				if(objects.get(i).containsKey("icon"))app.setImage(objects.get(i).get("icon").toString());
				if(objects.get(i).containsKey("download"))app.setDownloadcount(Integer.parseInt(objects.get(i).get("download").toString()));
				if(objects.get(i).containsKey("url"))app.setDownloadurl(objects.get(i).get("url").toString());
								
				list.add(app);
			}
		}
		return list;
	}
	
	/**
	 * Same mapping as fetchApplications but posting to the rank list URL; the reply is still read
	 * under the "applications" key.
	 */
	public List<AppModel> fetchApplicationRanks(int pageNumber, int pageSize) {
		
		List<AppModel> list = new ArrayList<AppModel>();
		
		String arg = "pageSize=" + pageSize + "&pageNumber=" + pageNumber;
		
		String inputJson = postRequest(MyApplication.getInstance(), ApiUrls.applicationRankListUrl, arg);
		List<Map<String, Object>> objects = null;
		
		if(isResponseValid(inputJson)){
			objects = JsonUtil.parseList("applications", inputJson);
			for (int i = 0;i<objects.size();i++){
				AppModel app = new AppModel();
				if(objects.get(i).containsKey("id"))app.setAppid(objects.get(i).get("id").toString());
				if(objects.get(i).containsKey("name"))app.setName(objects.get(i).get("name").toString());
				if(objects.get(i).containsKey("packageName"))app.setPackagename(objects.get(i).get("packageName").toString());
				if(objects.get(i).containsKey("size"))app.setSize(Integer.parseInt(objects.get(i).get("size").toString()));
				if(objects.get(i).containsKey("word"))app.setShortintro(objects.get(i).get("word").toString());
				if(objects.get(i).containsKey("icon"))app.setImage(objects.get(i).get("icon").toString());
				if(objects.get(i).containsKey("download"))app.setDownloadcount(Integer.parseInt(objects.get(i).get("download").toString()));
				if(objects.get(i).containsKey("url"))app.setDownloadurl(objects.get(i).get("url").toString());
								
				list.add(app);
			}
		}
		return list;
	}

	
	/**
	 * Posts an empty argument and builds a two-level tree: each top-level category gets its
	 * "childs" entries as CategoryModel children, with no deeper nesting read.
	 */
	public List<CategoryModel> fetchCategories(){
		List<CategoryModel> list = new ArrayList<CategoryModel>();

		String inputJson = postRequest(MyApplication.getInstance(), ApiUrls.applicationCategoriesUrl,"");
		List<Map<String, Object>> objects = null;

		if(isResponseValid(inputJson)){
			objects = JsonUtil.parseList("categories", inputJson);

			for (int i = 0;i<objects.size();i++){
				CategoryModel item = new CategoryModel();
				if(objects.get(i).containsKey("childs")){
			    	// Wrap the child array in an object so it can be parsed by key
			    	List<Map<String, Object>> subObjects = JsonUtil.parseList("childs", "{\"childs\":"+objects.get(i).get("childs").toString()+"}");
			    	for(int j = 0;j<subObjects.size();j++){
						CategoryModel subItem = new CategoryModel();
						// At both levels the "id" value goes into name and the "name" value into
						// label, so name holds the id text.
						if(subObjects.get(j).containsKey("id"))subItem.setName(subObjects.get(j).get("id").toString());
						if(subObjects.get(j).containsKey("name"))subItem.setLabel(subObjects.get(j).get("name").toString());
						item.children.add(subItem);
					}
		    	}

				if(objects.get(i).containsKey("id"))item.setName(objects.get(i).get("id").toString());
				if(objects.get(i).containsKey("name"))item.setLabel(objects.get(i).get("name").toString());
				list.add(item);
			}
		}
		return list;
	}
	
	
/**
 * Parameter order differs from the other list fetches: pageSize comes before pageNumber. Example:
 * ("7", 20, 1) posts "category_id=7&pageSize=20&pageNumber=1" and reads the "softwares" array.
 */
public List<AppModel> fetchSoftwaresByCategory(String category_id, int pageSize, int pageNumber) {
		
		List<AppModel> list = new ArrayList<AppModel>();
		
		String arg = "category_id=" + category_id + "&pageSize=" + pageSize + "&pageNumber=" + pageNumber;
		
		String inputJson = postRequest(MyApplication.getInstance(), ApiUrls.softwareListUrl, arg);
		List<Map<String, Object>> objects = null;
		
		if(isResponseValid(inputJson)){
			objects = JsonUtil.parseList("softwares", inputJson);
			for (int i = 0;i<objects.size();i++){
				AppModel app = new AppModel();
				if(objects.get(i).containsKey("id"))app.setAppid(objects.get(i).get("id").toString());
				if(objects.get(i).containsKey("name"))app.setName(objects.get(i).get("name").toString());
				if(objects.get(i).containsKey("packageName"))app.setPackagename(objects.get(i).get("packageName").toString());
				if(objects.get(i).containsKey("size"))app.setSize(Integer.parseInt(objects.get(i).get("size").toString()));
				if(objects.get(i).containsKey("word"))app.setShortintro(objects.get(i).get("word").toString());
				if(objects.get(i).containsKey("icon"))app.setImage(objects.get(i).get("icon").toString());
				if(objects.get(i).containsKey("download"))app.setDownloadcount(Integer.parseInt(objects.get(i).get("download").toString()));
				if(objects.get(i).containsKey("url"))app.setDownloadurl(objects.get(i).get("url").toString());
								
				list.add(app);
			}
		}
		return list;
	}
	
	/**
	 * Returns the server's "onoff" integer. It returns -1 when the reply is invalid or not JSON,
	 * when its status is not 1, or when "onoff" is missing. An "onoff" that is not an integer
	 * throws NumberFormatException past the catch.
	 */
	public int getAdwallOnOff(String market_key){
		
		int adwallOnOff = -1;

		// market_key is appended as given, without encoding; busi_code already sits in the URL's
		// own query string.
		String arg = "market_key="+market_key;
		
		String inputJson = postRequest(MyApplication.getInstance(),ApiUrls.adwallOnoffUrl,arg);
		
		if(isResponseValid(inputJson)){
			JSONObject jsonObject;
			try {
				// A JSONException here or from getString below is swallowed, leaving the -1
				// default.
				jsonObject = new JSONObject(inputJson);				
				if(isStatusOk(jsonObject)&&jsonObject!=null){
					adwallOnOff = Integer.parseInt(jsonObject.getString("onoff"));
				}
				
			} catch (JSONException e) {
			}
			
		}
		return adwallOnOff;
	}
}
