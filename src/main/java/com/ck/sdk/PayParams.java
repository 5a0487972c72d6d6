/*
 * Carries the purchase details that the game hands to the channel SDK's pay. buyNum, price,
 * productName and productDesc have setters but no getters. The int fields stay zero when they are
 * never set.
 */
package com.ck.sdk;

/**
 * 游戏支付参数
 *
 * */
public class PayParams {

	private String productId;
	private int buyNum;
	private int price;
	private String productName;
	private String productDesc;
	private String paySdk;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public String getPaySdk() {
		return paySdk;
	}

	public void setPaySdk(String paySdk) {
		this.paySdk = paySdk;
	}
}
