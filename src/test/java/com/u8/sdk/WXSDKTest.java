/*
 * Checks the WeChat plug-ins through the host. Each test starts from startHost with a fixed device
 * id. Tests drive logins, the pay-type dialog and the WeChat entry activities. They compare the
 * logged result lines, toasts and the requests sent to WeChat. The first logged line is the init
 * result, so most tests read from index 1. installWeChat swaps WXSDK.api for a proxy, so WeChat
 * paths can be exercised without WeChat.
 */
package com.u8.sdk;

import static com.u8.sdk.WXSDKExample.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.u8.sdk.wxapi.WXEntryActivity;
import com.u8.sdk.wxapi.WXPayEntryActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXSDKTest {
	/**
	 * Expected token for guest, empty and unparseable custom logins: a name-based UUID of the
	 * device id set in setUp, sent with loginType 2.
	 */
	private static final String DEVICE_LOGIN = "onLoginResult {\"loginType\":\"2\",\"accesstoken\":\""
			+ UUID.nameUUIDFromBytes("860000000000001".getBytes()) + "\"}";

	@Before
	public void setUp() {
		TelephonyManager tm = (TelephonyManager) startHost().getSystemService(Context.TELEPHONY_SERVICE);
		// A fixed device id keeps DEVICE_LOGIN's UUID the same on every run.
		shadowOf(tm).setDeviceId("860000000000001");
	}

	/** Puts in an IWXAPI that says WeChat is installed and returns what is sent to it. */
	private List<BaseReq> installWeChat() {
		final List<BaseReq> sent = new ArrayList<BaseReq>();
		// The proxy answers every IWXAPI call. getWXAppSupportAPI returns Integer.MAX_VALUE so any
		// version check passes, other methods return true, and each sendReq argument is recorded.
		WXSDK.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
				(proxy, method, args) -> {
					if (method.getName().equals("sendReq")) sent.add((BaseReq) args[0]);
					return method.getName().equals("getWXAppSupportAPI") ? Integer.MAX_VALUE : (Object) true;
				});
		return sent;
	}

	private PayParams choose(String payType) {
		return choose(payType, "out_trade_no=1001");
	}

	private PayParams choose(String payType, String extension) {
		PayParams params = new PayParams();
		params.setExtension(extension);
		pay.ChoosePayType(params);
		// The dialog must show after ChoosePayType and be dismissed once a button is clicked.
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
		// Only tel uses the account as the token; the empty string, guest and non-JSON inputs all
		// yield the device-based token.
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
		// The Alipay button sets payType 2; PayTask answers unpaid 6001, giving code 11 with an
		// empty reason.
		assertEquals("2", choose("支付宝支付").getPayType());
		assertEquals("onResult 11 pay failed:", results(2).get(1));
	}

	@Test
	public void aliPayPaidSucceeds() throws Exception {
		// Setting PayTask's private static resultStatus to 9000 makes payV2 report paid; finally
		// restores 6001 so later tests see unpaid.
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
		// The WeChat button sets payType 3; with no WeChat installed, the plug-in shows a toast
		// and reports code 11.
		assertEquals("3", choose("微信支付").getPayType());
		assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());
		assertEquals("onResult 11 pay failed:微信未安装", results(2).get(1));
	}

	@Test
	public void qqPayFailsWithoutQQPay() throws Exception {
		// QQ pay sets payType 4 and is reported as a failure naming the pay type.
		assertEquals("4", choose("QQ支付").getPayType());
		assertEquals("onResult 11 pay failed:paytype 4", results(2).get(1));
	}

	@Test
	public void loginAndSwitchLoginSendAuthRequests() {
		List<BaseReq> sent = installWeChat();
		user.login();
		user.switchLogin();
		// login and switchLogin each send one SendAuth request, both with scope snsapi_userinfo.
		assertEquals(2, sent.size());
		for (BaseReq req : sent) {
			assertEquals("snsapi_userinfo", ((SendAuth.Req) req).scope);
		}
	}

	@Test
	public void wechatPaySendsPayReqFromExtension() {
		List<BaseReq> sent = installWeChat();
		// JSON keys map onto PayReq fields, with package going to packageValue and paySign to
		// sign.
		choose("微信支付", "{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"wx2\",\"package\":\"Sign=WXPay\","
				+ "\"noncestr\":\"n\",\"timestamp\":\"1700000000\",\"paySign\":\"s\"}");
		PayReq req = (PayReq) sent.get(0);
		assertEquals(Arrays.asList("wx1", "p", "wx2", "Sign=WXPay", "n", "1700000000", "s"), Arrays.asList(req.appId,
				req.partnerId, req.prepayId, req.packageValue, req.nonceStr, req.timeStamp, req.sign));
		// An extension that is not such JSON sends nothing, so the count stays at 1.
		choose("微信支付");
		assertEquals(1, sent.size());
	}

	private void answer(Class<? extends WXEntryActivity> entry, BaseResp resp, int errCode) {
		// setup runs onCreate before onResp is called directly with the prepared response.
		WXEntryActivity activity = Robolectric.buildActivity(entry).setup().get();
		resp.errCode = errCode;
		resp.errStr = "denied";
		activity.onResp(resp);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void wechatAnswersReachHost() throws Exception {
		SendAuth.Resp auth = new SendAuth.Resp();
		auth.code = "code1";
		answer(WXEntryActivity.class, auth, BaseResp.ErrCode.ERR_OK);
		// WXPayEntryActivity inherits the same handling as WXEntryActivity.
		answer(WXEntryActivity.class, new SendAuth.Resp(), BaseResp.ErrCode.ERR_AUTH_DENIED);
		answer(WXPayEntryActivity.class, new PayResp(), BaseResp.ErrCode.ERR_OK);
		answer(WXPayEntryActivity.class, new PayResp(), BaseResp.ErrCode.ERR_COMM);
		// subList(1, 5) skips the init line and keeps the four answers in order: login code, 5, 10
		// and 11.
		assertEquals(Arrays.asList("onLoginResult {\"loginType\":\"2\",\"accesstoken\":\"code1\"}",
				"onResult 5 login failed:denied", "onResult 10 pay success", "onResult 11 pay failed:denied"),
				results(5).subList(1, 5));
	}

	@Test
	public void logoutReachesHost() throws Exception {
		user.logout();
		assertEquals("onLogout", results(2).get(1));
	}

	@Test
	public void showTipShowsToast() {
		// showTip puts the given text in a toast.
		WXSDK.showTip("tip1");
		assertEquals("tip1", ShadowToast.getTextOfLatestToast());
	}
}
