/*
 * Wraps the app store's list and download-count endpoints as a lazily created singleton built on
 * BaseApi. Each list method posts a form-encoded body through postRequest with the application
 * context and checks the reply with isResponseValid. Only then does it map the named JSON array
 * into AppModel objects, so an invalid reply yields an empty list rather than null. The two game
 * methods differ only in the URL they post to. The software method reads a different array and
 * copies one extra field.
 */
package com.belrerel.lte.api.service;

import com.belrerel.lte.api.base.BaseApi;
import com.belrerel.lte.api.url.ApiUrls;
import com.belrerel.lte.business.model.AppModel;
import com.belrerel.lte.common.application.MyApplication;
import com.belrerel.lte.common.imageloader.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppListApi extends BaseApi {
	
	
	/**
	 * Single shared instance, created on the first getInstance call and reused afterwards.
	 */
	private static AppListApi instance;
	
	public static AppListApi getInstance(){
		if(instance == null){
			instance = new AppListApi();
		}
		return instance;
	}
	/**
	 * 下载游戏以后统计下载量
	 * */
	public void reportSoftwareId(String softwareId){
		// The body is one form field, e.g. software id 42 gives "software_id=42". The reply is
		// only checked for validity and nothing is returned to the caller.
		String dataContent = "software_id="+softwareId;

		//请求接口
		String responseStr = postRequest(MyApplication.getInstance(), ApiUrls.addDownloadUrl, dataContent);
		//判断接口返回是否有错
		isResponseValid(responseStr);
	}
	/**
	 * 获取游戏列表
	 * 
	 * */
	public List<AppModel> getGames(int pageSize, int pageNumber){
		// Stays empty, not null, when the request or validity check fails, so callers can bind the
		// result directly.
		List<AppModel> list = new ArrayList<AppModel>();
		// Form body such as "pageSize=20&pageNumber=1"; what a page means is left to the server.
		String dataContent = "pageSize=" + pageSize
				+"&"+"pageNumber="+pageNumber;
		String responseStr = postRequest(MyApplication.getInstance(), ApiUrls.gameListUrl, dataContent);
				
		if(isResponseValid(responseStr)){
			// Each element of the "games" array arrives as a key/value map, and list order follows
			// array order.
			List<Map<String,Object>> infos=JsonUtil.parseList("games", responseStr);
			for(int i=0;i<infos.size();i++){
				// Fields are copied only when their key is present, so a missing key leaves the
				// AppModel default. JSON names map as packageName to packagename, word to
				// shortintro, icon to image, download to downloadcount and url to downloadurl.
				AppModel appModel = new AppModel();
				if(infos.get(i).containsKey("id")){//检测json串中是否 存在id
				appModel.setAppid(infos.get(i).get("id").toString());
				}
				if(infos.get(i).containsKey("name")){
					appModel.setName(infos.get(i).get("name").toString());
				}
				if(infos.get(i).containsKey("packageName")){
					appModel.setPackagename(infos.get(i).get("packageName").toString());
				}
				if(infos.get(i).containsKey("size")){
					// size and download go through toString and Integer.parseInt, so a value that
					// is not a plain integer string throws NumberFormatException out of this
					// method.
					appModel.setSize(Integer.parseInt(infos.get(i).get("size").toString()));
				}
				if(infos.get(i).containsKey("word")){
					appModel.setShortintro(infos.get(i).get("word").toString());
				}
				if(infos.get(i).containsKey("icon")){
					appModel.setImage(infos.get(i).get("icon").toString());
				}
				if(infos.get(i).containsKey("download")){
					appModel.setDownloadcount(Integer.parseInt(infos.get(i).get("download").toString()));
				}
				if(infos.get(i).containsKey("url")){
					appModel.setDownloadurl(infos.get(i).get("url").toString());
				}
				list.add(appModel);
			}
		}
		
		return list;
	}
	/**
	 * 获取排行榜列表
	 * */
	public List<AppModel> getGameRanks(int pageSize, int pageNumber){
		// Same request body, validity check and field mapping as getGames; only the endpoint URL
		// differs.
		List<AppModel> list = new ArrayList<AppModel>();
		String dataContent = "pageSize=" + pageSize
				+"&"+"pageNumber="+pageNumber;
		String responseStr = postRequest(MyApplication.getInstance(), ApiUrls.gameRankListUrl, dataContent);
		
		if(isResponseValid(responseStr)){
			List<Map<String,Object>> infos=JsonUtil.parseList("games", responseStr);
			for(int i=0;i<infos.size();i++){
				AppModel appModel = new AppModel();
				if(infos.get(i).containsKey("id")){
					appModel.setAppid(infos.get(i).get("id").toString());
				}
				if(infos.get(i).containsKey("name")){
					appModel.setName(infos.get(i).get("name").toString());
				}
				if(infos.get(i).containsKey("packageName")){
					appModel.setPackagename(infos.get(i).get("packageName").toString());
				}
				if(infos.get(i).containsKey("size")){
					appModel.setSize(Integer.parseInt(infos.get(i).get("size").toString()));
				}
				if(infos.get(i).containsKey("word")){
					appModel.setShortintro(infos.get(i).get("word").toString());
				}
				if(infos.get(i).containsKey("icon")){
					appModel.setImage(infos.get(i).get("icon").toString());
				}
				if(infos.get(i).containsKey("download")){
					appModel.setDownloadcount(Integer.parseInt(infos.get(i).get("download").toString()));
				}
				if(infos.get(i).containsKey("url")){
					appModel.setDownloadurl(infos.get(i).get("url").toString());
				}
				
				list.add(appModel);
			}
		}
		
		return list;
	}

	/**
	 * 获取推荐软件列表
	 * */
	public List<AppModel> getSoftwares(int pageSize, int pageNumber){
		List<AppModel> list = new ArrayList<AppModel>();
		String dataContent = "pageSize=" + pageSize
				+"&"+"pageNumber="+pageNumber;
		String responseStr = postRequest(MyApplication.getInstance(), ApiUrls.recommendListUrl, dataContent);
		if(isResponseValid(responseStr)){
			// Reads the "softwares" array instead of "games".
			List<Map<String,Object>> infos=JsonUtil.parseList("softwares", responseStr);
			for(int i=0;i<infos.size();i++){
				AppModel appModel = new AppModel();
				if(infos.get(i).containsKey("id"))
					appModel.setAppid(infos.get(i).get("id").toString());
				if(infos.get(i).containsKey("name"))
					appModel.setName(infos.get(i).get("name").toString());
				if(infos.get(i).containsKey("packageName"))
					appModel.setPackagename(infos.get(i).get("packageName").toString());
				if(infos.get(i).containsKey("size"))
					appModel.setSize(Integer.parseInt(infos.get(i).get("size").toString()));
				if(infos.get(i).containsKey("word"))
					appModel.setShortintro(infos.get(i).get("word").toString());
				if(infos.get(i).containsKey("icon"))
					appModel.setImage(infos.get(i).get("icon").toString());
				if(infos.get(i).containsKey("download"))
					appModel.setDownloadcount(Integer.parseInt(infos.get(i).get("download").toString()));
				if(infos.get(i).containsKey("url")){
					appModel.setDownloadurl(infos.get(i).get("url").toString());
				}
				// Only this list copies recommendPic, into adimage; the two game lists leave that
				// field unset.
				if(infos.get(i).containsKey("recommendPic")){
					appModel.setAdimage(infos.get(i).get("recommendPic").toString());
				}
				list.add(appModel);
			}
		}
		
		return list;
	}
}
