/*
 * Adapts the U8 user interface to WXSDK. Construction initializes WXSDK from U8SDK's parameters,
 * and each login, switch or logout call forwards to the matching static method.
 */
package com.u8.sdk;

import android.app.Activity;

import com.u8.sdk.utils.Arrays;

public class WXSDKUser extends U8UserAdapter{
	/**
	 * Only these names pass isSupportMethod; any other method is reported as unsupported.
	 */
	private String[] supportedMethods=new String[]{"login","loginCustom","switchLogin","logout"};
	public WXSDKUser(Activity context) {
		WXSDK.initSDK(U8SDK.getInstance().getSDKParams());
	}

	@Override
	public void login() {
		WXSDK.login();
	}
	@Override
	public void loginCustom(String data) {
		WXSDK.loginCustom(data);
	}

	@Override
	public void switchLogin() {
		WXSDK.switchLogin();
	}
	@Override
	public void logout() {
		try {
			WXSDK.logout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(supportedMethods, methodName);
	}
}
