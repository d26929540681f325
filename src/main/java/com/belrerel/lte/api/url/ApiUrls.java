/*
 * Builds the server endpoint URLs once, when the class loads, by appending fixed paths to
 * AppConfig.BASE_URL. The first two also carry busi_code from AppConfig in their query string; the
 * others have no query string and take every argument from the request body.
 */
package com.belrerel.lte.api.url;

import com.belrerel.lte.common.config.AppConfig;

public class ApiUrls {
	/**
	 * Every URL below starts with this value, so changing the base moves all of these endpoints
	 * together.
	 */
	public static final String baseUrl = AppConfig.BASE_URL;
	public static final String checkUpdateUrl = baseUrl + "/api/checkForUpdate.do?busi_code=" + AppConfig.BUSI_CODE;
	public static final String adwallOnoffUrl = baseUrl + "/api/getAdwallOnoff.do?busi_code=" + AppConfig.BUSI_CODE;
	public static final String sampleListUrl = baseUrl + "/api/getSampleList.do";
	public static final String doSampleUrl = baseUrl + "/api/doSample.do";
	
	public static final String gameRankListUrl = baseUrl + "/lte/api/getGameRankList.do";
	public static final String gameListUrl = baseUrl + "/lte/api/getGameList.do";
	public static final String softwareByIdUrl = baseUrl + "/lte/api/getSoftwareById.do";
	
	public static final String applicationListUrl = baseUrl + "/lte/api/getApplicationList.do";
	public static final String applicationRankListUrl = baseUrl + "/lte/api/getApplicationRankList.do";
	
	public static final String applicationCategoriesUrl = baseUrl + "/lte/api/getApplicationCategories.do";
	public static final String recommendListUrl = baseUrl + "/lte/api/getRecommendList.do";
	public static final String addDownloadUrl = baseUrl + "/lte/api/addDownloadById.do";
	public static final String softwareListUrl = baseUrl + "/lte/api/getSoftwareList.do";
	
	public static final String userRankUrl = baseUrl + "/lte/api/getUserRank.do";
	public static final String infoListUrl = baseUrl + "/lte/api/getInfoList.do";
}
