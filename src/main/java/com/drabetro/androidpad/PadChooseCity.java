/*
 * Shows a side-panel list of cities, held as CityGroup entries, next to a letter index bar, and
 * lets the user pick one. onCreate parses the cached JSON from AppUtils.getAllCity. If that cache
 * is empty, or the weather city list has changed, it loads over the network on a CityLoadThread
 * instead. Outcomes reach CityHandler as numeric message codes, and the refresh button reloads
 * through the same loadCities path.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.drabetro.model.CityGroup;
import com.drabetro.model.LayoutSizes;
import com.drabetro.exception.DataException;
import com.drabetro.special.BladeView;
import com.drabetro.special.PinnedHeaderListView;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ShareHelper;
import com.drabetro.view.MyRelativeLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平板切换地区
 * 
 */
public class PadChooseCity extends PadAbscractActivity implements View.OnClickListener {
	Activity activity;
	private BladeView bladeView;
	ArrayList cities;
	List cityItems;
	Map cityIndexMap;
	List sortedCities;
	Map sectionIndexMap;
	PinnedHeaderListView cityListView;
	ProgressBar progressBar;
	ImageView refreshButton;
	/**
	 * Receives the numeric message codes posted by loadCities and onCreate.
	 */
	Handler handler = new CityHandler(this);

	/**
	 * Without a network connection it only posts code 3 and leaves the views as they are. With
	 * one, it swaps the list and the refresh button for the progress bar before the thread starts.
	 */
	private void loadCities() {
		if (AppUtils.isNetworkAvailable(activity)) {
			refreshButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			cityListView.setVisibility(View.GONE);
			new CityLoadThread(this).start();
		} else {
			AppUtils.sendMessageWhat(handler, 3);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_city;
	}

	/**
	 * Docks the window at the top right with a 10 px offset on each axis, at full height, with
	 * LayoutSizes.bannerHeight as its width.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		Window window = this.getWindow();
		View view = window.getDecorView();
		WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) view.getLayoutParams();
		layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
		layoutParams.verticalMargin = 0;
		layoutParams.x = 10;
		layoutParams.y = 10;
		layoutParams.width = LayoutSizes.bannerHeight;
		layoutParams.height = WindowManager.LayoutParams.FILL_PARENT;
		getWindowManager().updateViewLayout(view, layoutParams);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.splash_return:// 刷新重新加载页面
			loadCities();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityTracker.register(this);
		activity = this;

		((MyRelativeLayout) findViewById(R.id.layout_main)).setActivity(activity);

		refreshButton = (ImageView) findViewById(R.id.splash_return);
		refreshButton.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.city_progress);
		cityListView = (PinnedHeaderListView) findViewById(R.id.city_list_view);
		cityListView.setOnItemClickListener(new CityItemClickListener(this));

		// The four collections are created before loadCities can run further down in onCreate.
		cityItems = new ArrayList();
		cityIndexMap = new HashMap();

		sortedCities = new ArrayList();
		sectionIndexMap = new HashMap();

		bladeView = (BladeView) findViewById(R.id.blade_view);
		bladeView.setOnItemClickListener(new CityLetterListener(this));

		String json = AppUtils.getAllCity(activity);

		// Reloads from the network when no cached JSON exists or the weather city list has changed;
		// otherwise parses the cache.
		if (AppUtils.isNullOrEmptyString(json) || AppUtils.isWeatherCityChanged(activity)) {
			loadCities();
		} else {
			// Code 2 is posted before parsing starts, so the handler receives it ahead of the
			// outcome code below.
			AppUtils.sendMessageWhat(handler, 2);
			try {
				JSONObject jsonObject = new JSONObject(json);
				CityGroup cityGroup = null;
				cities = new ArrayList();
				// The cache must be an object with a boolean state and, when that is true, a data
				// array whose elements each become one CityGroup. A true state leads to code 1, a
				// false one to another code 2.
				boolean state = jsonObject.getBoolean("state");
				if (state) {
					JSONArray array = jsonObject.getJSONArray("data");
					int len = array.length();
					for (int i = 0; i < len; i++) {
						JSONObject object = array.getJSONObject(i);
						cityGroup = new CityGroup(object);
						cities.add(cityGroup);
					}
					AppUtils.sendMessageWhat(handler, 1);
				} else {
					AppUtils.sendMessageWhat(handler, 2);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (DataException e) {
				e.printStackTrace();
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			ShareHelper.setActivityTransition(activity, 1);
		}
		// Back finishes with transition 1 and returns true, so the default handling does not run
		// as well; other keys fall through to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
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
	}
}
