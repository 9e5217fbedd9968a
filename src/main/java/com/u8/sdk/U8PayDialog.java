/*
 * Shows a vertical dialog with three buttons (WeChat, Alipay and QQ pay) and turns a tap into a
 * call on the listener the caller set for that button. The dialog itself is every button's click
 * listener. It tells the buttons apart only by their position in the layout, so the order of the
 * label array decides which listener fires.
 */
package com.u8.sdk;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 支付方式选择框：微信支付、支付宝支付、QQ支付
 */
public class U8PayDialog extends Dialog implements View.OnClickListener {

	public interface onWXOnclickListener {
		void onWXClick();
	}

	public interface onAliPayOnclickListener {
		void onAliPayClick();
	}

	public interface onQQPayOnclickListener {
		void onQQPayClick();
	}

	private onWXOnclickListener wxListener;
	private onAliPayOnclickListener aliPayListener;
	private onQQPayOnclickListener qqPayListener;

	public U8PayDialog(Context context) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		// The array order is the child index that onClick switches on, so reordering or inserting
		// labels changes which listener runs.
		for (String text : new String[]{"微信支付", "支付宝支付", "QQ支付"}) {
			Button button = new Button(context);
			button.setText(text);
			button.setOnClickListener(this);
			layout.addView(button);
		}
		setContentView(layout);
	}

	public void setOnWXOnclickListener(onWXOnclickListener listener) {
		wxListener = listener;
	}

	public void setOnAliPayOnclickListener(onAliPayOnclickListener listener) {
		aliPayListener = listener;
	}

	public void setOnQQPayOnclickListener(onQQPayOnclickListener listener) {
		qqPayListener = listener;
	}

	@Override
	public void onClick(View v) {
		// 按钮顺序：0 微信，1 支付宝，2 QQ
		switch (((ViewGroup) v.getParent()).indexOfChild(v)) {
			// A listener whose setter was never called is null here, so each setter must be called
			// before the dialog is shown.
			case 0:
				wxListener.onWXClick();
				break;
			case 1:
				aliPayListener.onAliPayClick();
				break;
			// Any index other than 0 or 1 goes to the QQ listener.
			default:
				qqPayListener.onQQPayClick();
		}
	}
}
