/*
 * Sets up the host for the tests. startHost builds a Robolectric activity, initializes U8SDK with
 * a WeChat app id, creates the user and pay plug-ins and registers the pay plug-in with
 * U8Platform. It keeps both plug-ins in static fields that WXSDKTest reads through a static
 * import. click taps a labelled button in the latest dialog, and results polls the lines U8SDK
 * logs under its tag. run drives two custom logins and an Alipay payment and prints what arrives.
 */
package com.u8.sdk;

import android.app.Activity;
import android.view.View;

import com.u8.sdk.platform.U8Platform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host framework's part, which the tests share: mvn -q test -Dtest=WXSDKExample
 */
@RunWith(RobolectricTestRunner.class)
public class WXSDKExample {
	/**
	 * Replaced on every startHost call, so each test gets fresh plug-ins.
	 */
	static WXSDKUser user;
	static WXSDKPay pay;

	static Activity startHost() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Map<String, String> values = new HashMap<String, String>();
		// The tests expect this value to become WXSDK.APP_ID.
		values.put("WX_APP_ID", "wx0123456789abcdef");
		U8SDK.getInstance().init(activity, new SDKParams(values));
		user = new WXSDKUser(activity);
		pay = new WXSDKPay(activity);
		// U8Platform.getOrder hands order params to this plug-in's pay method.
		U8Platform.getInstance().setPayPlugin(pay);
		return activity;
	}

	static void click(String text) {
		ArrayList<View> views = new ArrayList<View>();
		ShadowDialog.getLatestDialog().getWindow().getDecorView()
				.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
		// Taps the first matching view; with no match, get(0) throws.
		views.get(0).performClick();
	}

	/** The results the host has received, once there are count of them or two seconds have passed. */
	static List<String> results(int count) throws InterruptedException {
		// Up to 200 rounds of 10 ms, about two seconds, idling the main looper each round so
		// posted callbacks run; it stops early once count lines are logged.
		for (int i = 0; i < 200 && ShadowLog.getLogsForTag("U8SDK").size() < count; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		List<String> results = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("U8SDK")) {
			results.add(item.msg);
		}
		return results;
	}

	@Test
	public void run() throws InterruptedException {
		startHost();
		user.loginCustom("{\"loginType\":\"tel\",\"account\":\"13800000000\"}");
		user.loginCustom("{\"loginType\":\"guest\",\"account\":\"\"}");
		PayParams params = new PayParams();
		params.setExtension("out_trade_no=1001&total_amount=6.00");
		pay.ChoosePayType(params);
		click("支付宝支付");
		// Four lines are expected: the init result, two login results and the payment result.
		for (String result : results(4)) {
			System.out.println(result);
		}
	}
}
