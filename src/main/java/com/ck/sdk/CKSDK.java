/*
 * Keeps one process-wide CKSDK that loads ck_sdk.properties from the assets, creates the channel
 * SDK class named by CK_SDK_CLASS through reflection, and forwards game calls such as pay,
 * moreGame and exitGame to it. init must run first, because sdk and sdkParams stay null until it
 * gets that far. Results from the channel side come back through onResult, onPayResult and
 * onLoginResult, and each goes to the listener from setSDKListener. Activity lifecycle calls reach
 * activityCallback only after a channel has registered one.
 */
package com.ck.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.ck.sdk.interfaces.ExitIAPListener;
import com.ck.sdk.interfaces.ICKSDK;

import java.io.InputStream;
import java.util.Properties;

/**
 * SDK入口，读取assets中的配置并加载渠道SDK
 *
 * */
public class CKSDK {

	private static CKSDK instance;

	private Activity context;
	private SDKParams sdkParams;
	private ICKSDK sdk;
	private ICKSDKListener listener;
	private IActivityCallback activityCallback;

	/**
	 * Creates the instance on the first call; later calls return that same object.
	 */
	public static CKSDK getInstance() {
		if (instance == null) {
			instance = new CKSDK();
		}
		return instance;
	}

	public void setSDKListener(ICKSDKListener listener) {
		this.listener = listener;
	}

	public void setActivityCallback(IActivityCallback activityCallback) {
		this.activityCallback = activityCallback;
	}

	/**
	 * 初始化：读取配置，创建并初始化渠道SDK。失败时回调code 2
	 * 
	 * */
	public void init(Activity context) {
		this.context = context;
		try {
			Properties properties = new Properties();
			InputStream in = context.getAssets().open("ck_sdk.properties");
			properties.load(in);
			in.close();
			sdkParams = new SDKParams(properties);
			// The named class needs a public no-argument constructor and must implement ICKSDK;
			// otherwise newInstance or the cast throws, and the catch below handles it.
			sdk = (ICKSDK) Class.forName(sdkParams.getString("CK_SDK_CLASS")).newInstance();
			// No server response object is passed at this point, so the channel gets null for it.
			sdk.initSDK(context, sdkParams, null);
			// Reached only when the properties loaded and initSDK returned without throwing.
			listener.onInitResult(new InitResult());
		} catch (Exception e) {
			// Any Exception, such as a missing properties file or an unknown class name, is passed
			// on with its toString text as the message.
			onResult(2, e.toString());
		}
	}

	public Activity getContext() {
		return context;
	}

	public SDKParams getSDKParams() {
		return sdkParams;
	}

	/**
	 * Returns null when the key is absent from the properties.
	 */
	public String getCurrChannel() {
		return sdkParams.getString("CK_CHANNELID");
	}

	public String getCKAppID() {
		return sdkParams.getString("CK_APPID");
	}

	/**
	 * Forwards to the listener from setSDKListener, so that listener must be set before any
	 * channel result arrives.
	 */
	public void onResult(int code, String msg) {
		listener.onResult(code, msg);
	}

	public void onPayResult(PayResult result) {
		listener.onPayResult(result);
	}

	public void onLoginResult(LoginResult result) {
		listener.onLoginResult(result);
	}

	public void pay(PayParams params) {
		sdk.pay(params);
	}

	public void moreGame() {
		sdk.moreGame();
	}

	public void exitGame(ExitIAPListener exitIAPListener) {
		sdk.exit(exitIAPListener);
	}

	/**
	 * Each lifecycle method does nothing until a channel has called setActivityCallback.
	 */
	public void onStart() {
		if (activityCallback != null) activityCallback.onStart();
	}

	public void onRestart() {
		if (activityCallback != null) activityCallback.onRestart();
	}

	public void onResume() {
		if (activityCallback != null) activityCallback.onResume();
	}

	public void onPause() {
		if (activityCallback != null) activityCallback.onPause();
	}

	public void onStop() {
		if (activityCallback != null) activityCallback.onStop();
	}

	public void onDestroy() {
		if (activityCallback != null) activityCallback.onDestroy();
	}

	public void onNewIntent(Intent intent) {
		if (activityCallback != null) activityCallback.onNewIntent(intent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (activityCallback != null) activityCallback.onActivityResult(requestCode, resultCode, data);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		if (activityCallback != null) activityCallback.onConfigurationChanged(newConfig);
	}
}
