/*
 * Connects U8SDK to the WeChat open SDK and Alipay's PayTask for login and payment. initSDK must
 * run first: it reads the app id and creates the static api that every login and WeChat pay call
 * uses. Each login path wraps its token with encodeLoginResult and hands the JSON to U8SDK.
 * ChoosePayType shows a dialog whose buttons set a pay type and request an order from U8Platform.
 * Alipay runs on a worker thread and reports back through mHandler, which turns the result status
 * into code 10 or 11.
 */
package com.u8.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.u8.sdk.platform.U8Platform;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class WXSDK {

	/**
	 * Message.what values that mHandler switches on; AlipayPay posts SDK_PAY_FLAG.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_AUTH_FLAG = 2;
	
	/**
	 * Holds "0" until parseSDKParams replaces it with the WX_APP_ID SDK parameter.
	 */
	public static String APP_ID = "0";
    /**
     * Created by ChoosePayType before the dialog is shown; every pay-type listener dismisses the
     * dialog through this field.
     */
    static U8PayDialog payDialog;

	private static void parseSDKParams(SDKParams params){
		 APP_ID = params.getString("WX_APP_ID");
	}

	public static void initSDK(SDKParams params) {
		Log.e("u8sdk", "initSDK ");
		parseSDKParams(params);

		// The api must exist before any login or pay call, since those dereference the static
		// field, which starts out null.
		api = WXAPIFactory.createWXAPI(U8SDK.getInstance().getContext(), APP_ID);
		api.registerApp(APP_ID);

		// All lifecycle hooks are left empty, so activity events trigger no WeChat-side work.
		ActivityCallbackAdapter activityCallback = new ActivityCallbackAdapter(){

			@Override
			public void onDestroy() {
			}

			@Override
			public void onNewIntent(Intent newIntent) {
			}


			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
			}
			@Override
			public void onPause() {
			}
			@Override
			public void onResume() {
			}

			@Override
			public void onRestart() {
			}

			@Override
			public void onStop() {
			}
		};
		U8SDK.getInstance().setActivityCallback(activityCallback);
		// Reports code 1 only after the api is registered and the callback is set.
		U8SDK.getInstance().onResult(1, "init success");
	}

	public static void logout() {
		/*登出游戏*/
		U8SDK.getInstance().onLogout();
	}

	/**
	 * Re-runs the no-argument WeChat authorization login.
	 */
	public static void switchLogin() {
		/*切换登录*/
		login();
	}
	
	/**
	 * 发起微信授权登录
	 */
	public static void login(String customData) {			
		// Sends the auth request when WeChat reports a nonzero API level or reports itself
		// installed; otherwise it shows a toast and reports code 5.
		if(api.getWXAppSupportAPI() > 0 || api.isWXAppInstalled()){
	        final SendAuth.Req req = new SendAuth.Req();
	        req.scope = "snsapi_userinfo";
	        req.state = "wechat_sdk_demo_test";
	        api.sendReq(req);
        }else{
        	Toast.makeText(U8SDK.getInstance().getContext(), "微信未安装", Toast.LENGTH_SHORT).show();
        	onResult(5,"pay failed:微信未安装");
        }
	}
	
	/**
	 * Checks only the supported API level; a level of 0 takes the not-installed branch with code
	 * 5.
	 */
	public static void login (){

		if(api.getWXAppSupportAPI() > 0){
			final SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo_test";
			api.sendReq(req);
		}else{
			Toast.makeText(U8SDK.getInstance().getContext(), "微信未安装", Toast.LENGTH_SHORT).show();
			onResult(5,"pay failed:微信未安装");
		}
	}

	/**
	 * Chooses a login path from JSON with loginType and account. Example:
	 * {"loginType":"tel","account":"abc"} gives accesstoken "abc". Null or empty input, an unknown
	 * type, or unparsable JSON logs in with the device-derived id.
	 */
	public static void loginCustom(String customData) {	
		if (customData == null || "".equals(customData)) {
			String accToken = getDeviceID(U8SDK.getInstance().getContext(), "");
			U8SDK.getInstance().onLoginResult(encodeLoginResult(accToken));

		} else {
			String loginType = null;
			String account = null;
			// 解析登录类型和账号
			try {
				JSONObject jsonObject = new JSONObject(customData);
				loginType = jsonObject.getString("loginType");
				account = jsonObject.getString("account");
			} catch (Exception e) {
				e.printStackTrace();
			}

			if("guest".equals(loginType)) {
				//游客登录
				guestLogin();
			}else if("tel".equals(loginType)) {
				// 电话登录
				if (account == null) {
					onResult(5, "login failed:no account");
					return;
				}
				String accToken = "" + account;
				U8SDK.getInstance().onLoginResult(encodeLoginResult(accToken));
			}else if("wechat".equals(loginType)) {
				// 微信登录
				login();
			}else {
				//默认游客登录
				String accToken = getDeviceID(U8SDK.getInstance().getContext(), "");
				U8SDK.getInstance().onLoginResult(encodeLoginResult(accToken));
			}
		}
	}

	/**
	 * Returns a name-based UUID of the UTF-8 bytes of a non-empty account, or else of the
	 * telephony device id. With no device id it falls back to a random UUID, so that token changes
	 * on every call.
	 */
	public static String getDeviceID(Context context, String account) {
		try {
			if(! "".equals(account)) {
				return UUID.nameUUIDFromBytes(account.getBytes("utf8")).toString();
			}else {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				String deviceID = tm.getDeviceId();
				if (deviceID != null) {
					return UUID.nameUUIDFromBytes(deviceID.getBytes("utf8")).toString();
				} else {
					UUID uuid = UUID.randomUUID();
					return uuid.toString();
				}
			}
		} catch (UnsupportedEncodingException ex) {
			// The JVM must support UTF-8, so this only turns the checked exception into an
			// unchecked one.
			throw new RuntimeException(ex);
		}
	}

	public static void guestLogin() {
		String accToken = getDeviceID(U8SDK.getInstance().getContext(), "");
		//游客登录
		U8SDK.getInstance().onLoginResult(encodeLoginResult(accToken));
	}

	/**
	 * Shared WeChat handle; it is set by initSDK and read by both login methods and WXPay.
	 */
	static IWXAPI api;
	/**
	 * Builds a WeChat PayReq from the JSON in data.getExtension(). The keys appid, partnerid,
	 * prepayid, package, noncestr, timestamp and paySign must all be present, or getString throws
	 * and code 11 is reported. WeChat must be installed at the pay-supported API level.
	 */
	public static void WXPay(PayParams data) {
		Log.e("u8sdk","payData:"+data.getAllString());
		if(api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT){
			Log.e("u8sdk","payData:WXSDK.api.isWX");
			PayReq request = new PayReq();
			try {
				JSONObject jsonObject = new JSONObject(data.getExtension());
				request.appId =jsonObject.getString("appid");
				request.partnerId = jsonObject.getString("partnerid");
				request.prepayId= jsonObject.getString("prepayid");
				request.packageValue = jsonObject.getString("package");
				request.nonceStr= jsonObject.getString("noncestr");
				request.timeStamp= jsonObject.getString("timestamp");
				request.sign= jsonObject.getString("paySign");
				// This only hands the request to WeChat; the pay outcome is not reported from this
				// method.
				api.sendReq(request);
			} catch (JSONException e) {
				Log.e("u8sdk","PayReq ="+e.toString());
				e.printStackTrace();
				onResult(11, "pay failed:" + e.getMessage());
			}
		}else{
			Log.e("u8sdk","PayReq ="+"微信未安装");
			Toast.makeText(U8SDK.getInstance().getContext(), "微信未安装", Toast.LENGTH_SHORT).show();
			onResult(11,"pay failed:微信未安装");
		}
	}
	public static void AlipayPay(PayParams data) {
		// The extension string is passed unchanged to payV2 as the order info.
		final String orderInfo = data.getExtension();
		Log.e("Orvil AlipayPay orderInfo: ",orderInfo);
// 支付调用在子线程中执行
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(U8SDK.getInstance().getContext());
				Map<String,String> result = alipay.payV2(orderInfo,true);
				Log.e("Orvil", result.toString());
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
        };

        // payV2 is synchronous, so it runs on a new thread and sends its result map to mHandler.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
	}

	@SuppressLint("HandlerLeak")
	private static Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {

			switch (msg.what) {
				case SDK_PAY_FLAG: {
					@SuppressWarnings("unchecked")
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					/**
					 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
					 */
					String resultInfo = payResult.getResult();// 同步返回需要验证的信息
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为“9000”则代表支付成功
					Log.e("Orvil", "resultStatus: " + resultInfo + " //resultInfo: " + resultStatus + " //payResult: " +payResult.toString());
					// Status "9000" maps to code 10; any other status, null included, reports code
					// 11 with resultInfo.
					if (TextUtils.equals(resultStatus, "9000")) {
						U8SDK.getInstance().onResult(10, "pay success");
					} else {
						// 其他状态值则为支付失败
						U8SDK.getInstance().onResult(11, "pay failed:" + resultInfo);
					}
					break;
				}
				// Both branches are empty, so an auth message has no effect.
				case SDK_AUTH_FLAG: {
					@SuppressWarnings("unchecked")
					AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
					String resultStatus = authResult.getResultStatus();

					// 判断resultStatus 为“9000”且result_code
					// 为“200”则代表授权成功
					if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
						// 授权成功，无后续处理
					} else {
						// 其他状态值则为授权失败
					}
					break;
				}
				default:
					break;
			}
		};
	};

	//在主线程中执行
	public static void showTip(final String tip) {
		// Posting through U8SDK's main-thread runner lets callers on any thread show the toast.
		U8SDK.getInstance().runOnMainThread(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(U8SDK.getInstance().getContext(), tip, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Wraps a token supplied by the caller in the same login JSON that the other login paths
	 * build.
	 */
	public static void onLoginResult(String accessToken) {
        U8SDK.getInstance().onLoginResult(encodeLoginResult(accessToken));
	}

	public static void onResult(int code, String msg) {
		U8SDK.getInstance().onResult(code, msg);
	}

	/**
	 * Builds {"loginType":"2","accesstoken":token}. A null token makes put drop the key, giving
	 * {"loginType":"2"}.
	 */
	private static String encodeLoginResult(String accessToken){
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("loginType", "2");
            jsonObj.put("accesstoken", accessToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj.toString();
    }

    /**
     * Each dialog button writes its pay type into the shared params: "3" for WeChat, "2" for
     * Alipay and "4" for QQ. It then closes the dialog and requests an order. WXSDKPay.pay has no
     * branch for "4" and reports that type as code 11.
     */
    public static void ChoosePayType(final PayParams params) {

		U8SDK.getInstance().getContext().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Each call replaces payDialog, so every listener dismisses the most recently
				// created dialog.
				payDialog = new U8PayDialog(U8SDK.getInstance().getContext());
				// 微信支付
				payDialog.setOnWXOnclickListener(new WXPayClickListener(params));

				payDialog.setOnAliPayOnclickListener(new U8PayDialog.onAliPayOnclickListener() {
					@Override
					public void onAliPayClick() {
						// 支付宝支付
						Log.e("u8sdk",params.getAllString());
						params.setPayType("2");
						payDialog.dismiss();
						U8Platform.getInstance().getOrder(U8SDK.getInstance().getContext(),params);
					}
				});

				payDialog.setOnQQPayOnclickListener(new U8PayDialog.onQQPayOnclickListener() {
					@Override
					public void onQQPayClick() {
						// qq支付
						Log.e("u8sdk",params.getAllString());
						params.setPayType("4");
						payDialog.dismiss();
						U8Platform.getInstance().getOrder(U8SDK.getInstance().getContext(),params);
					}
				});
				payDialog.show();
			}
		});
    }


}
