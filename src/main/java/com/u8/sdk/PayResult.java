/*
 * Holds the three values an Alipay payV2 call returns in its map, copied out once at construction;
 * memo has no getter and is only read by toString.
 */
package com.u8.sdk;

import java.util.Map;

/**
 * 支付宝 payV2 返回结果
 */
public class PayResult {
	private final String resultStatus;
	private final String result;
	private final String memo;

	/**
	 * A key absent from the map leaves its field null.
	 */
	public PayResult(Map<String, String> rawResult) {
		resultStatus = rawResult.get("resultStatus");
		result = rawResult.get("result");
		memo = rawResult.get("memo");
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	@Override
	public String toString() {
		return "resultStatus=" + resultStatus + ", result=" + result + ", memo=" + memo;
	}
}
