package com.belrerel.lte.common.config;

/**
 * Server settings. SERVER_HOST names the app's server and the speed-test peers; here it points at
 * the stand-in server of stubs/server on this machine.
 */
public class AppConfig {
	public static final String SERVER_HOST = "127.0.0.1";
	/**
	 * All URLs below are built from this when the class loads, so changing SERVER_HOST moves all
	 * of them.
	 */
	public static final String BASE_URL = "http://" + SERVER_HOST + ":18080";
	public static final String BUSI_CODE = "lte";
	// The carrier's flow service: the flow query and the add-flow page
	public static final String FLOW_QUERY_URL = BASE_URL + "/flow/query.do";
	/**
	 * FlowcheckAddActivity appends the phone and rf query parameters to this.
	 */
	public static final String FLOW_ADD_URL = BASE_URL + "/flow/add.do";
}
