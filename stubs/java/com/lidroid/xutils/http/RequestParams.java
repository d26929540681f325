/*
 * Stand-in for the xUtils request parameters: form fields sent as the request body;
 * addBodyParameter(name, value) adds one.
 */
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
	private final List<String[]> fields = new ArrayList<String[]>();

	public void addBodyParameter(String name, String value) {
		fields.add(new String[] { name, value });
	}

	public String toBody() throws UnsupportedEncodingException {
		StringBuilder body = new StringBuilder();
		for (String[] field : fields) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(field[0], "UTF-8")).append('=')
					.append(URLEncoder.encode(field[1] == null ? "" : field[1], "UTF-8"));
		}
		return body.toString();
	}
}
