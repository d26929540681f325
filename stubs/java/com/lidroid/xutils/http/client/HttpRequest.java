/*
 * Stand-in for the xUtils request type: only the HTTP methods the app names.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {
	public enum HttpMethod {
		GET, POST
	}
}
