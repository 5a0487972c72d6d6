/*
 * Holds a user ID, channel, token and app ID, all set by the constructor, with no getters.
 */
package com.ck.sdk;

public class LoginResult {

	private String userId;
	private String channel;
	private String token;
	private String appId;

	public LoginResult(String userId, String channel, String token, String appId) {
		this.userId = userId;
		this.channel = channel;
		this.token = token;
		this.appId = appId;
	}
}
