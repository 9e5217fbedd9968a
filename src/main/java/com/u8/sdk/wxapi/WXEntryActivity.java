/*
 * Receives WeChat's answers. onCreate lets the WeChat SDK decode the launching intent, and that
 * decoding calls back onResp on this activity. onResp reports a pay success as code 10 and a pay
 * failure as 11. For login, it hands the auth code on, or reports code 5 on failure. It then
 * finishes the activity.
 */
package com.u8.sdk.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.u8.sdk.WXSDK;

/**
 * 接收微信登录和支付的回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler built from WXSDK.APP_ID dispatches the decoded request or response to onReq
		// or onResp below.
		WXAPIFactory.createWXAPI(this, WXSDK.APP_ID).handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				WXSDK.onResult(10, "pay success");
			} else {
				WXSDK.onResult(11, "pay failed:" + resp.errStr);
			}
		} else if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				// The cast holds because the type check above matched COMMAND_SENDAUTH.
				WXSDK.onLoginResult(((SendAuth.Resp) resp).code);
			} else {
				WXSDK.onResult(5, "login failed:" + resp.errStr);
			}
		}
		// Reached for every response type, including ones matched by neither branch.
		finish();
	}
}
