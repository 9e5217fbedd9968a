// Stand-in for Alipay's PayTask (a billing service, not served by any registry): no payment can be
// made here, so every order answers unpaid (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
	private static String resultStatus = "6001";

	public PayTask(Activity context) {
	}

	public Map<String, String> payV2(String orderInfo, boolean showLoading) {
		Map<String, String> result = new HashMap<String, String>();
		result.put("resultStatus", resultStatus);
		result.put("result", "");
		result.put("memo", "unpaid: no Alipay service here");
		return result;
	}
}
