/*
 * Shows the content of one special in a list with sticky section headers. onCreate binds the
 * views, sets the header width and reads "contentid"; a nonzero id is saved as a favourite
 * Version, the progress bar is shown and message 3 is posted, while 0 posts message 2. The reload
 * button reposts 3, the reload image runs DetailNetworkCheckTask on a new thread, and the retry
 * view goes through DetailRetryClickListener. Scrolling records the first visible position, item
 * taps show a toast, and header taps and scroll-state changes do nothing.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabetro.adapter.SectionedListAdapter;
import com.drabetro.cache.DbUtils;
import com.drabetro.model.SpecialContent;
import com.drabetro.model.Version;
import com.drabetro.stickheaders.OnHeaderClickListener;
import com.drabetro.stickheaders.StickyListHeadersListView;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ShareHelper;
import com.drabetro.util.ThemeHelper;
import com.drabetro.view.MyRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class PadSpecialsDetail extends PadAbscractActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnHeaderClickListener {
	SpecialContent detail;
	Activity activity;
	/**
	 * 0 means no id was passed, which onCreate handles with message 2 instead of loading.
	 */
	int contentId = 0;
	ProgressBar progressBar;
	ImageView reloadButton;
	StickyListHeadersListView stickyListView;
	TextView titleView;
	TextView infoView;
	SectionedListAdapter adapter;

	List items = new ArrayList();
	ArrayList contentList = new ArrayList();
	ArrayList itemList = new ArrayList();
	/**
	 * Overwritten by every onScroll callback with the index of the top visible row.
	 */
	private int firstVisibleItem;
	Handler handler = new DetailHandler(this);

	@Override
	protected int getLayoutId() {
		return R.layout.pad_specials_detail;
	}

	public void loadDetail() {
		// The network check runs on its own thread so the UI thread is not blocked.
		new Thread(new DetailNetworkCheckTask(this)).start();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reload_button:
			// Posts the same message as onCreate does for a valid id, while the reload image below
			// goes through the network check first.
			AppUtils.sendMessageWhat(handler, 3);
			break;

		case R.id.reload_image:
			loadDetail();
			break;

		case R.id.left_image:
			activity.finish();
			ShareHelper.setActivityTransition(activity, 1);
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityTracker.register(this);
		activity = this;
		((MyRelativeLayout) findViewById(R.id.rootview)).setActivity(activity);

		Button button = (Button) findViewById(R.id.reload_button);
		button.setOnClickListener(this);
		button.setVisibility(View.VISIBLE);
		findViewById(R.id.left_image).setOnClickListener(this);

		TextView iconView = (TextView) findViewById(R.id.top_special);
		ThemeHelper.setIconTextColor(activity, iconView, R.string.icon_special, R.color.text_red);

		((TextView) findViewById(R.id.top_title)).setText(getString(R.string.drabetro_specials_title));
		titleView = (TextView) findViewById(R.id.detail_title);
		infoView = (TextView) findViewById(R.id.specialInfo);
		
		// DrabeTro.screenHeight is given widthPixels in PadSplashActivity, so the header gets the
		// display width measured at splash time.
		headerLayout = (LinearLayout) findViewById(R.id.headerTop);
		RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
		params.width = DrabeTro.screenHeight;
		headerLayout.setLayoutParams(params);
		listView = (ListView) findViewById(R.id.article_detail);
		
		progressBar = (ProgressBar) findViewById(R.id.content_loading);
		reloadButton = (ImageView) findViewById(R.id.panBackView);
		reloadButton.setVisibility(View.GONE);
		reloadButton.setOnClickListener(new DetailRetryClickListener(this));
		stickyListView = (StickyListHeadersListView) findViewById(R.id.stickyListView);
		stickyListView.setOnScrollListener(this);
		stickyListView.setOnItemClickListener(this);
		stickyListView.setOnHeaderClickListener(this);
		// The empty view shows in place of the list whenever its adapter has no rows.
		stickyListView.setEmptyView(findViewById(R.id.empty));
		contentId = AppUtils.getIntExtraOrDefault(getIntent(), "contentid", 0);

		// A favourite record, Version(contentId, 1, 0), is written through DbUtils on every open
		// with a nonzero id, before loading begins.
		if (contentId != 0) {
			Version v = new Version(contentId, 1, 0);
			DbUtils.saveFav(activity, v);
			progressBar.setVisibility(View.VISIBLE);
			AppUtils.sendMessageWhat(handler, 3);
		} else {
			AppUtils.sendMessageWhat(handler, 2);
		}
	}

	private LinearLayout headerLayout;
	ListView listView;

	@Override
	public void onHeaderClick(StickyListHeadersListView stickyListView, View header, int itemPosition, long headerId, boolean currentlySticky) {
	}

	public void onItemClick(AdapterView<?> a, View view, int position, long id) {
		// Position 3 gives the toast "Item 3 clicked!".
		Toast.makeText(activity, "Item " + position + " clicked!", Toast.LENGTH_SHORT).show();
	}

	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			ShareHelper.setActivityTransition(activity, 1);
		}
		// Back is always consumed after finishing with transition 1; other keys go to the
		// superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
