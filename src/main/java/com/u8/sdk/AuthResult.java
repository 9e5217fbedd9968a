/*
 * Parses an Alipay authorization result map: resultStatus is kept as given, and resultCode is
 * pulled out of the ampersand-separated result string.
 */
package com.u8.sdk;

import java.util.Map;

/**
 * 支付宝授权结果：result 形如 key=value&result_code=200&...
 */
public class AuthResult {
	private final String resultStatus;
	private String resultCode;

	public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
		resultStatus = rawResult.get("resultStatus");
		String result = rawResult.get("result");
		// A missing result gives an empty loop, so resultCode stays null; if several result_code
		// pairs appear, the last one wins.
		for (String pair : result == null ? new String[0] : result.split("&")) {
			if (pair.startsWith("result_code=")) {
				resultCode = pair.substring("result_code=".length());
				if (removeBrackets) {
					// Strips at most one leading quote or brace and one trailing one, e.g. "200"
					// becomes 200.
					resultCode = resultCode.replaceAll("^[\"{]|[\"}]$", "");
				}
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResultCode() {
		return resultCode;
	}
}
