/*
 * Shows one weibo post, its author's counts and its comments in a pull-to-refresh list whose
 * header holds the post's views. onCreate calls initActivity on the base class rather than its
 * onCreate. It wires the buttons, reads the "id", "Followers" and "Following" extras, and starts
 * WeiboDetailLoadThread when online with a non-empty id; otherwise it posts message 4. The reply
 * and repost buttons open PadShare with transmitOrComent set to 1 or 2 and a default text.
 * onResume starts WeiboCommentLoader on a new thread when needReload is set.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.adapter.NewsAdapter;
import com.drabetro.model.CommentList2;
import com.drabetro.model.LayoutSizes;
import com.drabetro.model.WeiboStatus;
import com.drabetro.share.ShareAuthHelper;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.AppUtils;
import com.drabetro.util.DateUtils;
import com.drabetro.util.ShareHelper;
import com.drabetro.view.MyRelativeLayout;
import com.drabetro.view.refresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PadWeiboDetail extends PadAbscractActivity implements
		View.OnClickListener {
	String weiboId = "";
	CommentList2 user = null;
	TextView followersView, followingView, weiboCountView;
	WeiboStatus weibo;
	List comments;
	NewsAdapter commentAdapter;
	ProgressBar progressBar;
	ListView listView;
	ImageView moreButton;
	Activity activity;
	Handler handler = new WeiboDetailHandler(this);
	PullToRefreshListView refreshListView;

	ImageView avatarView, verifiedView;
	TextView nameView, locationView, timeView, sourceView, contentView;
	GridView imageGrid;
	ImageView picImage;
	RelativeLayout picLayout, commentLayout;
	LinearLayout repostLayout;
	TextView repostText;
	ImageView commentIcon;
	GridView commentGrid;

	private String lastCursor = "", nextCursor = "";
	/**
	 * Taken from the "Followers" and "Following" extras, each 0 when the extra is missing.
	 */
	private int followers = 0, following = 0;

	/**
	 * Sets the current time, formatted by DateUtils, as the list's last-updated label; it is
	 * called once during setup.
	 */
	final void updateRefreshTime() {
		String label = DateUtils.formatTime(System.currentTimeMillis());
		refreshListView.setLastUpdatedLabel(label);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.pad_weibo_detail;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Window features are requested before initActivity so they are in place before any
		// content is set.
		super.initActivity(savedInstanceState);
		ActivityTracker.register(this);
		// weibo stays null until a load fills it, so onClick adds the "weiboid" extra only after
		// that.
		weibo = null;
		activity = this;
		findViewById(R.id.feedReplyBtn).setOnClickListener(this);
		findViewById(R.id.updateBtn).setOnClickListener(this);
		findViewById(R.id.detailBackButton).setOnClickListener(this);
		MyRelativeLayout layout = (MyRelativeLayout) findViewById(R.id.weiboDetailRoot);
		layout.setActivity(activity);

		refreshListView = (PullToRefreshListView) findViewById(R.id.refreshListView);
		// Pull-up loading is turned off and scroll loading is turned on, so further pages come
		// from scrolling to the end.
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setScrollLoadEnabled(true);

		listView = refreshListView.getRefreshableView();
		listView.setDivider(getResources().getDrawable(R.drawable.line));
		refreshListView.setOnRefreshListener(new DetailRefreshListener(this));
		updateRefreshTime();
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		moreButton = (ImageView) findViewById(R.id.moreButton);
		// The more button starts hidden and, when clicked, reruns the same load thread as
		// onCreate.
		moreButton.setVisibility(View.GONE);
		moreButton.setOnClickListener(this);

		View view = LayoutInflater.from(this).inflate(
				R.layout.pad_weibo_detail_header, null);
		view.setClickable(false);
		listView.addHeaderView(view);

		avatarView = (ImageView) findViewById(R.id.feedAvatar);
		verifiedView = (ImageView) findViewById(R.id.feedVerified);
		nameView = (TextView) findViewById(R.id.feedName);
		locationView = (TextView) findViewById(R.id.feedLocation);
		timeView = (TextView) findViewById(R.id.feedTime);
		sourceView = (TextView) findViewById(R.id.feedSource);
		contentView = (TextView) findViewById(R.id.contentTextView);
		imageGrid = (GridView) findViewById(R.id.imageGridView);
		picImage = (ImageView) findViewById(R.id.feedPhoto);
		picLayout = (RelativeLayout) findViewById(R.id.feedPhotoArea);
		repostLayout = (LinearLayout) findViewById(R.id.feedRepostArea);
		repostText = (TextView) findViewById(R.id.feedRepostText);
		commentLayout = (RelativeLayout) findViewById(R.id.feedReplyArea);
		commentIcon = (ImageView) findViewById(R.id.topReplyIcon);
		commentGrid = (GridView) findViewById(R.id.commentGridView);
		followersView = (TextView) findViewById(R.id.followerCount);
		followingView = (TextView) findViewById(R.id.followingCount);
		weiboCountView = (TextView) findViewById(R.id.weiboCount);

		comments = new ArrayList();
		Intent intent = getIntent();
		weiboId = AppUtils.getStringExtraOrDefault(intent, "id", "");
		followers = AppUtils.getIntExtraOrDefault(intent, "Followers", 0);
		following = AppUtils.getIntExtraOrDefault(intent, "Following", 0);
		// Both conditions are needed: with no network or an empty id, message 4 is posted instead.
		if (AppUtils.isNetworkAvailable(activity)
				&& !AppUtils.isNullOrEmptyString(weiboId)) {
			new WeiboDetailLoadThread(this).start();
		} else {
			AppUtils.sendMessageWhat(handler, 4);
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		WindowManager.LayoutParams params;
		Window window;
		View decorView;

		window = getWindow();
		decorView = window.getDecorView();
		params = (WindowManager.LayoutParams) decorView.getLayoutParams();
		// Same docking as the votes screen, but the width is LayoutSizes.subWidth instead of
		// mainWidth.
		params.gravity = Gravity.RIGHT | Gravity.TOP;
		params.x = 10;
		params.y = 10;
		params.width = LayoutSizes.subWidth;
		params.height = WindowManager.LayoutParams.FILL_PARENT;
		getWindowManager().updateViewLayout(decorView, params);
	}

	@Override
	public void onClick(View view) {
		// The PadShare intent is built for every click, but only the reply and repost cases start
		// it.
		Intent intent = new Intent();
		intent.putExtra("shareType", ShareAuthHelper.getShareType(activity));
		// the weibo is still null until it has been loaded
		if (weibo != null) {
			intent.putExtra("weiboid", weibo.getId());
		}
		intent.setClass(activity, PadShare.class);
		switch (view.getId()) {
		case R.id.detailBackButton:
			this.activity.finish();
			ShareHelper.setActivityTransition(activity, 1);
			break;

		case R.id.feedReplyBtn:
			// transmitOrComent 1 with comment_content opens a comment; 2 with txt_empty_transmit
			// opens a repost.
			intent.putExtra("transmitOrComent", 1);
			intent.putExtra("defaultContent",
					activity.getString(R.string.comment_content));
			activity.startActivity(intent);
			ShareHelper.setActivityTransition(activity, 0);
			break;

		case R.id.updateBtn:
			intent.putExtra("transmitOrComent", 2);
			intent.putExtra("defaultContent",
					activity.getString(R.string.txt_empty_transmit));
			activity.startActivity(intent);
			ShareHelper.setActivityTransition(activity, 0);
			break;

		case R.id.moreButton:
			if (AppUtils.isNetworkAvailable(activity)) {
				new WeiboDetailLoadThread(this).start();
			} else {
				AppUtils.sendMessageWhat(handler, 4);
			}
			break;
		}
	}

	/**
	 * needReload is read in onResume; while it is false, resuming only logs a message.
	 */
	boolean needReload = false, isLoadingPage = true, hasNextPage = true;

	@Override
	protected void onDestroy() {
		ActivityTracker.unregister(this);
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		if (!needReload) {
			AppUtils.logDebug("do nothing");
		} else {
			AppUtils.logDebug("need do sothing");
			// The comment reload runs on a new thread each time the screen resumes with needReload
			// true.
			new Thread(new WeiboCommentLoader(this)).start();
		}
		MobclickAgent.onResume(this);
		super.onResume();
	}

}
