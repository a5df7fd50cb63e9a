/*
 * Replaces the page's JavaScript alert, confirm and prompt dialogs with native alert dialogs that
 * show the script's message under the app's prompt title, and logs load progress. Each JS result
 * is confirmed right after the dialog is shown, not when OK is tapped, so the script carries on at
 * once. The OK listeners do nothing beyond letting the dialog close.
 */
package com.drabetro.androidpad;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.drabetro.util.AppUtils;

 class ArticleWebChromeClient extends WebChromeClient {
	 final PadArticaleDetail detail;

	 ArticleWebChromeClient(PadArticaleDetail paramPadArticaleDetail) {
			super();
			this.detail = paramPadArticaleDetail;
		}
   @Override
   public boolean onJsAlert(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult)
   {
     new AlertDialog.Builder(detail.activity).setTitle(detail.getString(R.string.activity_alert_prompt)).setMessage(paramString2).setPositiveButton(detail.getString(R.string.alert_dialog_ok), new JsAlertButtonListener(this)).create().show();

     // Returning true tells the WebView this client has handled the dialog, so it shows none of
     // its own.
     paramJsResult.confirm(); return 
       true;
   }
   @Override
   public boolean onJsConfirm(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult)
   {
     new AlertDialog.Builder(detail.activity).setTitle(detail.getString(R.string.activity_alert_prompt)).setMessage(paramString2).setPositiveButton(detail.getString(R.string.alert_dialog_ok), new JsConfirmButtonListener(this)).create().show();

     // Confirming a confirm() result makes the script's call return true whatever the user then
     // does.
     paramJsResult.confirm(); return 
       true;
   }
   @Override
   public boolean onJsPrompt(WebView paramWebView, String paramString1, String paramString2, String paramString3, JsPromptResult paramJsPromptResult)
   {
     new AlertDialog.Builder(detail.activity).setTitle(detail.getString(R.string.activity_alert_prompt)).setMessage(paramString2).setPositiveButton(detail.getString(R.string.alert_dialog_ok), new JsPromptButtonListener(this)).create().show();

     paramJsPromptResult.confirm(); return 
       true;
   }
   @Override
public void onProgressChanged(WebView view, int newProgress) {
		
		// Prints the current URL to standard output on every progress update; the percentage goes
		// to AppUtils.noOp.
		String url = view.getUrl();
		System.out.println(url);
		
		AppUtils.noOp("进度",newProgress+"%");

	}

   @Override
   public void onRequestFocus(WebView paramWebView) {
     super.onRequestFocus(paramWebView);
   }

   @Override
public void onShowCustomView(View view, CustomViewCallback callback) {
    super.onShowCustomView(view, callback);
}
 }
