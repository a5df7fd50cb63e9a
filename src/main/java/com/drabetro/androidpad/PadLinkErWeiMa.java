/*
 * Shows a web page whose address arrives as the intent extra content, with a title bar, a reload
 * icon and a progress bar. The isTab extra picks one of two modes: in tab mode the share and back
 * buttons are hidden, the screen stays portrait and Back must be pressed twice to quit; otherwise
 * Back or the back button closes the screen at once. Loading goes through reloadPage, which posts
 * a numbered message to LinkMessageHandler, and a long rightward swipe on the page also closes the
 * screen.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabetro.util.ActivityTracker;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ShareHelper;
import com.drabetro.util.WebViewHelper;
import com.umeng.analytics.MobclickAgent;

public class PadLinkErWeiMa extends PadAbscractActivity implements
		View.OnClickListener, View.OnTouchListener {

	WebView webView;
	ProgressBar progressBar;
	private Activity activity;
	private WebSettings webSettings;
	String url = "";
	private Handler handler = new LinkMessageHandler(this);
	private long lastBackPress = 0;
	TextView titleView;
	ImageView reloadButton;
	boolean isTab = false;
	
	/**
	 * Set once the finger has moved more than 10 pixels sideways since the last press; reset on
	 * each ACTION_DOWN.
	 */
	private boolean moved = false;
	private float downX; // 起始坐标
	private float downY;

	/**
	 * Stays true once set, so the rest of a gesture is not measured again; only horizontal
	 * distance counts, e.g. down at x 40 and a move to x 55 gives 15, which is above 10.
	 */
	private boolean hasMoved(final MotionEvent event) {

		if (!moved) {
			float xMovedDistance = Math.abs(event.getX() - downX);
			if (xMovedDistance > 10) {

				moved = true;
			}
		}
		return moved;
	}

	private void reloadPage() {

		if (AppUtils.isNetworkAvailable(this)) {
			AppUtils.sendMessageWhat(handler, 1);
		} else {
			AppUtils.sendMessageWhat(handler, 4);
		}
	}

	@Override
	protected int getLayoutId() {

		return R.layout.pad_link;
	}

	/**
	 * Same two-press rule as the home screen: within 2000 ms of the toast a second press finishes,
	 * and the closing transition is applied.
	 */
	public void handleBack() {

		if (System.currentTimeMillis() - lastBackPress > 2000) {
			AppUtils.showToast(activity, activity
					.getString(R.string.app_quit));
			lastBackPress = System.currentTimeMillis();
		} else {
			finish();
			ShareHelper.setActivityTransition(activity, 1);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			ShareHelper.setActivityTransition(activity, 1);
			break;

		case R.id.back_button:
			// In tab mode this button only makes the DrabeTro root layout visible and leaves this
			// screen open.
			if(isTab){
				DrabeTro.getRootLayout().setVisibility(View.VISIBLE);
			}else{
				activity.finish();
				ShareHelper.setActivityTransition(activity, 1);
			}
			break;

		case R.id.reload:

			reloadPage();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityTracker.register(this);
		activity = this;
		findViewById(R.id.left_button).setVisibility(View.GONE);
		findViewById(R.id.right_button).setVisibility(View.GONE);

		findViewById(R.id.left_button).setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		reloadButton = (ImageView) findViewById(R.id.reload);
		reloadButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(getString(R.string.custom_erweima));
		Button backButton = (Button) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);

		// A missing content extra leaves url empty, which below posts 3 instead of loading.
		url = AppUtils.getStringExtraOrDefault(getIntent(), "content", "");
		isTab = AppUtils.getBooleanExtraOrDefault(getIntent(), "isTab",
				false);
		if(isTab){
			findViewById(R.id.share).setVisibility(View.GONE);
			backButton.setBackgroundResource(R.drawable.back_button_selector);
			backButton.setVisibility(View.GONE);
			
		}else{
			findViewById(R.id.share).setVisibility(View.VISIBLE);
			backButton.setVisibility(View.VISIBLE);
			backButton.setBackgroundResource(R.drawable.list_back_button_selector);
		}
		webView = (WebView) findViewById(R.id.web_details);
		webView.setHorizontalScrollBarEnabled(false);// 水平不显示
		webView.setVerticalScrollBarEnabled(false); // 垂直不显示
		webView.setVisibility(View.VISIBLE);
		webView.setOnTouchListener(this);
		// The cache is cleared before LOAD_CACHE_ELSE_NETWORK is selected below, so only copies
		// stored from now on can be served from cache.
		webView.clearCache(true);
		WebViewHelper.init(activity);

		webSettings = webView.getSettings();
		// 设置支持JavaScript
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.setWebViewClient(new LinkWebViewClient(this));
		webView.setWebChromeClient(new LinkChromeClient(this));
		if (!AppUtils.isNullOrEmptyString(url))
			reloadPage();
		else
			AppUtils.sendMessageWhat(handler, 3);

	}

	@Override
	protected void onDestroy() {
		ActivityTracker.unregister(this);
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back first walks the page history; only when there is none does it close, through the
		// double press in tab mode or at once otherwise. Back is reported as handled in every
		// case.
		if (webView.canGoBack() && (keyCode == KeyEvent.KEYCODE_BACK)) // 表示按返回键时的操作
			webView.goBack();
		else if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(isTab){
					handleBack();
			}else{
				activity.finish();
				ShareHelper.setActivityTransition(activity, 1);
			}
		}

		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		
		super.onResume();
		// Tab mode keeps portrait; otherwise the sensor decides the orientation.
		if(isTab)setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		else setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		MobclickAgent.onResume(this);
		
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The activity's own touch handling runs first and its result is returned unless the swipe
		// below sets true; while the result is false the WebView's own touch handling still runs.
		boolean ret = super.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			startX = event.getX();
			this.moved = false;
			break;

		case MotionEvent.ACTION_MOVE:
			this.moved = this.hasMoved(event);
			break;
		case MotionEvent.ACTION_UP:
			float endX = event.getX();

			// The screen closes when the finger moves right more than 200 pixels while drifting
			// less than 100 vertically, e.g. from (50, 300) to (300, 340): 250 is above 200 and 40
			// is below 100.
			if (startX < endX) {
				float xMovedDistance = Math.abs(startX - endX);
				float yMovedDistance = Math.abs(downY - event.getY());
				if (startX < endX && xMovedDistance > 200 && yMovedDistance < 100) {

					finish();
					ShareHelper.setActivityTransition(activity, 1);
					ret = true;
				}
				break;

			}
			break;
		}
		return ret;
	}

	/**
	 * Copy of downX taken at ACTION_DOWN and used as the start of the swipe.
	 */
	float startX;
}
