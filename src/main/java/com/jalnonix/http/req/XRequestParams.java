package com.jalnonix.http.req;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form fields of a post, kept in the order they were put.
 */
public class XRequestParams {
	private LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

	public XRequestParams() {
	}

	public XRequestParams(String key, String value) {
		put(key, value);
	}

	public void put(String key, String value) {
		params.put(key, value);
	}

	/**
	 * The fields as an application/x-www-form-urlencoded body, UTF-8 encoded.
	 */
	public String getFormBody() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported
		}
		return sb.toString();
	}
}
