/*
 * Runs the home screen of the tablet app: a strip of channel tabs, a pull-to-refresh news list
 * with a gallery header, and two drag grids for choosing which channels appear in the strip.
 * onCreate wires the views, reads the selected and spare channels from the database and starts
 * LoadDataRunnable on a new thread; later loads go through loadInBackground, switchChannel and the
 * two refresh listeners. Work on other threads reports back by posting numbered messages to
 * messageHandler or loadHandler. The fields channelId, channelName, pageNumber, cachedItems and
 * extraItems carry the state between those steps.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabetro.adapter.CategoryNewsAdapter;
import com.drabetro.adapter.GalleryAdapter;
import com.drabetro.adapter.TabAdapter;
import com.drabetro.cache.DbUtils;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.BaseModel;
import com.drabetro.model.Category;
import com.drabetro.model.ChannelResult;
import com.drabetro.model.UserInfo;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.AppUtils;
import com.drabetro.view.GuideGallery;
import com.drabetro.view.HorizontalListView;
import com.drabetro.view.OnFooterRefreshListener;
import com.drabetro.view.OnHeaderRefreshListener;
import com.drabetro.view.PageIndicatorView;
import com.drabetro.view.PullToRefreshView;
import com.drabetro.view.drag.DragGridAdapter;
import com.drabetro.view.drag.DragGridView;
import com.drabetro.view.drag.DragInitializer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public class PadHomeNew extends PadAbscractActivity implements
		View.OnClickListener, OnHeaderRefreshListener, OnFooterRefreshListener {
	private HorizontalListView categoryList;
	TabAdapter categoryAdapter;
	ListView contentList;
	private Button editButton;
	private RelativeLayout topPanel;
	private RelativeLayout bottomPanel;
	private DragGridView topGrid;
	private DragGridView bottomGrid;
	
	ImageView logoImage;

	Activity activity;
	RelativeLayout headerLayout;
	public GuideGallery guideGallery;
	PageIndicatorView pageIndicator;
	private View headerView;
	public boolean firstLoad;
	public boolean canLoad;
	private Button doneButton;
	private UserInfo accountInfo;
	String channelName;
	TextView titleText;
	GalleryAdapter dataAdapter;
	PullToRefreshView refreshView;
	DragGridAdapter topAdapter;
	DragGridAdapter bottomAdapter;
	CategoryNewsAdapter galleryAdapter;
	ScheduledExecutorService scheduler;
	ImageView refreshButton;
	ProgressBar progressBar;

	List fixedItems;
	/**
	 * Holds the channels shown as tabs; onCreate hands this same list object to both topAdapter
	 * and categoryAdapter, so a change made through the top grid reaches the tab strip once
	 * categoryAdapter is notified.
	 */
	List topItems;
	/**
	 * Holds the spare channels, loaded with flag 0, and backs bottomAdapter.
	 */
	List bottomItems;

	/**
	 * Id of the channel being shown; 0 is the id of the entry that loadCategories(1) puts at the
	 * head of the top list.
	 */
	int channelId;
	/**
	 * Page of the current channel; switchChannel resets it to 1 and loadMoreItems asks for the
	 * page after it.
	 */
	int pageNumber;

	private final int baseValue = 0;

	public int state;

	public Thread workerThread;
	ChannelResult channelResult;

	int loadedCount;
	int errorCount;

	List cachedItems;
	List pendingItems;
	List extraItems;

	boolean refreshing;

	/**
	 * Time in milliseconds of the last Back press that showed the quit toast; 0 until the first
	 * press.
	 */
	private long lastBackPress;

	Handler messageHandler;
	Handler scrollHandler;
	Handler loadHandler;

	public PadHomeNew() {
		state = 0;
		workerThread = null;
		channelId = 0;
		lastBackPress = 0;
		pageNumber = 1;
		messageHandler = new PadHomeNewHandler(this);
		scrollHandler = new ScrollHandler(this);
		loadHandler = new HomeMessageHandler(this);
		cachedItems = new ArrayList();
		refreshing = false;
		firstLoad = true;
		extraItems = new ArrayList();
		pendingItems = new ArrayList();
		fixedItems = new ArrayList();
		topItems = new ArrayList();
		bottomItems = new ArrayList();
		loadedCount = 0;
		channelResult = new ChannelResult();
		canLoad = true;
		errorCount = 0;
	}

	/**
	 * Must run after contentList is found, because the header is added to it, and initGallery
	 * relies on headerView having been inflated here first.
	 */
	private void initHeaderView() {

		headerView = LayoutInflater.from(this).inflate(
				R.layout.home_header, null);
		contentList.addHeaderView(headerView);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		progressBar.setVisibility(View.VISIBLE);
		refreshButton = (ImageView) findViewById(R.id.refresh);
		refreshButton.setVisibility(View.GONE);
		refreshButton.setOnClickListener(this);
		initGallery();
		// An empty default channel name from the splash data falls back to the channel_tuijian
		// string.
		String tmpTitle = AppUtils.getSplashData(activity).getDefaultChannel().getName();
		if (!AppUtils.isNullOrEmptyString(tmpTitle))
			channelName = tmpTitle;
		else
			channelName = getString(R.string.channel_tuijian);
	}

	@Override
	protected int getLayoutId() {

		return R.layout.pad_home_new;
	}

	/**
	 * Reads the visible channels for flag from the database; for any nonzero flag it also inserts
	 * at index 0 a channel with id 0 built from the account's default channel, or a blank one
	 * titled channel_tuijian when that name is empty, and stores the name in channelName.
	 * accountInfo must be set before a nonzero flag is passed, as onCreate does.
	 */
	public List loadCategories(int flag) {
		List cls = DbUtils.getVisibleColumns(activity, flag); // 从数据库获取列表信息
		if (flag != 0) {
			String tmpTitle = accountInfo.getDefaultChannel().getName();
			if (!AppUtils.isNullOrEmptyString(tmpTitle)) {
				channelName = tmpTitle;
				cls.add(0, new Category(0, 0, tmpTitle, accountInfo.getDefaultChannel().getIcon(),
						accountInfo.getDefaultChannel().getUrl(), 0, 0, 0, 1));

			} else {
				channelName = getString(R.string.channel_tuijian);
				cls.add(0, new Category(0, 0, getString(R.string.channel_tuijian),
						"", "", 0, 0, 0, 1));

			}
		}
		return cls;
	}

	/**
	 * Fetches the page after pageNumber for the current channel, e.g. page 3 when pageNumber is 2;
	 * pageNumber itself is left unchanged here. Offline it posts code 4 and returns an empty list.
	 */
	public List loadMoreItems(BaseModel model) throws NoMoreDataException {
		List items = new ArrayList();
		if (AppUtils.isNetworkAvailable(activity)) {
			int tmpPageNumber=pageNumber+1;
			items = DrabeTro.getDataManager().getNewsList(activity, channelId,
					tmpPageNumber, "", "", false);
		} else {
			AppUtils.sendMessageWhat(messageHandler, 4);
		}
		return items;
	}

	/**
	 * Does nothing when channId is already current. Otherwise the page goes back to 1 and the new
	 * id and name are stored before loadInBackground starts, since the loading methods here read
	 * them from fields; then it posts 5, or 4 when offline.
	 */
	public void switchChannel(int channId, String channName) {
		if (channelId != channId) {
			pageNumber = 1;
			channelId = channId;
			channelName = channName;
			loadInBackground();
			firstLoad = false;
			if (AppUtils.isNetworkAvailable(activity))
				AppUtils.sendMessageWhat(messageHandler, 5);
			else
				AppUtils.sendMessageWhat(messageHandler, 4);
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

		// PadHomeNewLoadMoreTask runs on the refresh view's thread one second after the pull.
		refreshView.postDelayed(new PadHomeNewLoadMoreTask(this), 1000);
	}
	
	/**
	 * Always asks for page 1 and passes true as the last argument, unlike loadMoreItems; offline
	 * it posts 4 and returns an empty list.
	 */
	public List refreshItems(BaseModel model) throws NoMoreDataException {

		List items = new ArrayList();
		if (AppUtils.isNetworkAvailable(activity)) {
			items = DrabeTro.getDataManager().getNewsList(activity, channelId,
					1, "", "", true);
		} else {
			AppUtils.sendMessageWhat(messageHandler, 4);
		}
		return items;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Edit mode: hides the tab panel and shows the panel holding the two grids.
		case R.id.update:
			categoryAdapter.notifyDataSetChanged();
			topPanel.setVisibility(View.GONE);
			bottomPanel.setVisibility(View.VISIBLE);
			break;

		// Leaving edit mode: if the channel being shown is no longer among the top items, for
		// example channel 12 was dragged out, the tab selection goes back to index 0 and the
		// screen switches to channel 0.
		case R.id.done:
			categoryAdapter.notifyDataSetChanged();
			topPanel.setVisibility(View.VISIBLE);
			bottomPanel.setVisibility(View.GONE);
			boolean isRealId = false;
			for (int j = 0; j < topItems.size(); j++) {
				if (channelId == ((Category) topItems.get(j)).getId())
					isRealId = true;
			}
			if (!isRealId) {
				categoryAdapter.setSelectedIndex(0);
				categoryAdapter.notifyDataSetChanged();
				switchChannel(0, channelName);
			}

			break;

		// Manual retry: hides the list and the retry icon and shows the progress bar before
		// posting 5; offline only code 4 is posted and the views stay as they are.
		case R.id.refresh:
			if (AppUtils.isNetworkAvailable(activity)) {
				refreshing = true;
				refreshView.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				refreshButton.setVisibility(View.GONE);
				AppUtils.sendMessageWhat(messageHandler, 5);
			} else
				AppUtils.sendMessageWhat(messageHandler, 4);
			break;
		default:
			break;
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {

		refreshView.postDelayed(new HomeLoadTrigger(this), 1000);
	}

	/**
	 * Needs headerView to be inflated, so it is called from initHeaderView; each run also starts
	 * PadHomeNewPushServiceTask on its own thread.
	 */
	public void initGallery() {

		headerLayout = (RelativeLayout) headerView
				.findViewById(R.id.title_layout);
		guideGallery = (GuideGallery) headerView.findViewById(R.id.mygallery);
		pageIndicator = (PageIndicatorView) headerView
				.findViewById(R.id.dotindicator);
		titleText = (TextView) headerView.findViewById(R.id.gallery_title);
		guideGallery.setOnItemClickListener(new ContentItemClickListener(this));
		new Thread(new PadHomeNewPushServiceTask(this)).start();

	}

	/**
	 * 获取当前频道数据并缓存到数据库
	 */
	public void loadChannelData() {
		try {
			channelResult = DrabeTro.getDataManager().getChannelResult(channelId,
					channelName, "");
			// A nonzero status posts 2 to loadHandler, replaces cachedItems with the result, then
			// deletes the channel's stored comments before saving the new ones, so the database
			// keeps only the latest set for channelId. Status 0 posts 7 and keeps the old items; a
			// NoMoreDataException is only printed.
			if (channelResult.getStatus() != 0) {
				AppUtils.sendMessageWhat(loadHandler, 2);
				cachedItems = channelResult.getItems();
				DbUtils.deleteComments(activity, channelId);
				DbUtils.saveComments(activity, cachedItems);
			} else {
				AppUtils.sendMessageWhat(loadHandler, 7);

			}
		} catch (NoMoreDataException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 无数据时显示加载失败，否则通知加载完成
	 */
	public void showLoadStatus() {
		// Code 9 needs both lists to be empty; a single item in either one gives 11.
		if (cachedItems.size() == 0 && extraItems.size() == 0)
			AppUtils.sendMessageWhat(messageHandler, 9);
		else
			AppUtils.sendMessageWhat(messageHandler, 11);
	}

	public void loadInBackground() {

		// Each call starts a new PadHomeNewDataThread; nothing here waits for or stops an earlier
		// one.
		new PadHomeNewDataThread(this).start();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The order below matters: accountInfo is read before loadCategories(1) uses it, and
		// contentList is found before initHeaderView adds the header; the loading state of the
		// list, progress bar and retry icon is set only after initHeaderView has found the last
		// two.
		setContentView(R.layout.pad_home_new);
		ActivityTracker.register(this);
		activity = this;
		DragInitializer.init(activity);
		topPanel = (RelativeLayout) findViewById(R.id.top_panel);
		bottomPanel = (RelativeLayout) findViewById(R.id.bottom_panel);
		accountInfo = AppUtils.getSplashData(activity);

		categoryList = (HorizontalListView) findViewById(R.id.category_gallery);
		editButton = (Button) findViewById(R.id.update);
		doneButton = (Button) findViewById(R.id.done);
		doneButton.setOnClickListener(this);

		editButton.setOnClickListener(this);
		topGrid = (DragGridView) findViewById(R.id.gridview);
		// Both grids show seven columns, and further down each grid is given the other's adapter
		// as its reference.
		topGrid.setNumColumns(7);
		bottomGrid = (DragGridView) findViewById(R.id.gridview_bottom);
		bottomGrid.setNumColumns(7);
		logoImage = (ImageView) findViewById(R.id.logo);

		contentList = (ListView) findViewById(R.id.drag_gridview);
		contentList.setOnItemClickListener(new HomeItemClickListener(this));
		refreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
		initHeaderView();
		topItems = loadCategories(1); // 数据库获取列表信息
		bottomItems = loadCategories(0);// 备选项数据
		topAdapter = new DragGridAdapter(activity, topItems, 1);
		topGrid.setAdapter(topAdapter);
		bottomAdapter = new DragGridAdapter(activity, bottomItems, 0);
		bottomGrid.setAdapter(bottomAdapter);
		AppUtils.sendMessageWhat(messageHandler, 15);
		topGrid.setReferGridViewAdapter(bottomAdapter);
		bottomGrid.setReferGridViewAdapter(topAdapter);
		topGrid.setOnItemClickListener(new ListAddClickListener(this));
		bottomGrid.setOnItemClickListener(new ListRemoveClickListener(this));
		categoryAdapter = new TabAdapter(activity, topItems);
		categoryList.setAdapter(categoryAdapter);
		categoryList.setOnItemClickListener(new GridItemClickListener(this));
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		refreshButton.setVisibility(View.GONE);

		// The first data load starts only after every view and adapter above is in place.
		new Thread(new LoadDataRunnable(this)).start();
	}

	@Override
	protected void onDestroy() {

		// The scheduler is shut down only when AppUtils reports it non-empty.
		if (!AppUtils.isEmpty(scheduler))
			scheduler.shutdown();
		ActivityTracker.unregister(this);
		System.gc();
		super.onDestroy();

	}

	/**
	 * Quits on a second Back within 2000 ms: a press at t=0 shows the toast and records 0, a press
	 * at t=1500 gives 1500, not above 2000, and finishes. The first press ever always shows the
	 * toast, as lastBackPress starts at 0.
	 */
	public void handleBackPress() {

		if (System.currentTimeMillis() - lastBackPress > 2000) {
			Toast.makeText(activity, activity.getString(R.string.app_quit),
					Toast.LENGTH_SHORT).show();
			lastBackPress = System.currentTimeMillis();
		} else {
			finish();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is reported as handled, so it never reaches the default handling and closes
		// the screen only through handleBackPress.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPress();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Portrait is requested again on every resume.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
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
	public Object onRetainNonConfigurationInstance() {
		return "kk";

	}

}
