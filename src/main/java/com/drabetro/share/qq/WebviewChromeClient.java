/*
 * Gives the QQ web view native dialogs for JavaScript alert and confirm, and mirrors page progress
 * into the activity's window and spinner.
 */
package com.drabetro.share.qq;

import com.drabetro.androidpad.R;
import android.app.AlertDialog;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebviewChromeClient extends WebChromeClient {

	final WebviewActivity activity;

	WebviewChromeClient(WebviewActivity activity) {
		this.activity = activity;
	}

	// Setting the JavaScript Alerts in the webview
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			final android.webkit.JsResult result) {
		// The dialog is not cancelable, so it closes only through its buttons, whose listeners
		// receive the JsResult. Returning true tells the WebView the app is showing the dialog
		// itself.
		AlertDialog.Builder b = new AlertDialog.Builder(activity);
		b.setTitle(activity.getString(R.string.dialog_title_hint));
		b.setMessage(message);
		b.setPositiveButton(android.R.string.ok, new AlertOkListener(this, result));
		b.setCancelable(false);
		b.create();
		b.show();
		return true;
	}

	// Setting the JavaScript Confirms in the webview
	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			final JsResult result) {
		AlertDialog.Builder b = new AlertDialog.Builder(activity);
		b.setTitle(activity.getString(R.string.dialog_title_hint));
		b.setMessage(message);
		b.setPositiveButton(android.R.string.ok,
				new ConfirmOkListener(this, result));
		b.setNegativeButton(android.R.string.cancel,
				new ConfirmCancelListener(this, result));
		b.setCancelable(false);
		b.create();
		b.show();

		return true;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		if (activity.progressEnabled) {
			// WebView progress runs from 0 to 100 while window progress runs to 10000, hence the
			// scaling: 50 becomes 5000.
			activity.getWindow().setFeatureInt(Window.FEATURE_PROGRESS,
					progress * 100);
			// The dialog is dismissed at 100, but progressEnabled is never cleared here, so later
			// loads keep setting progress on the dismissed dialog.
			if (progress == 100) {
				activity.progressDialog.dismiss();
			}
			activity.progressDialog.setProgress(progress);
		}
		super.onProgressChanged(view, progress);
	}
}
