package com.u8.sdk.wxapi;

/**
 * 微信支付的回调发到这个类名
 */
public class WXPayEntryActivity extends WXEntryActivity {
}
