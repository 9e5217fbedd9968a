// Stand-in for the host framework's platform: with no game server here, getOrder hands the
// params on to the pay plug-in registered with it.
package com.u8.sdk.platform;

import android.app.Activity;

import com.u8.sdk.PayParams;
import com.u8.sdk.U8PayAdapter;

public class U8Platform {
	private static final U8Platform instance = new U8Platform();
	private U8PayAdapter payPlugin;

	public static U8Platform getInstance() {
		return instance;
	}

	public void setPayPlugin(U8PayAdapter payPlugin) {
		this.payPlugin = payPlugin;
	}

	public void getOrder(Activity context, PayParams params) {
		payPlugin.pay(params);
	}
}
