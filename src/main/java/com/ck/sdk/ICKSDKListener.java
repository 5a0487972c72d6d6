/*
 * Receives results that CKSDK passes on; CKSDK itself calls only onInitResult, onResult,
 * onPayResult and onLoginResult.
 */
package com.ck.sdk;

/**
 * SDK结果回调
 *
 * */
public interface ICKSDKListener {

	void onAuthResult(boolean bl, int code, String token, String msg);

	void onInitResult(InitResult result);

	void onLoginResult(LoginResult result);

	void onLogout();

	void onPayResult(PayResult result);

	void onResult(int code, String msg);

	void onSwitchAccount();

	void onSwitchAccount(LoginResult result);
}
