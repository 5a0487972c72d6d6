/*
 * Signs in as user guest through the CK server and posts an order for each pay call;
 * parseOrderInfo then reports success or failure from the static paid flag alone, ignoring the
 * order map, while exit calls showExit directly and activity events are only logged.
 */
package com.ck.sdk.stub;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.Toast;

import com.ck.sdk.CKSDK;
import com.ck.sdk.IActivityCallback;
import com.ck.sdk.PayParams;
import com.ck.sdk.SDKParams;
import com.ck.sdk.adapter.CKSDKAdapter;
import com.ck.sdk.bean.RequestBean;
import com.ck.sdk.interfaces.ExitIAPListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for a channel SDK (the channel's sign-in and billing): signs a guest in, billing answers
 * unpaid unless a test sets paid, no exit screen; logs activity events under tag "StubChannel".
 */
public class StubChannelSDK extends CKSDKAdapter implements IActivityCallback {

	public static boolean paid = false;

	private Activity context;
	private PayParams payParams;

	@Override
	public void initSDK(Activity context, SDKParams sdkParams, JSONObject responseObject) {
		this.context = context;
		CKSDK.getInstance().setActivityCallback(this);
	}

	@Override
	public void login() {
		try {
			loginToCKServer(new JSONObject().put("user", "guest"), context);
		} catch (JSONException e) {
			onLoginFail(e.toString());
		}
	}

	@Override
	public void pay(PayParams pParam) {
		payParams = pParam;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("productId", pParam.getProductId());
		RequestBean requestBean = new RequestBean(CKSDK.getInstance().getSDKParams().getString("CK_SERVER_URL") + "/order", params);
		new GetOrderHttpAsyncTask(context, requestBean).execute(requestBean);
	}

	@Override
	public void parseOrderInfo(RequestBean requestBean, HashMap<String, String> orderMap) {
		if (paid) {
			onPaySuccess(payParams);
		} else {
			onPayFail("未支付");
		}
	}

	@Override
	public void exit(ExitIAPListener exitIAPListener) {
		exitIAPListener.showExit();
	}

	@Override
	public void moreGame() {
		Toast.makeText(context, "更多游戏", Toast.LENGTH_SHORT).show();
	}

	private void log(String event) {
		Log.i("StubChannel", event);
	}

	public void onStart() { log("onStart"); }

	public void onRestart() { log("onRestart"); }

	public void onResume() { log("onResume"); }

	public void onPause() { log("onPause"); }

	public void onStop() { log("onStop"); }

	public void onDestroy() { log("onDestroy"); }

	public void onNewIntent(Intent intent) { log("onNewIntent " + intent.getAction()); }

	public void onActivityResult(int requestCode, int resultCode, Intent data) { log("onActivityResult " + requestCode + " " + resultCode); }

	public void onConfigurationChanged(Configuration newConfig) { log("onConfigurationChanged " + newConfig.orientation); }
}
