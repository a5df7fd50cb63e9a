/*
 * Hosts the channel home screen: a horizontal tab grid and a ViewPager of channel pages, plus an
 * edit panel with two drag grids, one for the user's channels and one for the rest. onCreate loads
 * both lists from the database and publishes the user's list and the pager through static fields
 * that HomeChannelFragment reads. It then builds the tabs and the pager and starts a background
 * StartupRunnable. The complete button rebuilds tabs and pager only when either grid adapter
 * reports a change, and back must be pressed twice within two seconds to finish.
 */
package com.drabetro.androidpad.second;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.drabetro.androidpad.DrabeTro;
import com.drabetro.androidpad.R;
import com.drabetro.cache.DbUtils;
import com.drabetro.model.Category;
import com.drabetro.model.UserInfo;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.AppUtils;
import com.drabetro.view.drag.DragGridAdapter;
import com.drabetro.view.drag.DragGridView;
import com.drabetro.view.drag.DragInitializer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PadHomeNew1 extends FragmentActivity implements View.OnClickListener {
	Activity activity;
	/**
	 * This same list object is published as channelList, so the fragments index it directly.
	 */
	List myChannels = new ArrayList();

	List otherChannels = new ArrayList();

	DragGridAdapter myChannelAdapter;
	DragGridAdapter otherChannelAdapter;
	private DragGridView myChannelGrid;
	private DragGridView otherChannelGrid;
	private RelativeLayout topBar;
	private RelativeLayout browsePanel;
	private RelativeLayout editPanel;

	private UserInfo account;

	private final int initialIndex = 0;
	int currentIndex = 0;
	String channelTitle;
	private int currentTabId = 0;
	private String currentTabName = "";

	ViewPager contentPager;
	GridView tabGrid;
	private HorizontalScrollView tabScroll;

	ChannelPagerAdapter pagerAdapter;
	TabPageIndicator pageIndicator;

	TitleListAdapter tabAdapter;

	/**
	 * Both fields are static so fragments can reach them without a reference to this activity;
	 * each new instance overwrites them in onCreate.
	 */
	public static List channelList;
	public static ViewPager mainPager;

	private long lastBackPressTime = 0;

	private int displayMode = 1;

	private int screenWidth = DrabeTro.getScreenHeight();

	Handler handler = new PadHomeHandler(this);

	public static void setChannelList(List channelList) {
		PadHomeNew1.channelList = channelList;
	}

	public static List getChannelList() {
		return channelList;
	}

	public static ViewPager getMainPager() {
		return mainPager;
	}

	public void setMainPager(ViewPager mainPager) {
		PadHomeNew1.mainPager = mainPager;
	}

	public void setChannelTitle(String channelTitle) {
		this.channelTitle = channelTitle;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_padhome);

		ActivityTracker.register(this);

		activity = PadHomeNew1.this;
		DragInitializer.init(this);

		// account must be loaded before loadChannels, which reads its home column.
		account = AppUtils.getSplashData(activity);

		String title = account.getHomeColumn().getName();

		if (!AppUtils.isNullOrEmptyString(title)) {
			channelTitle = String.valueOf(title);
		} else {
			channelTitle = getString(R.string.user_myxinwen);
		}

		topBar = (RelativeLayout) findViewById(R.id.radio_top_bar);
		browsePanel = (RelativeLayout) findViewById(R.id.radio_browse_bar);
		editPanel = (RelativeLayout) findViewById(R.id.radio_edit_bar);
		findViewById(R.id.all_channel_btn).setOnClickListener(this);
		findViewById(R.id.complete_btn).setOnClickListener(this);

		myChannelGrid = (DragGridView) findViewById(R.id.myChannelGrid);
		myChannelGrid.setNumColumns(7);

		otherChannelGrid = (DragGridView) findViewById(R.id.otherChannelGrid);
		otherChannelGrid.setNumColumns(7);

		resolveChannelTitle();

		myChannels = loadChannels(1);
		otherChannels = loadChannels(0);

		myChannelAdapter = new DragGridAdapter(activity, myChannels, 1);
		myChannelGrid.setAdapter(myChannelAdapter);

		otherChannelAdapter = new DragGridAdapter(activity, otherChannels, 0);
		otherChannelGrid.setAdapter(otherChannelAdapter);

		myChannelGrid.setReferGridViewAdapter(otherChannelAdapter);
		otherChannelGrid.setReferGridViewAdapter(myChannelAdapter);

		myChannelGrid
				.setOnItemClickListener(new MyChannelItemClickListener(this));
		otherChannelGrid
				.setOnItemClickListener(new OtherChannelItemClickListener(this));

		// The list is published before initTabs, so the pager's fragments find it set when they
		// index it in onActivityCreated.
		setChannelList(myChannels);

		tabScroll = (HorizontalScrollView) findViewById(R.id.tab_scroll);
		tabGrid = (GridView) findViewById(R.id.tab_grid);
		contentPager = (ViewPager) findViewById(R.id.view_pager);
		setMainPager(contentPager);

		// ViewPager treats a limit below 1 as 1, so the pages beside the current one are still
		// created and kept.
		contentPager.setOffscreenPageLimit(0);

		initTabs();

		contentPager
				.setOnPageChangeListener(new HomePageChangeListener(this));

		Thread thread = new Thread(new StartupRunnable(this));

		thread.start();
	}

	/**
	 * Loads the columns of the given type; for a non-zero type the home
	 * column is inserted at the front.
	 */
	public List loadChannels(int type) {
		List myColumns = DbUtils.getVisibleColumns(activity, type);
		// For a non-zero type, 5 visible columns return 6 with the home column at index 0, so at
		// startup initialIndex 0 selects it. currentTabName is also set as a side effect.
		if (type != 0) {
			String channelName = account.getHomeColumn().getName();
			if (!AppUtils.isNullOrEmptyString(channelName)) {
				currentTabName = channelName;
				myColumns.add(0, new Category(0, 0, channelName, account.getHomeColumn()
						.getUrl(), account.getHomeColumn().getThumb(), 0, 0, 0, 1));
			} else {
				currentTabName = getString(R.string.user_myxinwen);
				myColumns.add(0, new Category(0, 0,
						getString(R.string.user_myxinwen), "", "", 0, 0, 0, 1));
			}
		}
		return myColumns;
	}

	private void initTabs() {
		tabGrid.setStretchMode(GridView.NO_STRETCH);
		// The grid is one row of fixed 70-wide columns; 6 channels give a width of 6 * 70 + 4 =
		// 424.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				myChannels.size() * 70 + 4, LinearLayout.LayoutParams.MATCH_PARENT);
		tabGrid.setLayoutParams(params);

		tabGrid.setGravity(Gravity.CENTER_VERTICAL);
		tabGrid.setColumnWidth(70);
		tabGrid.setHorizontalSpacing(0);
		tabGrid.setNumColumns(myChannels.size());
		tabAdapter = new TitleListAdapter(this, myChannels);
		tabGrid.setAdapter(tabAdapter);
		// Every call resets the selection to the first tab and builds a new pager adapter, so the
		// pages are recreated after an edit.
		currentIndex = initialIndex;
		tabAdapter.setSelectedIndex(currentIndex);

		pagerAdapter = new ChannelPagerAdapter(PadHomeNew1.this,
				getSupportFragmentManager());

		contentPager.setAdapter(pagerAdapter);

		final int size = myChannels.size();

		pageIndicator = (TabPageIndicator) findViewById(R.id.indicator);

		pageIndicator.setViewPager(contentPager);
		pageIndicator.setCurrentItem(currentIndex);
		pageIndicator.notifyDataSetChanged();

		contentPager.setCurrentItem(currentIndex);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.all_channel_btn:
			tabAdapter.notifyDataSetChanged();
			browsePanel.setVisibility(View.GONE);
			editPanel.setVisibility(View.VISIBLE);
			break;

		case R.id.complete_btn:
			// After initTabs, currentIndex is 0, so the title and tab id come from the first
			// channel in myChannels.
			if (myChannelAdapter.dataChanged || otherChannelAdapter.dataChanged) {
				initTabs();
				channelTitle = ((Category) myChannels.get(currentIndex))
						.getCatName();
				currentTabId = ((Category) myChannels.get(currentIndex))
						.getCatId();
				setChannelTitle(channelTitle);
			} else {
				AppUtils.logDebug("没有变化");
			}

			browsePanel.setVisibility(View.VISIBLE);
			editPanel.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	/**
	 * Sets channelTitle from the splash data's home column name, or from the default string when
	 * that name is null or empty.
	 */
	private void resolveChannelTitle() {
		UserInfo data = AppUtils.getSplashData(activity);
		String title = data.getHomeColumn().getName();
		if (!AppUtils.isNullOrEmptyString(title)) {
			channelTitle = title;
		} else {
			channelTitle = getString(R.string.user_myxinwen);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onDestroy() {
		ActivityTracker.unregister(this);
		// The field is cleared only while it still points at this instance's pager, so a pager
		// published by a newer instance's onCreate is kept.
		if (mainPager == contentPager) {
			mainPager = null;
		}
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here, and handleBackPress decides whether to finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPress();
			return true;
		}
		// Keys other than back go on to default handling.
		return super.onKeyDown(keyCode, event);
	}

	public void handleBackPress() {
		// A first press at 10,000 ms is more than 2000 after the initial 0, so it shows the toast.
		// A press at 11,500 then finishes, while one at 12,500 shows the toast again and restarts
		// the window.
		if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
			Toast.makeText(activity,
					activity.getString(R.string.press_again_to_exit),
					Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Session pause and resume are reported to Umeng analytics alongside the lifecycle calls.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		AppUtils.logDebug("测试返回");
	}
}
