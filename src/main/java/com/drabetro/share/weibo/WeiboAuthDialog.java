/*
 * Full-screen dialog that shows the Weibo authorize page in a WebView and turns the final redirect
 * into AuthListener callbacks. WeiboApi.showAuthDialog constructs it with the URL. onCreate builds
 * the loading dialog and the layout, then setupWebView starts the load, and AuthWebViewClient
 * receives this dialog. handleRedirect parses a redirect URL and calls exactly one listener
 * method.
 */
package com.drabetro.share.weibo;

import com.drabetro.androidpad.R;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class WeiboAuthDialog extends Dialog {

    static final FrameLayout.LayoutParams LAYOUT_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    final WeiboApi weiboApi;

    ProgressDialog loadingDialog;
    WebView webView;
    RelativeLayout contentLayout;
    private RelativeLayout webViewContainer;

    private String authUrl;
    AuthListener authListener ;

    public WeiboAuthDialog(WeiboApi weiboApi, Context context,
                           String url, AuthListener authListener) {
        super(context, R.style.ContentOverlay);

        // The cast requires an Activity context; any other Context throws ClassCastException here.
        this.setOwnerActivity((Activity) context);
        this.weiboApi = weiboApi;
        this.authUrl = url;
        this.authListener = authListener;
    }

    private void setupWebView() {

        webViewContainer = new RelativeLayout(getContext());

        webView = new WebView(getContext());
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new AuthWebViewClient(this));
        // The page starts loading while the WebView is still invisible; setupWebView itself never
        // makes it visible.
        webView.loadUrl(authUrl);
        webView.setLayoutParams(LAYOUT_PARAMS);
        webView.setVisibility(View.INVISIBLE);

        RelativeLayout.LayoutParams frameLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webViewContainer.addView(webView, frameLayoutParams);

        RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        getContext().getResources();

        // contentLayout must already exist, which is why onCreate creates it before calling
        // setupWebView.
        contentLayout.addView(webViewContainer, containerLayoutParams);
    }

    final void handleRedirect(WebView view, String url) {

        // No error and no error_code means success. An error of access_denied maps to onCancel,
        // and anything else to onError. For example, error=x with no code gives WeiboError(x, -1).
        Bundle values = WeiboUtil.parseUrl(url);
        String error = values.getString("error");
        String errorCode = values.getString("error_code");

        if (error == null && errorCode == null) {
            authListener.onComplete(values);
        } else if ("access_denied".equals(error)) {
            authListener.onCancel();
        } else {
            // A missing error_code becomes -1; a non-numeric one makes Integer.parseInt throw
            // NumberFormatException.
            authListener.onError(new WeiboError(error,
                    errorCode == null ? -1 : Integer.parseInt(errorCode)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingDialog = new ProgressDialog(getContext());
        // The loading dialog is built here, but this class never shows it.
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setMessage("Loading...");

        // This must come before addContentView, because window features cannot be requested once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        contentLayout = new RelativeLayout(getContext());

        setupWebView();

        addContentView(contentLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }
}
