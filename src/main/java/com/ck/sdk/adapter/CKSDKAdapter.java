/*
 * Gives channel SDK adapters a base class with empty defaults for ICKSDK and shared helpers that
 * turn login, order and payment outcomes into CKSDK callbacks. Subclasses call loginToCKServer
 * with a channel login response. LoginHttpAsyncTask posts it and, on success, stores the uid under
 * USER_ID and hands a LoginResult to CKSDK. GetOrderHttpAsyncTask flattens the server's result
 * object into a string map and passes it to parseOrderInfo, which subclasses override. Failures go
 * through CKSDK.onResult, with code 5 for login, network and parse errors and code 11 for payment
 * errors.
 */
package com.ck.sdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.ck.sdk.CKSDK;
import com.ck.sdk.LoginResult;
import com.ck.sdk.PayParams;
import com.ck.sdk.PayResult;
import com.ck.sdk.SDKParams;
import com.ck.sdk.bean.RequestBean;
import com.ck.sdk.bean.UserExtraData;
import com.ck.sdk.database.CkEventTool;
import com.ck.sdk.interfaces.ExitIAPListener;
import com.ck.sdk.interfaces.ICKSDK;
import com.ck.sdk.utils.CommonUtil;
import com.ck.sdk.utils.files.SPUtil;
import com.ck.sdk.utils.net.HttpAsyncTask;
import com.ck.sdk.utils.net.RequestParamUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有SDK需把此类作为父类继承
 *
 * */
public abstract class CKSDKAdapter implements ICKSDK {

	/**
	 * SDK初始化
	 * 
	 * @param context
	 *            应用上下文
	 * @param sdkParams
	 *            sdk配置参数
	 * @param responseObject
	 *            服务器返回数据
	 * */
	@Override
	public void initSDK(Activity context, SDKParams sdkParams, JSONObject responseObject) {
	}

	/**
	 * SDK登录，通知SDK执行登录操作
	 * 
	 * */
	@Override
	public void login() {

	}

	/**
	 * SDK支付接口
	 * 
	 * @param pParam
	 *            我方游戏支付参数封装
	 * */
	@Override
	public void pay(PayParams pParam) {

	}

	/**
	 * 统一登录失败结果
	 * 
	 * */
	protected void onLoginFail(String msg) {
		// A null message falls back to the default login-failure text. Code 5 is the login-failure
		// code that listeners such as MainActivity switch on.
		CKSDK.getInstance().onResult(
				5, msg == null ? "登录失败" : msg);
	}

	/**
	 * 统一支付失败结果
	 * 
	 * */
	protected void onPayFail(String msg) {
		// Code 11 marks a payment failure. Unlike onLoginFail, msg is passed through even when it
		// is null.
		CKSDK.getInstance().onResult(
				11, msg); 
	}

	/**
	 * 支付成功
	 * 
	 * */
	protected void onPaySuccess(PayParams params) {
		// An empty or null pay-SDK field is filled with 141, so the parseInt below has a value
		// when none was set.
		if(TextUtils.isEmpty(params.getPaySdk())){
			params.setPaySdk(Integer.toString(141));// 默认SDK类型
		}

		// Records the success event before the game is notified, with a count of 1. productId must
		// be a numeric string here, for example "1001" becomes 1001L.
		CkEventTool.setPaySuccess(params.getPaySdk(), Long.parseLong(params.getProductId()), 1); //发送支付成功事件

		PayResult result = new PayResult();
		result.setProductID(params.getProductId());
		result.setPaySdkType(Integer.parseInt(params.getPaySdk()));

		CKSDK.getInstance().onPayResult(result);
	}

	/**
	 * 执行ck服务器登录
	 * 
	 * */
	protected void loginToCKServer(JSONObject response, Context context) {
		// Builds the request with RequestParamUtil's V1 form, which takes no SDK id. The overload
		// below passes sdkID along.
		new LoginHttpAsyncTask(context).execute(RequestParamUtil.getLoginRequestBeanV1(response));
	}
	
	/**
	 * 执行ck服务器登录
	 * 
	 * */
	protected void loginToCKServer(JSONObject response, Context context, String sdkID) {
		new LoginHttpAsyncTask(context).execute(RequestParamUtil.getLoginRequestBean(sdkID, response));
	}

	/**
	 * 登录回调
	 * 
	 * */
	protected class LoginHttpAsyncTask extends HttpAsyncTask<JSONObject> {

		private Context context;

		public LoginHttpAsyncTask(Context context) {
			super(context);
			this.context = context;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			// A null result is treated as a network failure and is reported as a toast plus
			// login-failure code 5.
			if (result == null) {
				Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
				CKSDK.getInstance().onResult(
						5, "网络异常");
			} else {
				try {
					// A negative resultCode means the server rejected the login, so errMsg is
					// shown and forwarded as the failure message.
					if (result.getInt("resultCode") < 0) {
						String errMsg = result.getString("errMsg");
						Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
						CKSDK.getInstance().onResult(
								5, errMsg);
					} else {
						JSONObject jsonObj = result.optJSONObject("result");
						String userId = jsonObj.optString("uid");
						String token = jsonObj.optString("token");
						// The uid is stored in shared preferences before the game is told of the
						// login.
						SPUtil.setString(context, "USER_ID", userId);

						LoginResult loginResult = new LoginResult(userId, ""
								+ CKSDK.getInstance().getCurrChannel(), token, ""
								+ CKSDK.getInstance().getCKAppID());

						CKSDK.getInstance().onLoginResult(loginResult);

					}
				} catch (JSONException e) {
					// A missing resultCode or errMsg ends here as code 5 with a parse-error
					// message.
					CKSDK.getInstance().onResult(5,
							"数据解析异常");
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * 提交额外的用户数据
	 * 
	 * */
	@Override
	public void submitExtraData(UserExtraData userInfo) {
	}

	/**
	 * 退出游戏
	 * 
	 * */
	@Override
	public void exit(ExitIAPListener exitIAPListener) {
	}

	/**
	 * 调用更多游戏
	 * 
	 * */
	@Override
	public void moreGame() {
	}



	/**
	 * Fetches an order from the CK server. requestBean is kept so that parseOrderInfo receives the
	 * original request together with the server's reply.
	 */
	protected class GetOrderHttpAsyncTask extends HttpAsyncTask<JSONObject> {

		RequestBean requestBean;

		public GetOrderHttpAsyncTask(Context context, RequestBean requestBean) {
			super(context, true, true);
			this.requestBean = requestBean;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);

			if (result == null) {
				CKSDK.getInstance().onResult(
						5, "网络异常");
			} else {
				try {
					// A rejected order shows the server's errMsg but reports a fixed order-failure
					// text under pay-failure code 11.
					if (result.getInt("resultCode") < 0) {
						String errMsg = result.getString("errMsg");
						Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
						CKSDK.getInstance().onResult(
								11, "获取订单失败");
					} else {
						JSONObject jsonObject = result.getJSONObject("result");

						// The result object is flattened into a fresh String map, so subclasses
						// read order fields by key.
						HashMap<String, String> orderMap = CommonUtil.parseJSON2Map(jsonObject, new HashMap<String, String>());

						parseOrderInfo(requestBean, orderMap);

					}
				} catch (JSONException e) {
					// Parse errors here use code 5, the same code as login failures, so
					// MainActivity reports them as OTHER_ERROR.
					CKSDK.getInstance().onResult(5,
							"订单解析异常");
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Empty by default. Adapters override it to act on the order fields fetched by
	 * GetOrderHttpAsyncTask.
	 */
	public void parseOrderInfo(RequestBean requestBean, HashMap<String, String> orderMap) {

	}



}
