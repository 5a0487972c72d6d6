/*
 * Builds the login request for the CK server. It holds every field of the channel's login response
 * plus appId and channelId from the configuration, and it is posted to CK_SERVER_URL followed by
 * /login.
 */
package com.ck.sdk.utils.net;

import com.ck.sdk.CKSDK;
import com.ck.sdk.SDKParams;
import com.ck.sdk.bean.RequestBean;
import com.ck.sdk.utils.CommonUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * ck服务器请求参数
 *
 * */
public class RequestParamUtil {

	/**
	 * Sends no sdkId.
	 */
	public static RequestBean getLoginRequestBeanV1(JSONObject response) {
		return getLoginRequestBean(null, response);
	}

	/**
	 * 登录请求：应用ID、渠道ID、渠道登录返回的字段，及sdkID（可为null）
	 * 
	 * */
	public static RequestBean getLoginRequestBean(String sdkID, JSONObject response) {
		SDKParams sdkParams = CKSDK.getInstance().getSDKParams();
		// The configuration fields are put after the response fields, so a response key named
		// appId, channelId or sdkId is replaced.
		HashMap<String, String> params = CommonUtil.parseJSON2Map(response, new HashMap<String, String>());
		params.put("appId", sdkParams.getString("CK_APPID"));
		params.put("channelId", sdkParams.getString("CK_CHANNELID"));
		if (sdkID != null) {
			params.put("sdkId", sdkID);
		}
		return new RequestBean(sdkParams.getString("CK_SERVER_URL") + "/login", params);
	}
}
