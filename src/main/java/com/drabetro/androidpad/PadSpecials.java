/*
 * Lists specials in a pull-to-refresh list, first from a cached JSON string and then from the
 * network. onCreate configures the list and buttons for tab or standalone mode, loads the cache
 * into specials, posts 5 or 6, then either starts a refresh or posts 4 when offline. fetchSpecials
 * runs SpecialsNetworkCheckTask on a new thread, while pull-refresh and item taps go to
 * SpecialsRefreshListener and SpecialsItemClickListener, each given this activity. isPortrait
 * tracks orientation, and each change posts message 1 to the SpecialsHandler.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabetro.adapter.ArticleAdapter;
import com.drabetro.model.SpecialItem;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.AppUtils;
import com.drabetro.util.DateUtils;
import com.drabetro.util.ShareHelper;
import com.drabetro.util.ThemeHelper;
import com.drabetro.view.MyRelativeLayout;
import com.drabetro.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PadSpecials extends PadAbscractActivity implements View.OnClickListener {

	/**
	 * Refilled in place with clear then addAll, so anything holding this list instance sees the
	 * new entries.
	 */
	List specials = new ArrayList();
	PullToRefreshListView refreshListView;
	ListView listView;
	boolean firstLoad = true;
	boolean needsRefresh = true;
	Activity activity;
	ArticleAdapter adapter;
	ImageView refreshButton;
	ProgressBar progressBar;
	boolean isTab = false;
	boolean isPortrait = true;
	/**
	 * Holds this activity; all list updates are driven by the numeric messages posted to it.
	 */
	Handler handler = new SpecialsHandler(this);

	final void updateLastUpdatedTime() {
		// Stamps the refresh header with the current time, formatted by DateUtils.
		String text = DateUtils.formatTime(System.currentTimeMillis());
		refreshListView.setLastUpdatedLabel(text);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.pad_specials;
	}

	public void fetchSpecials() {
		// Network work runs on its own thread so the UI thread is never blocked.
		new Thread(new SpecialsNetworkCheckTask(this)).start();
	}

	/**
	 * Expects an object like {"time": ..., "data": [ ... ]}; each array element becomes a
	 * SpecialItem sharing that one time. A null or empty cache returns an empty list. On any parse
	 * error message 8 is posted and the items built so far are returned: if the third element
	 * fails, the first two come back.
	 */
	public List readCachedSpecials() {
		List list = new ArrayList();
		try {
			String response = AppUtils.getFirstPageInfo(activity, "first_page_special_info");
			if (!AppUtils.isNullOrEmptyString(response)) {
				JSONObject json = new JSONObject(response);
				String time = json.getString("time");
				JSONArray array = json.getJSONArray("data");
				int length = array.length();
				for (int i = 0; i < length; i++) {
					list.add(new SpecialItem(array.getJSONObject(i), time));
				}
			}
		} catch (Exception e) {
			AppUtils.sendMessageWhat(handler, 8);
		}
		return list;
	}

	private long lastBackPressTime = 0;

	/**
	 * Same 2000 ms double-press rule as in the tab screens: the first press toasts and records the
	 * time, and a second press within 2000 ms finishes.
	 */
	public void confirmExit() {
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			Toast.makeText(activity, activity.getString(R.string.toast_exit_app), Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			// In tab mode the activity stays open and DrabeTro's root layout is shown instead.
			if (isTab) {
				DrabeTro.getRootLayout().setVisibility(View.VISIBLE);
			} else {
				activity.finish();
				ShareHelper.setActivityTransition(activity, 1);
			}
			break;

		case R.id.reload_button:
			fetchSpecials();
			break;

		// Both the toolbar reload button and the reload image trigger the same fetch.
		case R.id.reload_image:
			fetchSpecials();
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Both branches post message 1 and differ only in the isPortrait value set first, which
		// the handler can read.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isPortrait = false;
			AppUtils.sendMessageWhat(handler, 1);
		} else {
			isPortrait = true;
			AppUtils.sendMessageWhat(handler, 1);
		}
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Needed for the getDrawable call used to set the list divider.
	 */
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityTracker.register(this);
		activity = this;
		TextView iconView = (TextView) findViewById(R.id.top_special);
		ThemeHelper.setIconTextColor(activity, iconView, R.string.icon_special, R.color.text_red);

		((TextView) findViewById(R.id.top_title)).setText(getString(R.string.drabetro_specials_title));

		Button reloadButton = (Button) findViewById(R.id.reload_button);
		reloadButton.setVisibility(View.VISIBLE);
		reloadButton.setOnClickListener(this);

		Button backButton = (Button) findViewById(R.id.left_image);
		backButton.setOnClickListener(this);

		isTab = AppUtils.getBooleanExtraOrDefault(getIntent(), "isTab", false);
		if (isTab) {
			// Tab mode hides the side areas and back button; only standalone mode hands the root
			// view this activity.
			findViewById(R.id.left_layout).setVisibility(View.GONE);
			findViewById(R.id.right_image).setVisibility(View.GONE);
			backButton.setVisibility(View.GONE);
			backButton.setBackgroundResource(R.drawable.menu);
		} else {
			((MyRelativeLayout) findViewById(R.id.rootview)).setActivity(activity);
			findViewById(R.id.left_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.right_image).setVisibility(View.VISIBLE);
			backButton.setVisibility(View.VISIBLE);
			backButton.setBackgroundResource(R.drawable.back_image_btn);
		}

		refreshListView = (PullToRefreshListView) findViewById(R.id.article_list);
		// Pull-to-load at the bottom is off, but loading on scroll to the end is on.
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setScrollLoadEnabled(true);
		listView = refreshListView.getRefreshableView();
		listView.setDividerHeight(1);
		listView.setDivider(getResources().getDrawable(R.drawable.bg_grid_divider));

		refreshListView.setOnRefreshListener(new SpecialsRefreshListener(this));
		updateLastUpdatedTime();

		// Read once here because onConfigurationChanged fires only on later changes.
		Configuration configuration = getResources().getConfiguration();
		if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isPortrait = false;
		} else {
			isPortrait = true;
		}
		AppUtils.sendMessageWhat(handler, 1);
		
		listView.setOnItemClickListener(new SpecialsItemClickListener(this));

		refreshButton = (ImageView) findViewById(R.id.reload_image);
		refreshButton.setVisibility(View.GONE);
		refreshButton.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.content_loading);

		// Adds a 20-pixel top margin in tab mode; the cast needs the list to sit inside a
		// RelativeLayout.
		if (isTab) {
			RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) refreshListView.getLayoutParams();
			params.topMargin = 20;
			refreshListView.setLayoutParams(params);
		}
		progressBar.setVisibility(View.VISIBLE);
		try {
			List items = readCachedSpecials();
			// A non-empty cache posts 5; an empty one posts 6. An exception from the read is only
			// logged, so the network step below still runs.
			if (items.size() > 0) {
				specials.clear();
				specials.addAll(items);
				AppUtils.sendMessageWhat(handler, 5);
			} else {
				AppUtils.sendMessageWhat(handler, 6);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// When online, the list's own refresh starts with a 500 ms argument; when offline, message
		// 4 is posted instead.
		if (AppUtils.isNetworkAvailable(activity)) {
			progressBar.setVisibility(View.VISIBLE);
			refreshListView.startRefresh(true, 500);
		} else {
			AppUtils.sendMessageWhat(handler, 4);
		}
	}

	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Tab mode needs the double press; standalone leaves at once with transition 1.
			if (isTab) {
				confirmExit();
			} else {
				activity.finish();
				ShareHelper.setActivityTransition(activity, 1);
			}
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
