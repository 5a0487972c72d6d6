/*
 * Lazily created singleton whose pay only hands the parameters to CKSDK, which passes them to the
 * loaded channel SDK.
 */
package com.ck.sdk.plugin;

import com.ck.sdk.CKSDK;
import com.ck.sdk.PayParams;

/**
 * 支付插件
 *
 * */
public class CKPay {

	private static CKPay instance;

	public static CKPay getInstance() {
		if (instance == null) {
			instance = new CKPay();
		}
		return instance;
	}

	public void pay(PayParams params) {
		CKSDK.getInstance().pay(params);
	}
}
