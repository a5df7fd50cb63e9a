/*
 * Lists weibo posts in a pull-to-refresh grid and a pull-to-refresh list, with "latest" and "hot"
 * tabs and a share button. onCreate wires the tabs, buttons and both refreshable views, starts the
 * grid's refresh and calls loadWeibo. loadWeibo runs WeiboLoadThread when online and otherwise
 * posts a message to WeiboHandler. A tab click only changes tabMode and posts message 8; the
 * handler and the worker threads are each given this activity. The share button branches on the
 * share type read once in onCreate: a QQ login thread, a Sina share thread when a session exists,
 * or Sina authorisation. onResume rechecks the share state and may start QqWeiboTokenLoader.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabetro.adapter.WeiboAdapter;
import com.drabetro.model.CommentList;
import com.drabetro.model.SharePlatform;
import com.drabetro.model.UserInfo;
import com.drabetro.model.UserInfo3;
import com.drabetro.share.ShareAuthHelper;
import com.drabetro.share.ShareDialog;
import com.drabetro.share.ShareManager;
import com.drabetro.share.ShareSession;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.AppUtils;
import com.drabetro.util.DateUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.view.MyRelativeLayout;
import com.drabetro.view.refresh.PullToRefreshGridView;
import com.drabetro.view.refresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PadWeibo extends PadAbscractActivity implements View.OnClickListener {
	WeiboAdapter feedAdapter;
	TextView latestTab, hotTab;
	/**
	 * Text colours for the tabs; latestTab starts with the selected colour and hotTab with the
	 * normal one.
	 */
	ColorStateList selectedTabColor, normalTabColor;

	/**
	 * Its size decides which offline message loadWeibo posts: 5 when posts are already shown, 4
	 * when the list is empty.
	 */
	List weiboList;
	Activity activity;
	Handler handler = new WeiboHandler(this);
	Toast toast;
	private GridView gridView;
	WeiboListAdapter gridAdapter;

	PullToRefreshListView refreshListView;
	ListView listView;

	TextView titleView, timeView, countView, sourceView;

	Button shareButton;
	boolean isFirstLoad = true;
	boolean hasMore = true;
	List selectedList = new ArrayList();
	CommentList pageData = null;
	int currentPage = 0, totalCount = 0;
	/**
	 * refreshButton here is the feed avatar image set in initListView; the Button called
	 * refreshButton in onCreate is a separate local variable.
	 */
	ImageView refreshButton, loadMoreButton;
	ProgressBar loadingBar;
	UserInfo3 shareContent = null;
	String sinceId = "", shareType;
	boolean isEnabled = true, canLoadMore = true, isLandscape = false,
			needsRefresh = false;
	/**
	 * tabMode is 1 for the latest tab and 0 for the hot tab, as set in onClick.
	 */
	int tabMode = 1, pageSize = 60;
	boolean canShare = true, canComment = true, isTabLaunch = false;
	PullToRefreshGridView refreshGridView;

	@Override
	protected int getLayoutId() {
		return R.layout.pad_hot_weibo;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Sensor orientation is requested here, and onResume sets it again according to
		// isTabLaunch.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

		ActivityTracker.register(this);
		activity = this;
		selectedTabColor = getResources().getColorStateList(
				R.color.tab_color_selected);
		normalTabColor = getResources()
				.getColorStateList(R.color.tab_text_color);
		toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);

		Button refreshButton = (Button) findViewById(R.id.refreshButton);
		refreshButton.setVisibility(View.VISIBLE);
		refreshButton.setOnClickListener(this);
		Button backbutton = (Button) findViewById(R.id.weiboBackButton);
		backbutton.setOnClickListener(this);

		Intent intent = getIntent();
		// The "isTab" extra defaults to false, so a plain launch shows the back button and
		// finishes on back.
		isTabLaunch = AppUtils.getBooleanExtraOrDefault(intent, "isTab", false);
		// In tab mode the back button is hidden. Back then shows DrabeTro's root layout again
		// instead of finishing.
		if (isTabLaunch) {
			backbutton.setBackgroundResource(R.drawable.menu_icon_bg);
			backbutton.setVisibility(View.GONE);
		} else {
			MyRelativeLayout layout = (MyRelativeLayout) findViewById(R.id.weiboDetailRoot);
			layout.setActivity(activity);

			backbutton.setVisibility(View.VISIBLE);
			backbutton.setBackgroundResource(R.drawable.btn_topbar);
		}

		latestTab = (TextView) findViewById(R.id.latestTab);
		latestTab.setTextColor(selectedTabColor);
		hotTab = (TextView) findViewById(R.id.hotTab);
		hotTab.setTextColor(normalTabColor);
		hotTab.setOnClickListener(this);
		latestTab.setOnClickListener(this);

		RelativeLayout refreshrelLayout = (RelativeLayout) findViewById(R.id.border2);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) refreshrelLayout.getLayoutParams();
		// The layout width takes DrabeTro.screenHeight only when that value is positive; otherwise
		// the layout's own width stays.
		if (DrabeTro.screenHeight > 0) {
			params.width = DrabeTro.screenHeight;
			refreshrelLayout.setLayoutParams(params);
		}

		refreshGridView = (PullToRefreshGridView) findViewById(R.id.refreshGridView);
		refreshGridView.setPullLoadEnabled(false);
		refreshGridView.setScrollLoadEnabled(true);
		// This lookup is replaced after initListView by the grid that refreshGridView wraps.
		gridView = (GridView) findViewById(R.id.gridView);

		// Computed once here; onConfigurationChanged does not update it.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isLandscape = true;
		} else {
			isLandscape = false;
		}

		// initListView must run before the lines below, because it assigns loadMoreButton and
		// loadingBar, which they use.
		initListView();

		gridView = refreshGridView.getRefreshableView();
		gridAdapter = new WeiboListAdapter(this);

		gridView.setSelector(R.color.button_transparent);
		gridView.setAdapter(gridAdapter);
		// The grid always uses four columns, whatever the orientation.
		gridView.setNumColumns(4);

		refreshGridView.setOnRefreshListener(new WeiboLoadMoreListener(this));
		updateGridRefreshTime();
		refreshGridView.startRefreshing(true, 500L);

		loadMoreButton.setVisibility(View.GONE);
		loadingBar.setVisibility(View.VISIBLE);
		// The share type is cached here; later share clicks use this value even if the stored type
		// changes.
		shareType = ShareAuthHelper.getShareType(activity);
		loadWeibo();
	}

	/**
	 * Both refresh-time methods format the current time with DateUtils and set it as the
	 * last-updated label of their own refreshable view.
	 */
	final void updateListRefreshTime() {
		String label = DateUtils.formatTime(System.currentTimeMillis());
		refreshListView.setLastUpdatedLabel(label);
	}

	final void updateGridRefreshTime() {
		String label = DateUtils.formatTime(System.currentTimeMillis());
		refreshGridView.setLastUpdatedLabel(label);
	}

	private void initListView() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.refreshListView);
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setScrollLoadEnabled(true);

		listView = refreshListView.getRefreshableView();
		listView.setDivider(getResources().getDrawable(R.drawable.line));
		View view = LayoutInflater.from(this).inflate(
				R.layout.pad_weibo_share_header, null);
		// The share header is added as a non-clickable list header, so taps on it are not treated
		// as item clicks.
		view.setClickable(false);
		listView.addHeaderView(view);

		refreshListView.setOnRefreshListener(new WeiboRefreshListener(this));
		updateListRefreshTime();

		// A fresh empty list is made here, so a first loadWeibo while offline posts message 4.
		weiboList = new ArrayList();

		loadingBar = (ProgressBar) findViewById(R.id.progressBar);
		refreshButton = (ImageView) findViewById(R.id.feedAvatar);
		titleView = (TextView) findViewById(R.id.feedName);
		timeView = (TextView) findViewById(R.id.weiboDateText);
		countView = (TextView) findViewById(R.id.favoriteCount);
		sourceView = (TextView) findViewById(R.id.sourceTextView);
		shareButton = (Button) findViewById(R.id.shareButton);
		shareButton.setOnClickListener(this);
		try {
			ThemeHelper.setBackgroundById(activity, R.id.shareButton);
		} catch (Exception e) {
			e.printStackTrace();
		}

		loadMoreButton = (ImageView) findViewById(R.id.moreButton);
		loadMoreButton.setVisibility(View.GONE);
		loadMoreButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.weiboBackButton:
			if (isTabLaunch) {
				DrabeTro.getRootLayout().setVisibility(View.VISIBLE);
			} else {
				this.activity.finish();
			}
			break;

		case R.id.moreButton:
			loadingBar.setVisibility(View.VISIBLE);
			loadMoreButton.setVisibility(View.GONE);
			loadWeibo();
			break;

		case R.id.refreshButton:
			// Shows a toast, then loads again through the same path as the more button.
			AppUtils.showToast(activity, activity.getString(R.string.EOEAlert));
			loadWeibo();
			break;

		case R.id.latestTab:
			// Tapping the tab that is already active does nothing; only a switch posts message 8.
			if (tabMode != 1) {
				tabMode = 1;
				AppUtils.sendMessageWhat(this.handler, 8);
			}
			break;

		case R.id.hotTab:
			if (tabMode != 0) {
				tabMode = 0;
				AppUtils.sendMessageWhat(this.handler, 8);
			}
			break;

		case R.id.shareButton:
			if (AppUtils.isNetworkAvailable(activity)) {
				if ("qq".equals(shareType)) {
					new Thread(new QqWeiboLoginTask(this)).start();
				} else if ("sina".equals(shareType)) {
					// Any share dialog still showing is dismissed before a new share starts.
					if (ShareDialog.isDialogShowing())
						ShareDialog.dismissDialog(activity);

					ShareSession shareSession = ShareManager.getInstance(activity)
							.getSession();
					if (shareSession != null) {
						// The spinner lives in ShareDialog's static field and is shown,
						// cancelable, before SinaWeiboShareThread starts.
						ShareDialog.progressDialog = new ProgressDialog(activity);
						ShareDialog.progressDialog
								.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						ShareDialog.progressDialog.setMessage(activity
								.getString(R.string.please_wait));
						ShareDialog.progressDialog.setCancelable(true);
						ShareDialog.progressDialog.show();
						new SinaWeiboShareThread(this, shareSession).start();
					} else {
						// Without a session, authorisation gets this activity's handler and the id
						// of shareContent.
						ShareDialog.authorize(activity, "", 10,
								shareContent.getId(), handler);
					}
				} else {
					// A share type that is neither "qq" nor "sina" posts message 10.
					AppUtils.sendMessageWhat(handler, 10);
				}
			} else {
				AppUtils.sendMessageWhat(handler, 5);
			}
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only prints a line for landscape or portrait; no layout or field changes here.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			System.out.println("这事一个故事");
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			System.out.println("这事量个故事");
		}
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Returns true only when the platform entry has both a non-empty app key and a non-empty app
	 * secret; if either is null or empty it returns false.
	 */
	public boolean isValidAccount(UserInfo userInfo, String type) {
		SharePlatform sp = UserInfo.getSharePlatform(userInfo, type);
		if (AppUtils.isNullOrEmptyString(sp.getAppKey())
				|| AppUtils.isNullOrEmptyString(sp.getAppSecret())) {
			return false;
		} else {
			return true;
		}
	}

	private void loadWeibo() {
		if (AppUtils.isNetworkAvailable(activity)) {
			new WeiboLoadThread(this).start();
		} else {
			if (weiboList.size() > 0) {
				AppUtils.sendMessageWhat(handler, 5);
			} else {
				AppUtils.sendMessageWhat(handler, 4);
			}
		}
	}

	@Override
	protected void onDestroy() {
		ActivityTracker.unregister(this);
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();

		AppUtils.logDebug("onPause");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		AppUtils.logDebug("onRestart");
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// A tab launch is locked to portrait, while a standalone launch follows the sensor.
		if (isTabLaunch) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
		// Once a share has been recorded the button switches to the "not again" text and stops
		// taking clicks. Otherwise the token loader runs only when needsRefresh is set and the
		// login has left a valid token.
		if (ShareAuthHelper.isShared(activity)) {
			shareButton.setText(getString(R.string.pad_weibo_notagain));
			shareButton.setClickable(false);
		} else if (needsRefresh && ShareAuthHelper.isTokenValid(activity)) {
			new Thread(new QqWeiboTokenLoader(this)).start();
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("lastPath", "/sdcard/eoeandroid/cwj/test");
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		return "kk";
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();

		AppUtils.logDebug("onStop");
	}

}
