/*
 * Shows a video page in a WebView: onCreate reads the "vedioUrl" and "title" intent extras, fills
 * the title bar and sets up the WebView, then sends message 1 to LinkDetailHandler if a URL was
 * given, or message 3 if not. playVideo, reached from the play button, loads the URL only when the
 * network is up and otherwise sends message 4. The back key first walks back through the WebView
 * history and only finishes the activity once none is left.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabetro.util.ActivityTracker;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ShareHelper;
import com.umeng.analytics.MobclickAgent;

public class PadWeiboLinkDetail extends PadAbscractActivity implements View.OnClickListener {
	Activity activity;
	WebView webView;
	ImageView playButton;
	String videoUrl = "";
	private String title = "";
	/**
	 * Created at field initialisation, so the messages sent from onCreate and playVideo always
	 * have a handler to go to.
	 */
	private Handler handler = new LinkDetailHandler(this);
	ProgressBar progressBar;
	TextView titleView;
	private WebSettings webSettings;

	@Override
	protected int getLayoutId() {
		return R.layout.pad_weibo_link_detail;
	}

	/**
	 * Swaps the play button for the WebView before loading, so the page appears where the button
	 * was.
	 */
	public void playVideo(String url) {
		if (AppUtils.isNetworkAvailable(activity)) {
			webView.setVisibility(View.VISIBLE);
			playButton.setVisibility(View.GONE);
			webView.loadUrl(url);
		} else {
			AppUtils.sendMessageWhat(handler, 4);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			activity.finish();
			// Called after finish so that the transition applies to this activity's exit.
			ShareHelper.setActivityTransition(activity, 1);
			break;
		case R.id.img_play:
			playVideo(videoUrl);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityTracker.register(this);
		activity = this;
		findViewById(R.id.btnBack).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		// The extra key is spelled "vedioUrl"; a sender must use exactly this key, or the URL
		// stays "" and message 3 is sent.
		videoUrl = AppUtils.getStringExtraOrDefault(getIntent(), "vedioUrl", "");
		title = AppUtils.getStringExtraOrDefault(getIntent(), "title", "");

		// keep only the part after the last '#'
		if(!AppUtils.isNullOrEmptyString(title)){
			// Splits on '#' and keeps the last piece: "#topic#Hello" gives ["", "topic", "Hello"]
			// and so "Hello", while "#" alone splits to an empty array, which the length check
			// turns into "".
			String[] strs = title.split("#");
			title = strs.length > 0 ? strs[strs.length-1] : "";
		}
		
		// An empty title after the split falls back to the default video player title string.
		if (!AppUtils.isNullOrEmptyString(title)) {
			titleView.setText(title + "");
		} else {
			titleView.setText(getString(R.string.string_title_video_player));
		}

		webView = (WebView) findViewById(R.id.webView);
		webView.setVisibility(View.VISIBLE);

		webView.setOnClickListener(this);
		// enable JavaScript
		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		// With caching off, each load fetches the page again from the network.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new LinkWebViewClient2(this));
		webView.setWebChromeClient(new LinkWebChromeClient(this));

		playButton = (ImageView) findViewById(R.id.img_play);
		progressBar = (ProgressBar) findViewById(R.id.img_loading);
		progressBar.setVisibility(View.GONE);

		if (!AppUtils.isNullOrEmptyString(videoUrl)) {
			AppUtils.sendMessageWhat(handler, 1);
		} else {
			AppUtils.sendMessageWhat(handler, 3);
		}
	}

	@Override
	protected void onDestroy() {
		ActivityTracker.unregister(this);
		// Releases the WebView before the superclass teardown, while the view is still attached.
		webView.destroy();
		System.gc();
		super.onDestroy();
	}

	/**
	 * Returns true only for the back key; other keys return false without passing through to the
	 * superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ifFinish = false;
		if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			webView.goBack();
			ifFinish = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.finish();
			ShareHelper.setActivityTransition(activity, 1);
			ifFinish = true;
		}
		return ifFinish;
	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(this);
		webView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
		MobclickAgent.onResume(this);
	}
}
