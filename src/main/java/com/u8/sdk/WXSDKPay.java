/*
 * Routes U8 pay requests by pay type: "3" goes to WXSDK.WXPay, "2" goes to WXSDK.AlipayPay, and
 * any other value reports code 11. ChoosePayType is passed on to WXSDK's dialog.
 */
package com.u8.sdk;

import android.app.Activity;
import android.util.Log;

public class WXSDKPay extends U8PayAdapter{

	public WXSDKPay(Activity context) {
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		// Every method name is reported as supported.
		return true;
	}

	@Override
	public void pay(PayParams data) {
		Log.e("u8sdk","paytype ="+data.getPayType());
		if (data.getPayType().equals("3")) {
			// 微信支付
			WXSDK.WXPay(data);
		} else if (data.getPayType().equals("2")){
			// 支付宝支付
			WXSDK.AlipayPay(data);
		} else {
			WXSDK.onResult(11, "pay failed:paytype " + data.getPayType());
		}
	}

	@Override
	public void ChoosePayType(PayParams data) {
		Log.e("u8sdk","ChoosePayType");
		WXSDK.ChoosePayType(data);
	}
}
