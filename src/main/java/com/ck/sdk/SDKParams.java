/*
 * Wraps the loaded properties; getString returns null for a key that is absent.
 */
package com.ck.sdk;

import java.util.Properties;

/**
 * SDK配置参数
 *
 * */
public class SDKParams {

	private Properties properties;

	public SDKParams(Properties properties) {
		this.properties = properties;
	}

	public String getString(String key) {
		return properties.getProperty(key);
	}
}
