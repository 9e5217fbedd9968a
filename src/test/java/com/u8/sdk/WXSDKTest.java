package com.u8.sdk;

import static com.u8.sdk.WXSDKExample.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.alipay.sdk.app.PayTask;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXSDKTest {
	private static final String DEVICE_LOGIN = "onLoginResult {\"loginType\":\"2\",\"accesstoken\":\""
			+ UUID.nameUUIDFromBytes("860000000000001".getBytes()) + "\"}";

	@Before
	public void setUp() {
		TelephonyManager tm = (TelephonyManager) startHost().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("860000000000001");
	}

	private PayParams choose(String payType) {
		PayParams params = new PayParams();
		params.setExtension("out_trade_no=1001");
		pay.ChoosePayType(params);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		click(payType);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		return params;
	}

	@Test
	public void startInitsWithAppIdFromParams() throws Exception {
		assertEquals("wx0123456789abcdef", WXSDK.APP_ID);
		assertEquals(Arrays.asList("onResult 1 init success"), results(1));
	}

	@Test
	public void supportedMethods() {
		for (String method : new String[]{"login", "loginCustom", "switchLogin", "logout"}) {
			assertTrue(user.isSupportMethod(method));
		}
		assertFalse(user.isSupportMethod("pay"));
		assertTrue(pay.isSupportMethod("pay"));
	}

	@Test
	public void loginCustomTokenByType() throws Exception {
		user.loginCustom("{\"loginType\":\"tel\",\"account\":\"13800000000\"}");
		user.loginCustom("");
		user.loginCustom("{\"loginType\":\"guest\",\"account\":\"\"}");
		user.loginCustom("not json");
		assertEquals(Arrays.asList("onResult 1 init success",
				"onLoginResult {\"loginType\":\"2\",\"accesstoken\":\"13800000000\"}",
				DEVICE_LOGIN, DEVICE_LOGIN, DEVICE_LOGIN), results(5));
	}

	@Test
	public void wechatLoginWithoutWeChatFails() throws Exception {
		user.loginCustom("{\"loginType\":\"wechat\",\"account\":\"\"}");
		assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());
		assertEquals("onResult 5 pay failed:微信未安装", results(2).get(1));
	}

	@Test
	public void aliPayUnpaidFails() throws Exception {
		assertEquals("2", choose("支付宝支付").getPayType());
		assertEquals("onResult 11 pay failed:", results(2).get(1));
	}

	@Test
	public void aliPayPaidSucceeds() throws Exception {
		Field status = PayTask.class.getDeclaredField("resultStatus");
		status.setAccessible(true);
		status.set(null, "9000");
		try {
			choose("支付宝支付");
			assertEquals("onResult 10 pay success", results(2).get(1));
		} finally {
			status.set(null, "6001");
		}
	}

	@Test
	public void wechatPayWithoutWeChatFails() throws Exception {
		assertEquals("3", choose("微信支付").getPayType());
		assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());
		assertEquals("onResult 11 pay failed:微信未安装", results(2).get(1));
	}

	@Test
	public void qqPaySetsTypeFour() {
		assertEquals("4", choose("QQ支付").getPayType());
	}
}
