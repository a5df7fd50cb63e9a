/*
 * Shows picture groups as pages of thumbnail grids, filling them first from a cached JSON snapshot
 * and then from the network. onCreate builds the views and ends in loadData, which copies cached
 * ContentCard items into groups and then always goes on to fetchGroups. fetchGroups starts a
 * PicsRefreshThread when the network is available, and states and results reach the views as
 * numbered messages to PicsMessageHandler. showPage cuts groups into slices of itemsPerPage cards,
 * one grid per pager page. The isTab flag, read from the launching intent, switches the header
 * button, back-key handling and orientation between tab use and standalone use.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabetro.model.ContentCard;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ShareHelper;
import com.drabetro.util.ThemeHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 组图视图
 */
public class padGroupPics extends FragmentActivity implements OnClickListener {

	int selectedIndex;

	TextView headerText;
	ImageView refreshImage;

	ProgressBar progressBar;
	FrameLayout contentLayout;

	ViewPager viewPager;
	GridView gridView;
	PicsPagerAdapter picAdapter;

	/**
	 * Holds ContentCard items in load order; showPage casts each entry and reads slices by
	 * absolute index.
	 */
	List groups = new ArrayList();
	List cachedGroups = new ArrayList();

	/**
	 * Number of pager pages; showPage treats pageCount - 1 as the last page, and while it is 0 no
	 * page index matches, so every slice comes out empty.
	 */
	int pageCount = 0;
	private PicsGridAdapter gridAdapter;
	Activity activity;
	Toast toast;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Whether groups had items at the last check; fetchGroups hides contentLayout while loading
	 * only when this is false, so a refresh over cached items keeps them on screen.
	 */
	boolean hasData = false;
	boolean isTab = false;
	/**
	 * Time of the last back press that only showed the hint; starting at 0 makes the first press
	 * always show it.
	 */
	private long lastBackPressTime = 0;
	DisplayImageOptions displayOptions;
	int refreshMode = 0;
	int initialState = 2;

	/**
	 * pageSize and startPage are the item count and first page number passed to PicsRefreshThread;
	 * itemsPerPage, used by showPage, is the number of cards in one grid page.
	 */
	static int pageSize = 80;
	private static int startPage = 1;
	static int itemsPerPage = 15;

	/**
	 * Built with this activity so background threads can post numbered messages that change the
	 * views on the main thread.
	 */
	Handler handler = new PicsMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before any content is set, so this comes ahead of
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		activity = this;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.pic_channel_list);
		toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);

		// 加载图片显示选项，当加载页面或者图片出现错误的时候
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.picture_default)
				.showImageOnFail(R.drawable.picture_default)
				.resetViewBeforeLoading().cacheInMemory().cacheOnDisc()
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer()).build();

		progressBar = (ProgressBar) findViewById(R.id.progress);

		contentLayout = (FrameLayout) findViewById(R.id.flContent);

		refreshImage = (ImageView) findViewById(R.id.refresh_image);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// Keeps one page on each side of the current one alive, so swiping to a neighbour does not
		// rebuild its grid.
		viewPager.setOffscreenPageLimit(1);

		headerText = (TextView) findViewById(R.id.header_text);
		headerText.setVisibility(View.VISIBLE);

		Button refreshButton = (Button) findViewById(R.id.refresh_button);
		refreshButton.setVisibility(View.VISIBLE);
		refreshButton.setOnClickListener(this);

		TextView backText = (TextView) findViewById(R.id.top_back);
		ThemeHelper.setIconTextColor(activity, backText,
				R.string.icon_back_arrow, R.color.title_icon_color);

		Button headerRightButton = (Button) findViewById(R.id.header_right_button);

		headerRightButton.setOnClickListener(this);

		// The extra defaults to false, so a plain launch takes the standalone branch with the back
		// view and back-style header button.
		isTab = AppUtils.getBooleanExtraOrDefault(getIntent(), "isTab",
				false);

		if (isTab) {
			findViewById(R.id.back_view).setVisibility(View.GONE);
			headerRightButton.setBackgroundResource(R.drawable.pad_menu_btn);
			headerRightButton.setVisibility(View.GONE);
		} else {
			findViewById(R.id.back_view).setVisibility(View.VISIBLE);
			headerRightButton.setVisibility(View.VISIBLE);
			headerRightButton
					.setBackgroundResource(R.drawable.pad_back_button_bg);
		}

		refreshImage.setOnClickListener(this);
		refreshImage.setVisibility(View.GONE);

		viewPager.setOnPageChangeListener(new GroupPageListener(this));

		// The startup task fires 100 ms later, while loadData below runs synchronously right now.
		handler.postDelayed(new GroupStartupTask(this), 100);

		hasData = false;

		loadData();

	}

	/**
	 * Reads the cache on the UI thread and sends message 1 when it yielded items or 8 when it did
	 * not; the finally block starts a network fetch in every case, even if copying the cache
	 * threw.
	 */
	private void loadData() {
		try {
			List cachedGroups = readCachedGroups();
			if (cachedGroups.size() > 0) {
				groups.clear();
				groups.addAll(cachedGroups);
				hasData = true;
				AppUtils.sendMessageWhat(handler, 1);
			} else {
				hasData = false;
				AppUtils.sendMessageWhat(handler, 8);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			fetchGroups();
		}

	}

	/**
	 * Online, this shows the progress bar, hides the retry image and starts a PicsRefreshThread
	 * for page 1 of 80 items with an empty string argument; offline it only sends message 4.
	 */
	private void fetchGroups() {

		Context context = this;
		if (AppUtils.isNetworkAvailable(context)) {
			progressBar.setVisibility(View.VISIBLE);
			refreshImage.setVisibility(View.GONE);
			if (hasData == false)
				contentLayout.setVisibility(View.GONE);
			else
				contentLayout.setVisibility(View.VISIBLE);
			PicsRefreshThread thread = new PicsRefreshThread(this, startPage,
					pageSize, "");
			thread.start();
		} else {
			AppUtils.sendMessageWhat(handler, 4);
		}
	}

	/**
	 * Recomputes hasData from groups before a manual refresh, so fetchGroups decides correctly
	 * whether to hide the content area.
	 */
	private void updateHasData() {
		if (AppUtils.isEmpty(groups) == true || groups.size() <= 0)
			hasData = false;
		else
			hasData = true;
	}

	/**
	 * Pages before the last take exactly itemsPerPage items and the last takes the rest. Example
	 * with 40 items, pageCount 3 and itemsPerPage 15: page 0 shows indices 0 to 14 and page 2
	 * shows 30 to 39. A page number past the last leaves both indexes at 0 and gives an empty
	 * grid.
	 */
	public void showPage(int pageNumber, GridView gridView) {
		List contentItems = new ArrayList();
		List positions = new ArrayList();
		int startIndex = 0;
		int endIndex = 0;

		if (pageNumber < (pageCount - 1)) {
			startIndex = pageNumber * itemsPerPage;
			endIndex = (pageNumber + 1) * itemsPerPage;
		} else {
			if (pageNumber == (pageCount - 1)) {
				startIndex = pageNumber * itemsPerPage;
				endIndex = groups.size();
			}
		}

		for (int i = startIndex; i < endIndex; i++) {
			contentItems.add((ContentCard) groups.get(i));
			// Each card travels with its absolute index in groups, so a grid cell can be related
			// back to the full list.
			positions.add(i);
		}

		this.gridView = gridView;

		gridAdapter = new PicsGridAdapter(this, contentItems, positions);
		gridView.setAdapter(gridAdapter);

		RelativeLayout.LayoutParams gridParams = (RelativeLayout.LayoutParams) gridView
				.getLayoutParams();

		// Landscape gets 5 columns over the full screen; portrait gets 3 columns.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			gridView.setNumColumns(5);
			gridParams.width = DrabeTro.screenWidth;
			gridParams.height = DrabeTro.screenHeight;
		} else {
			gridView.setNumColumns(3);
			if (isTab == true) {
				// Five rows of PadHomeActivity.gridWidth plus 10 pixels, centred in the parent,
				// for the tab layout.
				gridParams.height = PadHomeActivity.gridWidth * 5 + 10;
				// Portrait takes DrabeTro.screenHeight as the width, the same pairing
				// padGroupPicsDetail uses for contentWidth.
				gridParams.width = DrabeTro.screenHeight;
				gridParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			} else {
				gridParams.height = DrabeTro.screenWidth;
				gridParams.width = DrabeTro.screenHeight;
				gridParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			}
		}
		gridView.setLayoutParams(gridParams);
	}

	/**
	 * 用于加载缓存的稿件信息
	 */
	public List readCachedGroups() {
		// Expects a JSON object with a "time" string shared by every item and a "data" array of
		// item objects; a parse error is printed and the items read before it are still returned,
		// and an empty cache gives an empty list.
		List cached = new ArrayList();
		try {

			String jsonString = AppUtils.getFirstPageInfo(activity,
					"first_page_group_info");

			if (AppUtils.isNullOrEmptyString(jsonString) == false) {
				JSONObject dataNode = new JSONObject(jsonString);
				String lastPostDate = dataNode.getString("time");
				JSONArray itemNodes = dataNode.getJSONArray("data");
				int itemNodeCount = itemNodes.length();
				for (int index = 0; index < itemNodeCount; index++) {
					JSONObject itemNode = itemNodes.getJSONObject(index);
					ContentCard content = new ContentCard(itemNode,lastPostDate);
					cached.add(content);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return cached;
	}

	/**
	 * Finishes only on a second press within 2000 ms of the last hint. Example: presses at 0 ms
	 * and 1500 ms finish; presses at 0 ms and 2500 ms show the hint twice.
	 */
	public void exitOnDoubleBack() {
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			AppUtils.showToast(activity, activity.getString(R.string.last_step));
			lastBackPressTime = System.currentTimeMillis();
		}

		else
			finish();
	}

	@Override
	public void onClick(View view) {
		// In tab mode the header button reveals DrabeTro's root layout instead of finishing;
		// refresh_button only fetches from the network, while refresh_image rereads the cache
		// first through loadData.
		switch (view.getId()) {
		case R.id.header_right_button: {
			if (isTab == true)
				DrabeTro.getRootLayout().setVisibility(View.VISIBLE);
			else {
				activity.finish();
				ShareHelper.setActivityTransition(activity, 1);
			}
			break;
		}
		case R.id.refresh_button: {
			refreshMode = 0;
			updateHasData();

			fetchGroups();
			break;
		}
		case R.id.refresh_image: {
			refreshMode = 0;
			updateHasData();
			loadData();
			break;
		}
		default: {
			break;
		}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// Tab mode needs a double press; otherwise back finishes with transition 1. Returning true
		// for back keeps the default handling from running as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isTab == true) {
				exitOnDoubleBack();
			} else {
				activity.finish();
				ShareHelper.setActivityTransition(activity, 1);
			}
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, keyEvent);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Tab mode locks portrait, the case showPage's tab branch sizes for; otherwise the sensor
		// picks the orientation.
		if (isTab == true)
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		else
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		if (AppUtils.isEmpty(picAdapter) == false)
			picAdapter.notifyDataSetChanged();
	}

}
