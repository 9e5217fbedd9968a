/*
 * Handles the WeChat button of the payment dialog: it sets pay type "3" on the shared PayParams,
 * closes WXSDK.payDialog, then asks U8Platform for an order with those params.
 */
package com.u8.sdk;

import android.util.Log;

import com.u8.sdk.platform.U8Platform;

class WXPayClickListener implements U8PayDialog.onWXOnclickListener {
    private final PayParams params;

    WXPayClickListener(PayParams params) {
        this.params = params;
    }

    @Override
    public void onWXClick() {
        Log.e("u8sdk",params.getAllString());
        params.setPayType("3");
        WXSDK.payDialog.dismiss();
        U8Platform.getInstance().getOrder(U8SDK.getInstance().getContext(),params);
    }
}
