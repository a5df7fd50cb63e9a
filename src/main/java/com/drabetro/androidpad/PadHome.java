/*
 * Builds the tablet news home screen: a horizontal category tab strip, two drag grids for
 * subscribed and candidate channels, and a pull-to-refresh scroll holding a focus-image gallery
 * header above news cards. onCreate wires the views, loads channels from the local database and
 * starts InitialLoadTask. Choosing a category resets paging and starts a HomeDataThread; worker
 * threads fetch data into topList and cardList and report to HomeHandler through numbered
 * messages. refreshCards then lays those lists out by orientation. currentCategoryId and
 * currentPage are the shared state that every loader reads.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.drabetro.adapter.GalleryAdapter;
import com.drabetro.adapter.TabAdapter;
import com.drabetro.cache.DbUtils;
import com.drabetro.cmsview.DrabeTroNewsView;
import com.drabetro.cmsview.DrabeTroStatusNewsView;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.BaseModel;
import com.drabetro.model.Category;
import com.drabetro.model.ChannelResult;
import com.drabetro.model.ContentItem;
import com.drabetro.model.UserInfo;
import com.drabetro.pull.PullToRefreshScrollView;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.AppUtils;
import com.drabetro.view.GuideGallery;
import com.drabetro.view.HorizontalListView;
import com.drabetro.view.PageIndicatorView;
import com.drabetro.view.drag.DragGridAdapter;
import com.drabetro.view.drag.DragGridView;
import com.drabetro.view.drag.DragInitializer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 新闻首页
 */
public class PadHome extends PadAbscractActivity implements View.OnClickListener
{
	/**
	 * The category title passed to loadTopResult. initHeader takes it from the splash default
	 * column and falls back to the all_tag string, and switchCategory replaces it.
	 */
	String currentName;
	PageIndicatorView pageIndicator;
	/**
	 * 下拉刷新容器
	 */
	PullToRefreshScrollView refreshScrollView;

	private UserInfo currentUser;
	/**
	 * 已订阅频道列表
	 */
	private HorizontalListView categoryList;
	/**
	 * 当前订阅栏目适配器
	 */
	TabAdapter categoryAdapter;
	/**
	 * 拖动频道列表
	 */
	private DragGridView mainGrid;
	/**
	 * 候选的频道列表
	 */
	private DragGridView subGrid;
	/**
	 * 拖动频道面板
	 */
	private RelativeLayout mainPanel;
	/**
	 * 可选频道面板
	 */
	private RelativeLayout subPanel;

	/**
	 * 已订阅频道列表适配器
	 */
	DragGridAdapter mainAdapter;
	/**
	 * 候选频道列表适配器
	 */
	DragGridAdapter subAdapter;

	Activity activity;
	/**
	 * 焦点图 适配器
	 */
	GalleryAdapter channelAdapter;
	/**
	 * 焦点图
	 */
	public GuideGallery guideGallery;

	ScrollView scrollView;
	RelativeLayout indicatorPanel;

	ScheduledExecutorService executor;
	View headerView;
	private LinearLayout topContainer;
	private LinearLayout bottomContainer;
	ProgressBar loadingBar;
	ImageView refreshButton;

	/**
	 * 起始位置
	 */
	private final int startIndex = 0;

	/**
	 * 置顶数据 焦点图
	 */
	List topList = new ArrayList();

	/**
	 * 当前数据是否在刷新
	 */
	boolean refreshing = false;

	/**
	 * 是否第一次加载数据
	 */
	public boolean firstLoad = true;

	/**
	 * 是否置顶标记
	 */
	public boolean hasTopCards = false;

	/**
	 * 列表条目
	 */
	List cardList = new ArrayList();
	List cachedList = new ArrayList();

	List recentList = new ArrayList();

	List mainChannels = new ArrayList();
	List subChannels = new ArrayList();

	int lastPosition = 0;

	/**
	 * 取得的结果
	 */
	ChannelResult pageResult = new ChannelResult();

	public boolean canLoad = true;

	int loadCount = 0;

	/**
	 * 状态
	 */
	public int state = 0;
	public Thread loadThread = null;

	/**
	 * 是否是横屏状态
	 */
	boolean isLandscape = false;
	/**
	 * 当前栏目ID
	 */
	int currentCategoryId = 0;
	/**
	 * 默认栏目名称
	 */
	private String currentCategoryName = "";

	/**
	 * Time of the last back press that showed the exit hint; handleBackPress compares against it.
	 */
	private long lastBackPressTime = 0;

	/**
	 * Posts HomeEnableRunnable for landscape or HomeDisableRunnable for portrait after 2 ms; any
	 * other orientation value posts nothing. It runs on both configuration change and resume.
	 */
	private void adjustForOrientation(Configuration newConfig)
	{
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			new Handler().postDelayed(new HomeEnableRunnable(this), 2);
		}
		else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			new Handler().postDelayed(new HomeDisableRunnable(this), 2);
		}
	}

	/**
	 * Must run after topContainer is looked up, because the header is added to it. It also has to
	 * run before bindViews, which searches inside headerView.
	 */
	private void initHeader()
	{
		headerView = LayoutInflater.from(this).inflate(R.layout.guide_pad, null);
		// The gallery header has a fixed height of 360 px.
		headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 360));
		topContainer.addView(headerView);
		loadingBar = (ProgressBar) findViewById(R.id.homepad_progress);
		loadingBar.setVisibility(View.VISIBLE);

		refreshButton = (ImageView) findViewById(R.id.homepad_btnRefresh);
		refreshButton.setVisibility(View.GONE);
		refreshButton.setOnClickListener(this);
		bindViews();
		UserInfo splash = AppUtils.getSplashData(activity);
		String name = splash.getDefaultColumn().getName();

		if (!AppUtils.isNullOrEmptyString(name))
		{
			currentName = name;
		} else
		{
			currentName = this.getString(R.string.all_tag);
		}
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.homepad;
	}

	/**
	 * 装填栏目数据，参数非 0 时在首位加入默认栏目
	 */
	public List loadChannels(int isMain)
	{
		List list = DbUtils.getVisibleColumns(activity, isMain);
		if (isMain != 0)
		{
			String name = currentUser.getDefaultColumn().getName();
			if (!AppUtils.isNullOrEmptyString(name))
			{
				currentCategoryName = name;
				Category localCategory = new Category(0, 0, name, currentUser
						.getDefaultColumn().getThumb(), currentUser.getDefaultColumn().getUrl(), 0, 0, 0, 1);
				list.add(0, localCategory);
			} else
			{
				currentCategoryName = this.getString(R.string.all_tag);
				Category localCategory = new Category(0, 0,
						getString(R.string.all_tag), "", "", 0, 0, 0, 1);
				list.add(0, localCategory);
			}
		}
		return list;
	}

	/**
	 * Requests page currentPage + 1 but leaves currentPage unchanged. Offline, it returns an empty
	 * list and posts message 4.
	 */
	public List loadMoreItems(BaseModel baseData) throws NoMoreDataException
	{
		List<BaseModel> result = new ArrayList<BaseModel>();
		if (AppUtils.isNetworkAvailable(activity))
		{
			int currentLocalPage = currentPage + 1;
			AppUtils.noOp("currentPage + 1", currentLocalPage + "");
			result = DrabeTro.getDataManager().loadContentList(activity, currentCategoryId,
					currentLocalPage, "", "", false);
		} else
		{
			AppUtils.sendMessageWhat(handler, 4);
		}
		return result;
	}

	/**
	 * 当前页码
	 */
	int currentPage = 1;

	/**
	 * Does nothing when the category is already current. Otherwise the page, id and title are
	 * reset before the load thread starts, so the thread sees the new values. The thread starts
	 * whether or not the network is up; only the message sent differs.
	 */
	public void switchCategory(int catId, String catTitle)
	{
		if (currentCategoryId != catId)
		{
			currentPage = 1;
			currentCategoryId = catId;
			currentName = catTitle;
			startCategoryLoad();
			firstLoad = false;

			if (AppUtils.isNetworkAvailable(activity))
			{
				AppUtils.sendMessageWhat(handler, 5);

			} else
			{
				AppUtils.sendMessageWhat(handler, 4);
			}
		}
	}

	/**
	 * A refresh always asks for page 1 with the refresh flag set, whatever currentPage is.
	 */
	public List loadRefreshItems(BaseModel baseData) throws NoMoreDataException
	{
		List<BaseModel> result = new ArrayList<BaseModel>();
		if (AppUtils.isNetworkAvailable(activity))
		{
			result = DrabeTro.getDataManager().loadContentList(activity, currentCategoryId, 1, "", "", true);
		} else
		{
			AppUtils.sendMessageWhat(handler, 4);
		}
		return result;
	}

	/**
	 * 顶部焦点图
	 */
	public void bindViews()
	{
		guideGallery = (GuideGallery) headerView.findViewById(R.id.imglist);
		pageIndicator = (PageIndicatorView) headerView.findViewById(R.id.pageIndicator);
		indicatorPanel = (RelativeLayout) headerView.findViewById(R.id.indicatorPanel);
		guideGallery.setOnItemClickListener(new GuideItemClickListener(this));
		new Thread(new GuideLoadTask(this)).start();
	}

	/**
	 * On a nonzero status, message 2 is posted, topList is replaced and the cached rows for this
	 * category are deleted before the new ones are saved, so stale rows do not remain. Status 0
	 * posts message 7. A NoMoreDataException is only logged and leaves topList unchanged.
	 */
	public void loadData()
	{
		try
		{
			pageResult = DrabeTro.getDataManager().loadTopResult(currentCategoryId, currentName, "");
			if (pageResult.getStatus() != 0)
			{
				AppUtils.sendMessageWhat(handler, 2);
				topList = pageResult.getData();
				DbUtils.deleteComments(activity, currentCategoryId);
				DbUtils.saveComments(activity, topList);
			} else
			{
				AppUtils.sendMessageWhat(handler, 7);
			}
		} catch (NoMoreDataException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 横屏时填充卡片
	 */
	private void fillExpandedCards()
	{
		// Landscape layout. With top cards, cards go to the bottom container until 4 height units
		// are used; a thumbnail with "http" counts 2, others 1. The check comes before adding, so
		// thumbs yes, no, yes give 2, 3, 5: three cards go below and the total can reach 5. Later
		// cards go to the top container, and raising preCardCount keeps them there. Without top
		// cards every card goes on top. getThumb() must not be null.
		int cardCount = 0;
		int preCardCount = 0;
		topContainer.removeAllViews();
		bottomContainer.removeAllViews();
		bottomContainer.setVisibility(View.VISIBLE);
		// removeAllViews detached the header, so it is added back first whenever there are top
		// items.
		if (!AppUtils.isEmpty(topList) && topList.size() > 0)
		{
			hasTopCards = true;
			topContainer.addView(headerView);
		} else
		{
			hasTopCards = false;

		}
		if (hasTopCards)
		{
			cardCount = 4;
		} else
		{
			cardCount = 0;
		}
		for (int i = 0, n = cardList.size(); i < n; i++)
		{
			ContentItem pad = (ContentItem) cardList.get(i);
			if (preCardCount < cardCount)
			{
				// The bottom column uses the status card view; cards that overflow to the top use
				// the standard news view.
				bottomContainer.addView(new DrabeTroStatusNewsView(activity, null, pad));
				// 如果有图片默认算2行
				if (pad.getThumb().contains("http"))
				{
					preCardCount += 2;
				} else
				{
					preCardCount += 1;
				}

			} else
			{
				topContainer.addView(new DrabeTroNewsView(activity, null, pad));
				preCardCount += 1;
			}
		}
	}
	
	/**
	 * 竖屏时填充卡片
	 */
	private void fillCompactCards()
	{
		// In portrait the bottom container is hidden and every card stacks under the header in one
		// column.
		topContainer.removeAllViews();
		bottomContainer.removeAllViews();
		bottomContainer.setVisibility(View.GONE);
		if (!AppUtils.isEmpty(topList) && topList.size() > 0)
		{
			hasTopCards = true;
			topContainer.addView(headerView);
		} else
		{
			hasTopCards = false;
		}
		for (int i = 0, n = cardList.size(); i < n; i++)
		{
			ContentItem pad = (ContentItem) cardList.get(i);
			topContainer.addView(new DrabeTroNewsView(activity, null, pad));
		}
	}

	/**
	 * 按屏幕方向填充卡片
	 */
	public void refreshCards()
	{
		// This changes views, so it must be called on the main thread; isLandscape chooses the
		// layout.
		if (isLandscape)
		{
			fillExpandedCards();
		}
		else
		{
			fillCompactCards();
		}

		// Message 9 is sent only when both lists are empty; otherwise message 11 is sent.
		if (topList.size() == 0 && cardList.size() == 0)
		{
			AppUtils.sendMessageWhat(handler, 9);
		} else
		{
			AppUtils.sendMessageWhat(handler, 11);
		}
	}

	/**
	 * Each call starts a new HomeDataThread.
	 */
	public void startCategoryLoad()
	{
		new HomeDataThread(this).start();
	}

	public void handleBackPress()
	{
		// The first back press shows a hint and records the time. A second press within 2000 ms
		// finishes the activity. For example, presses at 0 ms and 1500 ms exit, while presses at 0
		// ms and 2500 ms only show the hint again.
		if (System.currentTimeMillis() - lastBackPressTime > 2000)
		{
			Toast.makeText(activity, activity.getString(R.string.back_txt), 0).show();
			lastBackPressTime = System.currentTimeMillis();
		} else
		{
			finish();
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.homepad_btnRefresh: // 刷新时
			// The list and the refresh button are hidden and the loading bar is shown before the
			// reload is requested.
			if (AppUtils.isNetworkAvailable(activity))
			{
				refreshing = true;
				refreshScrollView.setVisibility(View.GONE);
				loadingBar.setVisibility(View.VISIBLE);
				refreshButton.setVisibility(View.GONE);
				switchCategory(currentCategoryId, currentName);
				AppUtils.sendMessageWhat(handler, 5);
			} else
			{
				AppUtils.sendMessageWhat(handler, 4);
			}
			break;
		case R.id.btn_add: // 展开频道
			categoryAdapter.notifyDataSetChanged();
			mainPanel.setVisibility(View.GONE);
			subPanel.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_edit: // 确定更改
			categoryAdapter.notifyDataSetChanged();
			mainPanel.setVisibility(View.VISIBLE);
			subPanel.setVisibility(View.GONE);
			// 当前栏目是否仍在已订阅列表中
			boolean isNew = false;
			// The flag becomes true when the current category is still among the subscribed
			// channels after editing.
			for (int i = 0, n = mainChannels.size(); i < n; i++)
			{
				Category info = (Category) mainChannels.get(i);
				if (currentCategoryId == info.getCatId())
				{
					isNew = true;
				}
			}
			// If the current category is no longer subscribed, the first tab is selected and the
			// view switches to the default category 0.
			if (!isNew)
			{
				// 刷新数据
				categoryAdapter.setSelectedIndex(0);
				categoryAdapter.notifyDataSetChanged();
				switchCategory(0, currentCategoryName);
				
			}

			break;
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		adjustForOrientation(newConfig);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepad);
		ActivityTracker.register(this);
		activity = this;
		DragInitializer.init(this);
		// Orientation is read once here; refreshCards uses this field to choose the layout.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			isLandscape = true;
		} else
		{
			isLandscape = false;
		}
		mainPanel = (RelativeLayout) findViewById(R.id.main_tab);
		subPanel = (RelativeLayout) findViewById(R.id.sub_tab);

		currentUser = AppUtils.getSplashData(activity);

		categoryList = (HorizontalListView) findViewById(R.id.category);
		findViewById(R.id.btn_add).setOnClickListener(this);
		findViewById(R.id.btn_edit).setOnClickListener(this);
		mainGrid = (DragGridView) findViewById(R.id.main_grid);
		mainGrid.setNumColumns(7);
		subGrid = (DragGridView) findViewById(R.id.sub_grid);
		subGrid.setNumColumns(7);

		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.refreshScrollView);

		refreshScrollView.setOnRefreshListener(new RefreshListener(this));

		scrollView = refreshScrollView.getRefreshableView();
		View pagerContent = LayoutInflater.from(activity).inflate(
				R.layout.cms_data_rows, null);
		scrollView.addView(pagerContent);
		topContainer = (LinearLayout) pagerContent.findViewById(R.id.rows_top);
		bottomContainer = (LinearLayout) pagerContent
				.findViewById(R.id.rows_bottom);

		// Runs after topContainer and bottomContainer are found, since initHeader adds the header
		// to topContainer.
		initHeader();
		// 装载已订阅栏目
		mainChannels = loadChannels(1);
		// 装载候选栏目
		subChannels = loadChannels(0);

		// The flag 1 or 0 matches the one passed to loadChannels for each list.
		mainAdapter = new DragGridAdapter(activity, mainChannels,
				1);
		mainGrid.setAdapter(mainAdapter);
		subAdapter = new DragGridAdapter(activity, subChannels,
				0);
		subGrid.setAdapter(subAdapter);
		mainGrid.setReferGridViewAdapter(subAdapter);
		subGrid.setReferGridViewAdapter(mainAdapter);
		mainGrid.setOnItemClickListener(new MainGridItemClickListener(this));
		subGrid.setOnItemClickListener(new SubGridItemClickListener(this));

		// The tab strip is built from the same mainChannels list object given to the main grid
		// adapter.
		categoryAdapter = new TabAdapter(activity, mainChannels);
		categoryList.setAdapter(categoryAdapter);

		categoryList.setOnItemClickListener(new CategoryItemClickListener(this));
		// The list starts hidden; the loading bar shown in initHeader is visible while
		// InitialLoadTask runs in the background.
		refreshScrollView.setVisibility(View.GONE);
		new Thread(new InitialLoadTask(this)).start();
	}

	@Override
	protected void onDestroy()
	{
		// The executor is shut down only when it has been set.
		if (!AppUtils.isEmpty(executor))
		{
			executor.shutdown();
		}
		ActivityTracker.unregister(this);
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			handleBackPress();
			break;
		}

		// Back is always consumed here; every other key goes to the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		adjustForOrientation(getResources().getConfiguration());
	}

	@Override
	public Object onRetainNonConfigurationInstance()
	{
		return "kk";
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
	}

	@Override
	protected void onStart(){
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	/**
	 * Both handlers are created as field initializers when the activity is constructed, so they
	 * exist before onCreate starts any thread that posts to them.
	 */
	Handler handler = new HomeHandler(this);
	Handler refreshHandler = new HomeSelectionHandler(this);
}
