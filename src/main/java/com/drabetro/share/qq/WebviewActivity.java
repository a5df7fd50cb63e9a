/*
 * Full-screen activity hosting the WebView used for QQ authorization. It wires QqWebViewClient,
 * WebviewChromeClient and a JavaScript bridge to itself. It shows a spinner that
 * WebviewChromeClient dismisses at full progress, then loads the URL passed in the "wv" extra.
 * OAuthRedirectTask later fills oauth and oauthClient and reports back through handler.
 */
package com.drabetro.share.qq;

import com.drabetro.androidpad.R;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.tencent.weibo.beans.OAuth;
import com.tencent.weibo.utils.OAuthClient;

public class WebviewActivity extends Activity {
	private WebView webView;
	ProgressDialog progressDialog;
	boolean progressEnabled = true;

	/**
	 * Receives codes 0, 1 and 2 from OAuthRedirectTask; codes 1 and 2 finish this activity.
	 */
	Handler handler = new WebviewMessageHandler(this);

	// Token
	OAuth oauth;
	OAuthClient oauthClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, so this comes before the layout
		// code.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		LinearLayout layout = new LinearLayout(this);

		// Link Webview Layout
		webView = new WebView(this);
		layout.addView(webView, new LinearLayout.LayoutParams(-1, -1));
		setContentView(layout);

		// Setting Progress Bar Properties
		progressDialog = new ProgressDialog(this);
		progressEnabled = true;

		// Show a progress dialog until the progress reaches 100% then hide it
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.web_loading));
		progressDialog.show();

		// java and javascript  interface 
		webView.addJavascriptInterface(new JsMethods(this), "Methods");

		webView.setWebViewClient(new QqWebViewClient(this, this));
		webView.setWebChromeClient(new WebviewChromeClient(this));
		WebSettings webSettings = webView.getSettings();
		webSettings.setSaveFormData(false);
		webSettings.setSavePassword(false);
		webSettings.setUseWideViewPort(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLightTouchEnabled(true);
		Bundle bundle = getIntent().getExtras();
		// When the activity is started without extras, nothing is loaded and the spinner stays up.
		if (bundle != null) {
			String url = bundle.getString("wv");
			webView.loadUrl(url);
		}
	}
}
