/*
 * Shows one channel's page inside the home pager: a pull-to-refresh news list topped by a banner
 * gallery header. onCreate reads the channel index from the arguments and onCreateView builds the
 * views. onActivityCreated then resolves the channel from PadHomeNew1's static list, fills both
 * lists from the local cache and, with a network, starts a pull refresh. Listeners and loads
 * change the package-private fields and post integer codes to messageHandler, which applies the
 * view changes; lastPauseTime triggers a refresh when the page returns after a long absence.
 */
package com.drabetro.androidpad.second;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.adapter.GalleryAdapter;
import com.drabetro.adapter.PagedNewsAdapter;
import com.drabetro.androidpad.DrabeTro;
import com.drabetro.androidpad.R;
import com.drabetro.cache.DbUtils;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.Category;
import com.drabetro.model.ChannelResult;
import com.drabetro.util.AppUtils;
import com.drabetro.util.DateUtils;
import com.drabetro.view.GuideGallery;
import com.drabetro.view.PageIndicatorView;
import com.drabetro.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 在ViewPager对应的界面，使用Fragment来实现
 */
public class HomeChannelFragment extends Fragment implements View.OnClickListener {
	Activity activity;

	private ListView newsList;
	private GalleryAdapter guideAdapter;

	ProgressBar loadingBar;
	ImageView emptyImage;

	/**
	 * The header is inflated into the list, and it stays GONE together with guideContainer until
	 * updateGuideVisibility finds banners.
	 */
	private View guideHeaderView;

	PullToRefreshListView refreshList;
	private String channelName;
	public GuideGallery guideGallery;
	PageIndicatorView guidePageIndicator;
	RelativeLayout guideContainer;
	TextView guideTitle;
	/**
	 * Holds the banner items for the gallery; loadCachedChannels, fetchChannels and handler case 2
	 * replace the whole list rather than editing it.
	 */
	List guideItems = new ArrayList();
	ChannelResult channelResult = new ChannelResult();
	public boolean autoPlay = true;

	int currentGuidePage = 0;
	public int selectedIndex = 0;
	public Thread loadThread = null;

	PagedNewsAdapter newsAdapter;
	int channelId = 0;

	/**
	 * 表明是否经过onPause()方法
	 */
	private long lastPauseTime = 0;

	/**
	 * This list object is the one handed to newsAdapter; loadCachedChannels refills the same
	 * object with clear and addAll instead of replacing it.
	 */
	List newsItems = new ArrayList();
	List cachedItems = new ArrayList();
	boolean refreshFromTop = true;
	boolean hasMore = true;

	Handler messageHandler = new FragmentMessageHandler(this);

	/**
	 * Rebuilds the gallery from the current guideItems with a fresh adapter each time and attaches
	 * the selection listener again. The indicator is hidden for zero or one banner and shown for
	 * more, so 3 banners give a visible 3-page indicator.
	 */
	final void updateGuideGallery() {
		updateGuideVisibility();
		guideAdapter = new GalleryAdapter(activity, activity, guideItems);
		guideGallery.setAdapter(guideAdapter);
		if (guideGallery.getAdapter().getCount() <= 1) {
			guidePageIndicator.setVisibility(View.GONE);
		} else {
			guidePageIndicator.setVisibility(View.VISIBLE);
		}
		guidePageIndicator.setTotalPage(guideGallery.getAdapter().getCount());

		guideGallery
				.setOnItemSelectedListener(new GuideGallerySelectListener(this));
	}

	/**
	 * Stamps the list's last-updated label with the current time as formatted by DateUtils.
	 */
	final void updateRefreshTime() {
		String lastUpdateDate = DateUtils
				.formatTime(System.currentTimeMillis());
		refreshList.setLastUpdatedLabel(lastUpdateDate);
	}

	/**
	 * Held per instance. onCreate sets it from the "resId" argument, or -1 without
	 * arguments, and onActivityCreated uses it as an index into PadHomeNew1.getChannelList().
	 */
	private int channelResId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.news_page, container, false);

		loadingBar = (ProgressBar) view.findViewById(R.id.news_page_loading);
		loadingBar.setVisibility(View.VISIBLE);

		emptyImage = (ImageView) view.findViewById(R.id.news_page_empty);
		emptyImage.setVisibility(View.GONE);
		emptyImage.setOnClickListener(this);

		refreshList = (PullToRefreshListView) view
				.findViewById(R.id.pull_refresh_list);
		refreshList.setPullLoadEnabled(false);
		refreshList.setScrollLoadEnabled(true);
		newsList = refreshList.getRefreshableView();

		Drawable drawable = getResources().getDrawable(R.drawable.divider);
		
		newsList.setDivider(drawable);

		// The header takes list position 0 and is no item (the banner and its strip take their own
		// taps), so item clicks subtract 1 to index newsItems.
		guideHeaderView = inflater.inflate(R.layout.guide_gallery, null);
		newsList.addHeaderView(guideHeaderView, null, false);

		/**
		 * 下拉刷新
		 */
		refreshList.setOnRefreshListener(new ChannelRefreshListener(
				HomeChannelFragment.this));
		updateRefreshTime();

		newsList.setOnItemClickListener(new NewsItemClickListener(
				HomeChannelFragment.this));

		// initGuideViews looks its views up inside guideHeaderView, so it must run after the
		// header has been inflated above.
		initGuideViews();

		loadingBar.setVisibility(View.VISIBLE);
		emptyImage.setVisibility(View.GONE);

		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		channelResId = getArguments() != null ? getArguments().getInt("resId")
				: -1;

	}

	@Override
	public void setUserVisibleHint(final boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) { // 什么时候可见就什么时候开启
			// Times are in seconds. A page hidden at 1000 s and shown again at 1400 s gives 400,
			// which is over 300, so a pull refresh runs; shown again at 1200 s gives 200, so only
			// the gallery is rebuilt.
			long interval = System.currentTimeMillis() / 1000 - lastPauseTime;

			// A zero lastPauseTime counts as no recorded absence, so this branch never refreshes.
			if (lastPauseTime != 0 && interval > 300) {
				refreshList.doPullRefreshing(true, 50);
			} else {
				// Rebuilding the adapter and selecting the first banner restarts the gallery from
				// its beginning after a short absence.
				if (!AppUtils.isEmpty(guideAdapter)
						&& guideItems.size() > 0) {
					guideAdapter = new GalleryAdapter(activity, activity,
							guideItems);
					guideGallery.setSelection(0);
					guideGallery.setAdapter(guideAdapter);
				}
				// The time is reset only on this branch; after a refresh the old value stays until
				// the next hide or pause overwrites it.
				lastPauseTime = 0;
			}
		} else {
			lastPauseTime = (System.currentTimeMillis() / 1000);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// channelResId indexes PadHomeNew1's static channel list, which PadHomeNew1.onCreate sets
		// to its myChannels before it builds the pager.
		Category category = (Category) PadHomeNew1.getChannelList().get(
				channelResId);
		channelId = category.getCatId();
		channelName = category.getCatName();

		// activity is first assigned here, so the listeners and handler cases that read
		// fragment.activity depend on this step having run.
		activity = getActivity();

		newsAdapter = new PagedNewsAdapter(activity, newsItems, channelId, "",
				"", channelName);
		newsList.setAdapter(newsAdapter);

		// Cache loading and the first refresh happen only when the host is PadHomeNew1, whose
		// static pager the gallery is given.
		if (PadHomeNew1.class.isInstance(activity)) {
			guideGallery.setmPager(PadHomeNew1.getMainPager());

			// Cached banners and news are loaded first, so the page has content while the refresh
			// or the no-network message follows.
			loadCachedChannels();

			if (AppUtils.isNetworkAvailable(activity)) {
				loadingBar.setVisibility(View.VISIBLE);
				refreshList.doPullRefreshing(true, 50);
			} else {
				AppUtils.sendMessageWhat(messageHandler, 7);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outSate) {
		super.onSaveInstanceState(outSate);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		// Stored in seconds to match the comparison in setUserVisibleHint.
		lastPauseTime = (System.currentTimeMillis() / 1000);
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_page_empty:
			// A tap on the empty placeholder retries. With a network it starts a pull refresh;
			// otherwise code 4 hides the loading bar and shows the no-network toast.
			if (AppUtils.isNetworkAvailable(activity)) {
				loadingBar.setVisibility(View.VISIBLE);
				emptyImage.setVisibility(View.GONE);
				refreshList.doPullRefreshing(true, 50);
			} else {
				AppUtils.sendMessageWhat(messageHandler, 4);
			}
			break;
		default:
			break;
		}
	}

	public void initGuideViews() {
		guideGallery = (GuideGallery) guideHeaderView
				.findViewById(R.id.guide_gallery);
		guidePageIndicator = (PageIndicatorView) guideHeaderView
				.findViewById(R.id.guide_page_indicator);
		guideContainer = (RelativeLayout) guideHeaderView
				.findViewById(R.id.guide_gallery_container);

		// Width equals DrabeTro.screenHeight and height is half of it. For example, 800 gives 800 x
		// 400.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				DrabeTro.screenHeight, DrabeTro.screenHeight * 1 / 2);
		guideContainer.setLayoutParams(layoutParams);

		// Both stay hidden until banners exist; updateGuideVisibility shows them.
		guideHeaderView.setVisibility(View.GONE);
		guideContainer.setVisibility(View.GONE);

		guideTitle = (TextView) guideHeaderView.findViewById(R.id.guide_title);

		guideGallery
				.setOnItemClickListener(new GuideGalleryClickListener(this));
	}

	/**
	 * Fetches the channel result through the data manager. A non-zero status posts code 2, so the
	 * handler takes the banners and rebuilds the gallery; it then deletes the channel's stored
	 * entries and saves the new banners. Status 0 posts code 5 to hide the banner area. On
	 * NoMoreDataException only the stack trace is printed and no code is posted, so the views keep
	 * their current state.
	 */
	public void fetchChannels() {
		try {
			channelResult = DrabeTro.getDataManager().getChannelResult(channelId,
					channelName, "");

			if (channelResult.getStatus() != 0) {
				AppUtils.sendMessageWhat(messageHandler, 2);
				guideItems = channelResult.getBanners();

				DbUtils.deleteComments(activity, channelId);
				DbUtils.saveComments(activity, guideItems);
			} else {
				AppUtils.sendMessageWhat(messageHandler, 5);
			}
		} catch (NoMoreDataException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both the header and the container are hidden when AppUtils.isEmpty reports guideItems empty
	 * or the list has no items; otherwise both are shown.
	 */
	public void updateGuideVisibility() {
		if (AppUtils.isEmpty(guideItems)
				|| (guideItems.size() == 0)) {
			guideHeaderView.setVisibility(View.GONE);
			guideContainer.setVisibility(View.GONE);
		} else {
			guideContainer.setVisibility(View.VISIBLE);
			guideHeaderView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reads banners and news for channelId from the local database. Finding banners posts code 3
	 * to rebuild the gallery; finding none posts code 6 to hide the banners and show the
	 * placeholder. Any exception in that part is dropped. The finally block still loads the cached
	 * news, copies it into newsItems in place, and posts code 0 only if at least one item was
	 * found.
	 */
	public void loadCachedChannels() {
		try {
			guideItems.clear();
			guideItems = DbUtils.getComments(activity, channelId);
			if (guideItems.size() > 0) {
				AppUtils.sendMessageWhat(messageHandler, 3);
			} else {
				AppUtils.sendMessageWhat(messageHandler, 6);
			}
		} catch (Exception ignored) {
	
		} finally {
			cachedItems = DbUtils.loadNewsList(activity, channelId);

			newsItems.clear();
			newsItems.addAll(cachedItems);

			if (!AppUtils.isEmpty(newsItems)
					&& newsItems.size() > 0) {
				AppUtils.sendMessageWhat(messageHandler, 0);

			}
		}
	}
}
