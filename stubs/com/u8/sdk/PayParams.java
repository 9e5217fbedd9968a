// Stand-in for the host framework's pay parameters: the pay type and the order data in extension.
package com.u8.sdk;

public class PayParams {
	private String payType;
	private String extension;

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getAllString() {
		return "payType=" + payType + "&extension=" + extension;
	}
}
