// Stand-in for the outside platform's order: the fields the payment screens fill in.
package com.nd.commplatform.entry;

public class NdBuyInfo {

	private String serial;
	private String productId;
	private String productName;
	private double productPrice;
	private int count;

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductPrice(double productPrice) {
		this.productPrice = productPrice;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public String toString() {
		return "serial=" + serial + " productId=" + productId + " productName=" + productName
				+ " price=" + productPrice + " count=" + count;
	}
}
