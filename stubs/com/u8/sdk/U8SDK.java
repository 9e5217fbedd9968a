// Stand-in for the host framework's U8SDK (the host is not served by any registry): it holds the
// activity and params the host hands it and logs every result it receives under the tag "U8SDK".
package com.u8.sdk;

import android.app.Activity;
import android.util.Log;

public class U8SDK {
	private static final U8SDK instance = new U8SDK();
	private Activity context;
	private SDKParams params;
	private ActivityCallbackAdapter activityCallback;

	public static U8SDK getInstance() {
		return instance;
	}

	public void init(Activity context, SDKParams params) {
		this.context = context;
		this.params = params;
	}

	public Activity getContext() {
		return context;
	}

	public SDKParams getSDKParams() {
		return params;
	}

	public void setActivityCallback(ActivityCallbackAdapter activityCallback) {
		this.activityCallback = activityCallback;
	}

	public void onResult(int code, String msg) {
		Log.i("U8SDK", "onResult " + code + " " + msg);
	}

	public void onLoginResult(String result) {
		Log.i("U8SDK", "onLoginResult " + result);
	}

	public void onLogout() {
		Log.i("U8SDK", "onLogout");
	}

	public void runOnMainThread(Runnable runnable) {
		context.runOnUiThread(runnable);
	}
}
