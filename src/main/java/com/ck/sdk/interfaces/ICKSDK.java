/*
 * Contract for the channel SDK class named by CK_SDK_CLASS. CKSDK creates that class reflectively,
 * calls initSDK once, and then forwards pay, moreGame and exit to it.
 */
package com.ck.sdk.interfaces;

import android.app.Activity;

import com.ck.sdk.PayParams;
import com.ck.sdk.SDKParams;
import com.ck.sdk.bean.UserExtraData;

import org.json.JSONObject;

/**
 * 渠道SDK接口
 *
 * */
public interface ICKSDK {

	void initSDK(Activity context, SDKParams sdkParams, JSONObject responseObject);

	void login();

	void pay(PayParams pParam);

	void submitExtraData(UserExtraData userInfo);

	void exit(ExitIAPListener exitIAPListener);

	void moreGame();
}
