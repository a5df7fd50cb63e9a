/*
 * Click listener that cancels the held JsResult, so the page's JavaScript confirm call returns
 * false.
 */
package com.drabetro.share.qq;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * JavaScript confirm 的取消按钮：把结果交回页面。
 */
class ConfirmCancelListener implements DialogInterface.OnClickListener {
	final WebviewChromeClient client;
	private final JsResult result;

	ConfirmCancelListener(WebviewChromeClient client, JsResult result) {
		this.client = client;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}
}
