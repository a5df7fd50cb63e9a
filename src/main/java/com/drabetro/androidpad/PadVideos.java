/*
 * Shows a paged list of videos with a strip of hot videos above it, building each grid page from
 * one flat list. On start and on refresh, refreshData reads the hot list and the page list that
 * are cached as JSON. It reports the outcome to uiHandler as a numeric message code, then always
 * asks VideoListLoader for fresh items from the network. The hot list in cachedVideos and the page
 * list in videoList are the shared state: the page grids and the hot gallery or child pager read
 * them. Whether any hot videos exist also changes how items are split across pages. Layout sizes
 * depend on the orientation and on whether the screen runs inside a tab host.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabetro.model.VideoItem;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ShareHelper;
import com.drabetro.util.ThemeHelper;
import com.drabetro.view.HotVideoGallery;
import com.drabetro.view.PageIndicatorView;
import com.drabetro.view.VideoChildViewPager;
import com.drabetro.view.VideoHomeViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that also listens for clicks on the left button, the right button and the refresh
 * image; helper classes such as VideoHandler and the various listeners receive it as a constructor
 * argument.
 */
public class PadVideos extends FragmentActivity implements View.OnClickListener {

	/**
	 * Page number sent with every network request; it is static, so all instances share it, and
	 * nothing in this class changes it.
	 */
	private static int requestPage = 1;

	/**
	 * Time of the last back press that showed the exit hint, in milliseconds since the epoch;
	 * starting at 0 makes the first press always show the hint.
	 */
	private long lastBackPressTime = 0; // in ms

	/**
	 * This class only ever shuts it down, when hot content is set up and in onDestroy; both places
	 * skip it while it is null.
	 */
	private ScheduledExecutorService scheduler;
	int pageCount = 0;
	List<VideoItem> videoList = new ArrayList<VideoItem>();
	List<VideoItem> historyList = new ArrayList<VideoItem>();

	int pendingCount;

	Activity activity;
	List<VideoItem> pageItems = new ArrayList<VideoItem>();

	/**
	 * Number of items asked for in each network request.
	 */
	static int requestPageSize = 80;
	/**
	 * Items per grid page after the first; with hot videos cached, page 1 starts right after the
	 * first page's 9 items.
	 */
	static int rowPageSize = 15;
	/**
	 * Items on the first grid page, built by loadFirstPageGrid.
	 */
	static int firstPageSize = 9;

	int currentPage = 0;

	int displayMode = 2;

	/**
	 * Reset to 0 whenever the user reloads or refreshes.
	 */
	int loadIndex = 0;
	ProgressBar loadingBar;
	ImageView refreshView;
	FrameLayout listLayout;
	TextView titleText;

	boolean inTabMode = false;

	VideoHomeViewPager homePager;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Hot videos from the cache; loadCachedVideos replaces them only when it reads a non-empty hot
	 * list, so a failed read keeps the previous ones.
	 */
	List<VideoItem> cachedVideos = new ArrayList<VideoItem>();

	DisplayImageOptions imageOptions;

	VideoListAdapter gridAdapter;
	/**
	 * Items shown by the first-page grid, replaced together with gridAdapter.
	 */
	List<VideoItem> gridItems = new ArrayList<VideoItem>();

	HotVideoGallery hotGallery = null;

	/**
	 * True when the hot list has at least one item; bindPageGrid uses this to choose its page
	 * offsets.
	 */
	final boolean hasCachedVideos() {
		if (!AppUtils.isEmpty(cachedVideos) && (cachedVideos.size() > 0)) {
			return true;
		}
		return false;
	}

	/**
	 * Receives the numeric status codes sent through AppUtils.sendMessageWhat; it is created
	 * during construction on the main thread, so it runs on the main looper.
	 */
	Handler uiHandler = new VideoHandler(this);

	private Handler taskHandler = new VideoTaskHandler(this);

	VideoPagerAdapter helper;

	Toast toast;

	/**
	 * The page list replaces videoList only when the cache yields items, and message 1 is sent
	 * then; otherwise message 11 is sent when hot videos are cached and 12 when nothing is. The
	 * finally block starts a network load even when reading the cache throws, so a reload is
	 * always attempted.
	 */
	private void refreshData() {
		try {
			List<VideoItem> cachedVideos = loadCachedVideos();
			if (cachedVideos.size() > 0) {
				videoList.clear();
				videoList.addAll(cachedVideos);
				hasVideos = true;
				AppUtils.sendMessageWhat(uiHandler, 1);
			} else {
				hasVideos = false;
				// This is the field, which loadCachedVideos has just updated, not the local list
				// of page items.
				if (this.cachedVideos.size() > 0) {
					AppUtils.sendMessageWhat(uiHandler, 11);
				} else {
					AppUtils.sendMessageWhat(uiHandler, 12);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			loadFromNetwork();
		}
	}

	/**
	 * With no network it only sends message 4; otherwise the list area stays visible during the
	 * load only when there are already videos to show.
	 */
	private void loadFromNetwork() {
		if (AppUtils.isNetworkAvailable(activity)) {
			loadingBar.setVisibility(View.VISIBLE);
			refreshView.setVisibility(View.GONE);
			if (!hasVideos) {
				listLayout.setVisibility(View.GONE);
			} else {
				listLayout.setVisibility(View.VISIBLE);
			}
			new VideoListLoader(this, requestPage, requestPageSize, "").start();
		} else {
			AppUtils.sendMessageWhat(uiHandler, 4);
		}
	}

	boolean hasVideos = false;

	/**
	 * Recomputed from videoList before a manual reload, so that loadFromNetwork hides or keeps the
	 * list correctly.
	 */
	private void updateHasVideos() {
		if (!AppUtils.isEmpty(videoList) && videoList.size() > 0) {
			hasVideos = true;
		} else {
			hasVideos = false;
		}
	}

	/**
	 * Fills the first grid page with up to firstPageSize items and keeps each item's position in
	 * videoList in a parallel index list. For example, 5 videos give items 0 to 4, while 40 videos
	 * give items 0 to 8.
	 */
	public void loadFirstPageGrid(int displayMode, GridView gridView) {

		List<VideoItem> itemList = new ArrayList<VideoItem>();
		List<Integer> indexList = new ArrayList<Integer>();
		int upbounds = (videoList.size() > firstPageSize) ? firstPageSize
				: videoList.size();
		for (int i = 0; i < upbounds; i++) {
			itemList.add(videoList.get(i));
			indexList.add(i);
		}

		gridItems = itemList;
		gridAdapter = new VideoListAdapter(this, itemList, indexList);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gridView
				.getLayoutParams();
		gridView.setAdapter(gridAdapter);

		// Landscape shows one row of 5 columns and portrait shows three rows of 3; each width adds
		// per-column spacing to tabWidth and converts the dp total to pixels. In portrait, the
		// grid inside a tab is 60 dp narrower than the standalone one.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			gridView.setNumColumns(5);
			layoutParams.width = (int) AppUtils.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP,
					(PadHomeActivity.tabWidth + 10) * 5 + 50, activity);
			layoutParams.height = (int) AppUtils.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP,
					PadHomeActivity.gridWidth * 1, activity);
		} else {
			gridView.setNumColumns(3);

			if (inTabMode) {
				layoutParams.width = (int) AppUtils.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP,
						(PadHomeActivity.tabWidth + 10) * 3 + 30, activity);
			} else {
				layoutParams.width = (int) AppUtils.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP,
						(PadHomeActivity.tabWidth + 10) * 3 + 90, activity);
			}
			layoutParams.height = (int) AppUtils.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP,
					PadHomeActivity.gridWidth * 3, activity);
		}

		gridView.setLayoutParams(layoutParams);

	}

	/**
	 * Wires the hot gallery: the indicator counts one page per hot video, the outer pager's touch
	 * listener gets the gallery, and the selection listener gets the indicator and title. It then
	 * sizes the surrounding containers for the current orientation and tab mode.
	 */
	public void setupHotGallery(int displayMode, HotVideoGallery hotGallery,
			RelativeLayout listViewLayout, TextView titleLabel,
			FrameLayout hotLayout, PageIndicatorView hotIndicator,
			RelativeLayout videoRL, RelativeLayout topRL, ImageView topIV) {
		hotIndicator.setTotalPage(cachedVideos.size());
		this.hotGallery = hotGallery;

		homePager.setOnTouchListener(new GalleryTouchListener(this, hotGallery));

		hotGallery.setOnItemSelectedListener(new VideoItemSelectedListener(
				this, hotIndicator, titleLabel));

		hotGallery.setOnItemClickListener(new VideoItemClickListener(this));

		// Once hot videos are present, any scheduler is shut down; shutdown lets tasks already
		// submitted finish but accepts no new ones.
		if (cachedVideos.size() > 0 && !AppUtils.isEmpty(hotGallery)
				&& !AppUtils.isEmpty(scheduler)) {
			scheduler.shutdown();
		}

		VideoGalleryAdapter galleryAdapter = new VideoGalleryAdapter(this);

		hotGallery.setAdapter(galleryAdapter);
		hotGallery.setSelection(1000);

		RelativeLayout.LayoutParams topRLLayoutParams = (RelativeLayout.LayoutParams) topRL
				.getLayoutParams();
		RelativeLayout.LayoutParams videoRLLayoutParams = (RelativeLayout.LayoutParams) videoRL
				.getLayoutParams();
		RelativeLayout.LayoutParams hotLayoutParams = (RelativeLayout.LayoutParams) hotLayout
				.getLayoutParams();
		RelativeLayout.LayoutParams videoListLayoutParams = (RelativeLayout.LayoutParams) listViewLayout
				.getLayoutParams();

		RelativeLayout.LayoutParams topIVLayoutParams = (RelativeLayout.LayoutParams) topIV
				.getLayoutParams();
		// DrabeTro.screenHeight is used here as pixels without dp conversion, unlike most other
		// sizes in this method.
		topIVLayoutParams.width = DrabeTro.screenHeight - 2;
		topIV.setLayoutParams(topIVLayoutParams);

		// Landscape: the container is 5 columns wide, the hot area and the list are 17 dp narrower
		// than it, and the top row spans screenHeight pixels.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			hotLayoutParams.height = videoListLayoutParams.height = (int) AppUtils
					.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
							PadHomeActivity.gridWidth * 2, activity);
			videoRLLayoutParams.width = (int) AppUtils.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP,
					(PadHomeActivity.tabWidth + 10) * 5 + 50, activity);
			hotLayoutParams.width = videoListLayoutParams.width = (int) AppUtils
					.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
							(PadHomeActivity.tabWidth + 10) * 5 + 33, activity);
			topRLLayoutParams.width = DrabeTro.screenHeight;
		} else {
			hotLayoutParams.height = videoListLayoutParams.height = (int) AppUtils
					.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
							PadHomeActivity.gridWidth * 2, activity);

			// Portrait in a tab: the container is centered and 5 grid cells tall, with the hot
			// area 15 dp narrower than it. Standalone: the container is pinned to the top, 60 dp
			// wider and 50 dp taller, with the hot area 45 dp narrower than it.
			if (inTabMode) {
				videoRLLayoutParams.width = (int) AppUtils.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP,
						(PadHomeActivity.tabWidth + 10) * 3 + 30, activity);
				hotLayoutParams.width = videoListLayoutParams.width = (int) AppUtils
						.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
								(PadHomeActivity.tabWidth + 10) * 3 + 15,
								activity);
				videoRLLayoutParams.height = (int) AppUtils.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP,
						PadHomeActivity.gridWidth * 5, activity);
				videoRLLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			} else {
				videoRLLayoutParams.width = (int) AppUtils.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP,
						(PadHomeActivity.tabWidth + 10) * 3 + 90, activity);
				hotLayoutParams.width = videoListLayoutParams.width = (int) AppUtils
						.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
								(PadHomeActivity.tabWidth + 10) * 3 + 45,
								activity);
				videoRLLayoutParams.height = (int) AppUtils.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP,
						PadHomeActivity.gridWidth * 5 + 50, activity);

				videoRLLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			}

			// The portrait top row is 16 pixels narrower than the hot area, measured after that
			// width's dp conversion.
			topRLLayoutParams.width = hotLayoutParams.width - 16;
		}

		topRL.setLayoutParams(topRLLayoutParams);
		videoRL.setLayoutParams(videoRLLayoutParams);
		listViewLayout.setLayoutParams(videoListLayoutParams);
		hotLayout.setLayoutParams(hotLayoutParams);

		// The gallery's parent is a FrameLayout, so its params are cast to that type; a different
		// parent would throw ClassCastException here.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) hotGallery
				.getLayoutParams();
		layoutParams.height = (int) AppUtils.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP,
				PadHomeActivity.gridWidth * 2, activity);

		hotGallery.setLayoutParams(layoutParams);

	}

	/**
	 * Lays out the same containers as setupHotGallery, but shows the hot videos in a child
	 * ViewPager fed from cachedVideos, and gives the outer pager's touch listener the child pager.
	 */
	public void setupChildPager(int displayMode, VideoChildViewPager childPager,
			RelativeLayout listViewLayout, TextView titleLabel,
			LinearLayout hotLayout, PageIndicatorView hotIndicator,
			RelativeLayout videoRL, RelativeLayout topRL) {
		hotIndicator.setTotalPage(cachedVideos.size());
		childPager.setOffscreenPageLimit(1);

		childPager.setOffscreenPageLimit(1);

		homePager.setOnTouchListener(new VideoPagerTouchListener(this,
				childPager));

		VideoPagerAdapter2 childAdapter = new VideoPagerAdapter2(this,
				cachedVideos);
		childPager.setAdapter(childAdapter);
		// Posted to a new Handler on the calling thread's looper, so it runs about 100 ms later,
		// after this method returns and the adapter set above is in place.
		new Handler().postDelayed(new VideoResetRunnable(this, childPager,
				hotIndicator, titleLabel), 100);

		childPager.setOnSingleTouchListener(new VideoPlayCallback(this,
				childPager));

		childPager.setOnPageChangeListener(new VideoPageChangeListener(this,
				hotIndicator, titleLabel));

		if (cachedVideos.size() > 0 && !AppUtils.isEmpty(childPager)
				&& !AppUtils.isEmpty(scheduler)) {
			scheduler.shutdown();
		}

		RelativeLayout.LayoutParams topRLLayoutParams = (RelativeLayout.LayoutParams) topRL
				.getLayoutParams();
		RelativeLayout.LayoutParams videoRLLayoutParams = (RelativeLayout.LayoutParams) videoRL
				.getLayoutParams();
		RelativeLayout.LayoutParams hotLayoutParams = (RelativeLayout.LayoutParams) hotLayout
				.getLayoutParams();
		RelativeLayout.LayoutParams videoListLayoutParams = (RelativeLayout.LayoutParams) listViewLayout
				.getLayoutParams();

		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			hotLayoutParams.height = videoListLayoutParams.height = (int) AppUtils
					.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
							PadHomeActivity.gridWidth * 2, activity);

			videoRLLayoutParams.width = (int) AppUtils.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP,
					(PadHomeActivity.tabWidth + 10) * 5 + 50, activity);
			hotLayoutParams.width = videoListLayoutParams.width = (int) AppUtils
					.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
							(PadHomeActivity.tabWidth + 10) * 5 + 33, activity);

			topRLLayoutParams.width = DrabeTro.screenHeight;

		} else {
			hotLayoutParams.height = videoListLayoutParams.height = (int) AppUtils
					.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
							PadHomeActivity.gridWidth * 2, activity);

			if (inTabMode) {
				videoRLLayoutParams.width = (int) AppUtils.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP,
						(PadHomeActivity.tabWidth + 10) * 3 + 30, activity);
				hotLayoutParams.width = videoListLayoutParams.width = (int) AppUtils
						.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
								(PadHomeActivity.tabWidth + 10) * 3 + 15,
								activity);
				videoRLLayoutParams.height = (int) AppUtils.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP,
						PadHomeActivity.gridWidth * 5, activity);
				videoRLLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			} else {
				videoRLLayoutParams.width = (int) AppUtils.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP,
						(PadHomeActivity.tabWidth + 10) * 3 + 90, activity);
				hotLayoutParams.width = videoListLayoutParams.width = (int) AppUtils
						.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
								(PadHomeActivity.tabWidth + 10) * 3 + 45,
								activity);
				videoRLLayoutParams.height = (int) AppUtils.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP,
						PadHomeActivity.gridWidth * 5 + 50, activity);

				videoRLLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			}

			topRLLayoutParams.width = hotLayoutParams.width - 16;
		}

		topRL.setLayoutParams(topRLLayoutParams);
		videoRL.setLayoutParams(videoRLLayoutParams);
		listViewLayout.setLayoutParams(videoListLayoutParams);
		hotLayout.setLayoutParams(hotLayoutParams);

		// Here the child pager's parent is a LinearLayout, unlike the gallery's FrameLayout.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childPager
				.getLayoutParams();
		layoutParams.height = (int) AppUtils
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						PadHomeActivity.gridWidth * 2, activity);

		childPager.setLayoutParams(layoutParams);

	}

	/**
	 * Passes the content id under the extra key contentid, then applies transition 0 on the
	 * activity.
	 */
	public void openDetail(int contentid) {
		Intent intent = new Intent();
		intent.putExtra("contentid", contentid);
		intent.setClass(activity, PadVideosDetail.class);
		activity.startActivity(intent);
		ShareHelper.setActivityTransition(activity, 0);
	}

	/**
	 * Builds one later grid page; the displayMode parameter is the page index, not the field. With
	 * hot videos cached, page p covers (p-1)*15+9 up to p*15+9, so page 2 spans indices 24 to 38.
	 * Without them, page p covers p*15 to (p+1)*15. The last page, pageCount-1, ends at
	 * videoList.size(); any larger index leaves both bounds at 0 and gives an empty grid.
	 */
	public void bindPageGrid(int displayMode, GridView grid) {
		int startIndex = 0;
		int endIndex = 0;
		List<VideoItem> items = new ArrayList<VideoItem>();
		List<Integer> indexList = new ArrayList<Integer>();
		if (hasCachedVideos()) {
			if (displayMode < pageCount - 1) {
				startIndex = (displayMode - 1) * rowPageSize + firstPageSize;
				endIndex = displayMode * rowPageSize + firstPageSize;
			} else if (displayMode == (pageCount - 1)) {
				startIndex = (displayMode - 1) * rowPageSize + firstPageSize;
				endIndex = videoList.size();
			}
		} else {
			if (displayMode < pageCount - 1) {
				startIndex = displayMode * rowPageSize;
				endIndex = (displayMode + 1) * rowPageSize;
			} else if (displayMode == (pageCount - 1)) {
				startIndex = displayMode * rowPageSize;
				endIndex = videoList.size();
			}
		}

		// Pages other than the last assume videoList holds at least endIndex items.
		for (int i = startIndex; i < endIndex; i++) {
			items.add(videoList.get(i));
			indexList.add(i);
		}
		RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) grid
				.getLayoutParams();
		// Landscape uses 5 columns, three grid rows and screenWidth, converted as dp. Portrait
		// uses 3 columns, five rows and screenHeight as the width, centered in a tab or pinned to
		// the top when standalone.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			grid.setNumColumns(5);
			layoutparams.width = (int) AppUtils.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, DrabeTro.screenWidth, activity);
			layoutparams.height = (int) AppUtils.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, PadHomeActivity.gridWidth
							* 3, activity);
		} else {
			if (inTabMode) {
				layoutparams.addRule(RelativeLayout.CENTER_IN_PARENT);
			} else {
				layoutparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			}
			grid.setNumColumns(3);
			layoutparams.height = (int) AppUtils.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, PadHomeActivity.gridWidth
							* 5, activity);
			layoutparams.width = (int) AppUtils.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, DrabeTro.screenHeight, activity);
		}

		grid.setLayoutParams(layoutparams);

		// A new adapter is created on every call; gridAdapter, which belongs to the first page, is
		// left alone.
		grid.setAdapter(new VideoListAdapter(this, items, indexList));
	}

	/**
	 * Hot videos replace the contents of the cachedVideos field when any are read. Only the page
	 * items are returned. An empty list comes back when the page cache is absent, blank or fails
	 * to parse.
	 */
	public List<VideoItem> loadCachedVideos() {
		// These are local lists. If a parse error happens partway through the hot loop, the step
		// that copies the hot list into the field is skipped.
		List<VideoItem> cachedVideos = new ArrayList<VideoItem>();
		List<VideoItem> cachedPageItems = new ArrayList<VideoItem>();
		try {
			String cachedVideoJson = AppUtils.getFirstPageInfo(activity,
					"first_page_hot_video_info");
			if (!AppUtils.isNullOrEmptyString(cachedVideoJson)) {
				JSONObject jsonObj = new JSONObject(cachedVideoJson);
				// Each item is built with its cache entry's time string; a missing time or data
				// key throws JSONException, which is caught below.
				String publishDate = jsonObj.getString("time");
				JSONArray cachedVideosJson = jsonObj.getJSONArray("data");
				int hotSize = cachedVideosJson.length();
				for (int i = 0; i < hotSize; i++) {
					cachedVideos.add(new VideoItem(cachedVideosJson
							.getJSONObject(i), publishDate));
				}

			}
			if (cachedVideos.size() > 0) {
				this.cachedVideos.clear();
				this.cachedVideos.addAll(cachedVideos);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The page cache is read inside finally, so it is still tried when the hot cache
			// fails.
			try {
				String cachedPageJson = AppUtils
						.getFirstPageInfo(activity, "first_page_video_info");
				if (!AppUtils.isNullOrEmptyString(cachedPageJson)) {
					JSONObject jsonObj = new JSONObject(cachedPageJson);
					String publishDate = jsonObj.getString("time");
					JSONArray cachedVideosJson = jsonObj.getJSONArray("data");
					int pageSize = cachedVideosJson.length();
					// If an item fails partway through, the items parsed before it stay in the
					// list and are returned at the end.
					for (int i = 0; i < pageSize; i++) {
						cachedPageItems.add(new VideoItem(cachedVideosJson
								.getJSONObject(i), publishDate));
					}
					return cachedPageItems;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return cachedPageItems;
	}

	/**
	 * Two presses within 2000 ms close the activity: a first press at time t shows the hint, a
	 * second press at t+1500 finishes, but one at t+2500 shows the hint again and restarts the
	 * window.
	 */
	public void handleBackPress() {
		if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
			AppUtils.showToast(activity, activity.getString(R.string.press_back_more));
			lastBackPressTime = System.currentTimeMillis();
		} else {
			this.finish();
		}
	}

	@Override
	public void onClick(View view) {
		// In a tab, the left button makes the host's root layout visible instead of closing. The
		// right button reloads from the network only, keeping the current list visible if there is
		// one; the refresh image re-reads the cache first and then reloads.
		switch (view.getId()) {
		case R.id.btnLeft: {
			if (inTabMode) {
				DrabeTro.getRootLayout().setVisibility(View.VISIBLE);
			} else {
				activity.finish();
				ShareHelper.setActivityTransition(activity, 1);
			}
		}
			break;
		case R.id.btnRight: {
			loadIndex = 0;
			updateHasVideos();
			loadFromNetwork();
		}
			break;
		case R.id.videolist_refresh_button: {
			loadIndex = 0;
			updateHasVideos();
			refreshData();
		}
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		// Message 5 is queued before super runs and is handled later on the main thread, after
		// this method returns.
		AppUtils.sendMessageWhat(uiHandler, 5);

		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must be called before setContentView, so it runs first.
		this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		activity = this;

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.videos_list);
		// One reusable toast with empty text.
		toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);

		// A placeholder image covers empty or failed URIs, images are cached in memory and on
		// disk, and RGB_565 takes 2 bytes per pixel instead of 4.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.news_image_bg)
				.showImageOnFail(R.drawable.news_image_bg)
				.resetViewBeforeLoading().cacheInMemory().cacheOnDisc()
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer()).build();

		loadingBar = (ProgressBar) findViewById(R.id.videolist_loading_bar);
		listLayout = (FrameLayout) findViewById(R.id.videolist_layout);
		refreshView = (ImageView) findViewById(R.id.videolist_refresh_button);
		TextView refreshHintText = (TextView) findViewById(R.id.videolist_refresh_hint);

		ThemeHelper.setIconTextColor(activity, refreshHintText, R.string.icon_refresh_video, R.color.title_icon_color);

		String retryHintContent = getString(R.string.refresh_retry);

		TextView retryHintView = (TextView) findViewById(R.id.videolist_retry_hint_view);
		retryHintView.setText(retryHintContent);

		homePager = (VideoHomeViewPager) findViewById(R.id.videos_layout);

		homePager.setOffscreenPageLimit(1);
		homePager.requestDisallowInterceptTouchEvent(true);

		titleText = (TextView) findViewById(R.id.videolist_titleview);
		titleText.setVisibility(View.VISIBLE);
		Button btnRight = (Button) findViewById(R.id.btnRight);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setOnClickListener(this);

		Button btnLeft = (Button) findViewById(R.id.btnLeft);
		btnLeft.setOnClickListener(this);

		Intent intent = getIntent();
		// In a tab, the footer and the left button are hidden; standalone, they are shown and the
		// left button gets a back-style background.
		inTabMode = AppUtils.getBooleanExtraOrDefault(intent, "isTab", false);
		if (inTabMode) {
			findViewById(R.id.footer_layout).setVisibility(View.GONE);
			btnLeft.setBackgroundResource(R.drawable.news_tab_home_btn_selector);
			btnLeft.setVisibility(View.GONE);
		} else {
			findViewById(R.id.footer_layout).setVisibility(View.VISIBLE);
			btnLeft.setVisibility(View.VISIBLE);
			btnLeft.setBackgroundResource(R.drawable.btn_back_selector);
		}

		refreshView.setOnClickListener(this);
		refreshView.setVisibility(View.GONE);

		homePager.setOnPageChangeListener(new VideoLoopPageListener(this));

		// Runs VideoCounterUpdater on the main thread about 100 ms after creation.
		uiHandler.postDelayed(new VideoCounterUpdater(this), 100);

		// refreshData sets this again from the cache before loadFromNetwork reads it.
		hasVideos = false;

		refreshData();
	}

	@Override
	protected void onDestroy() {

		// Stops any scheduler still present when the activity is destroyed.
		if (!AppUtils.isEmpty(scheduler))
			scheduler.shutdown();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed: in a tab it needs the double press, while standalone it closes
		// at once with transition 1.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (inTabMode) {
				handleBackPress();
			} else {
				activity.finish();
				ShareHelper.setActivityTransition(activity, 1);
			}
			return true;
		}
		// Keys other than back reach the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the analytics call in onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Tab mode locks the screen to portrait; standalone, the orientation follows the sensor.
		if (inTabMode) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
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
}
