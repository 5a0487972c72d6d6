/*
 * Holds a product ID and a pay SDK type; the type can be set but not read.
 */
package com.ck.sdk;

public class PayResult {

	private String productID;
	private int paySdkType;

	public String getProductID() {
		return productID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public void setPaySdkType(int paySdkType) {
		this.paySdkType = paySdkType;
	}
}
