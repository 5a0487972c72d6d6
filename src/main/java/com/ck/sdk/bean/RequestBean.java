/*
 * Pairs a request URL with the form parameters that HttpAsyncTask posts, and keeps the given map
 * itself rather than a copy.
 */
package com.ck.sdk.bean;

import java.util.HashMap;

/**
 * 网络请求：地址与表单参数
 *
 * */
public class RequestBean {

	private String url;
	private HashMap<String, String> params;

	public RequestBean(String url, HashMap<String, String> params) {
		this.url = url;
		this.params = params;
	}

	public String getUrl() {
		return url;
	}

	public HashMap<String, String> getParams() {
		return params;
	}
}
