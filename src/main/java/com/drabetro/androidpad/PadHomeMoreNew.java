/*
 * Shows a "more" page with an app grid, a weather header and footer views. onCreate parses the
 * cached weather JSON and posts message 9 when it holds a usable WeatherInfo, otherwise 8. It then
 * calls loadData, which parses the cached app list into items, posts 2 or 3, and calls
 * referToWeather. referToWeather starts a remote fetch, or posts 4 when offline. onResume
 * refreshes the weather again once the last refresh is at least ten minutes old or was never
 * recorded. All results are delivered to handler, a PadHomeMoreNewHandler bound to this activity.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabetro.exception.NoNewDataException;
import com.drabetro.model.AppItem;
import com.drabetro.model.City;
import com.drabetro.model.WeatherInfo;
import com.drabetro.util.AppUtils;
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
 * 更多页面按钮
 */
public class PadHomeMoreNew extends PadAbscractActivity implements
		View.OnClickListener {
	GridView gridView;
	PadHomeMoreNewNewsAdapter gridAdapter;
	Activity activity;
	/**
	 * AppItem entries parsed by loadData; cleared before each refill.
	 */
	ArrayList items = new ArrayList();
	/**
	 * Not assigned in this class body; onResume refreshes it only when it is set.
	 */
	PadHomeMoreNewAdapter adapter;
	List cachedList = new ArrayList();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	ImageView backButton;
	Toast toast;
	DisplayImageOptions displayOptions;
	/**
	 * Starts at 0, so the first back press is always more than 2 seconds after it and only shows
	 * the exit toast.
	 */
	private long lastBackPressTime = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.home_more_new;
	}

	/**
	 * When the cached app string is null or empty, no grid message is sent but the weather refresh
	 * at the end still runs. state true with a non-empty data array replaces items and sends 2.
	 * state false, an empty array or any parse error sends 3.
	 */
	private void loadData() {
		String result = com.drabetro.util.AppUtils.getAllApp(activity);
		if (!com.drabetro.util.AppUtils.isNullOrEmptyString(result)) {
			try {
				// 解析获取的json数据
				JSONObject jsonObject = new JSONObject(result);
				boolean state = jsonObject.getBoolean("state");
				if (state == true) {
					JSONArray versionArray = jsonObject.getJSONArray("data");
					int length = versionArray.length();
					// Throwing here sends control to the catch below, so an empty array also ends
					// in message 3.
					if (length == 0) {
						throw new NoNewDataException();
					}
					if (length != 0) {
						items.clear();
						for (int i = 0; i < length; ++i) {
							items.add(new AppItem(versionArray.getJSONObject(i)));
						}
					}
					if (items.size() > 0 && !com.drabetro.util.AppUtils.isEmpty(items)) {
						com.drabetro.util.AppUtils.sendMessageWhat(handler,
								2);
					} else {
						com.drabetro.util.AppUtils.sendMessageWhat(handler,
								3);
					}
				} else {
					com.drabetro.util.AppUtils.sendMessageWhat(handler,
							3);
				}
			} catch (Exception e) {
				com.drabetro.util.AppUtils.sendMessageWhat(handler, 3);
			}
		}
		// Runs whether or not the cached app list parsed.
		this.referToWeather();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.padphotoview_default_show_bg)
				.showImageOnFail(R.drawable.padphotoview_default_show_bg).resetViewBeforeLoading()
				.cacheOnDisc()
				.imageScaleType(ImageScaleType.EXACTLY)
				.cacheInMemory()
				.bitmapConfig(Bitmap.Config.RGB_565) //图片对应的解析方式
				.displayer(new SimpleBitmapDisplayer()) //原起效果的处理方式
				.build();//生成相应的DisplayImageOption对象 
		toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
		gridView = (GridView) findViewById(R.id.listView);
		backButton = (ImageView) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
		findViewById(R.id.backText).setOnClickListener(this);
		backButton.setVisibility(View.GONE);
		// The header grid uses PadHomeMoreNewNewsAdapter, while gridView is bound to R.id.listView
		// and has no adapter set here.
		appGrid = (GridView) findViewById(R.id.headerListView);
		gridAdapter = new PadHomeMoreNewNewsAdapter(this);
		appGrid.setAdapter(gridAdapter);
		labelOne = (TextView) findViewById(R.id.labelOne);
		labelTwo = (TextView) findViewById(R.id.labelTwo);
		labelThree = (TextView) findViewById(R.id.labelThree);
		footerLayout = (LinearLayout) findViewById(R.id.footer);
		userNameView = (TextView) findViewById(R.id.userName);
		loginView = (TextView) findViewById(R.id.logoOff);
		tipView = (TextView) findViewById(R.id.tipOne);
		// dataEmpty starts true and becomes false only when state is true and the parsed
		// WeatherInfo is non-empty. The finally block makes loadData run even when this parsing
		// throws.
		try {
			String weatherInfo = com.drabetro.util.AppUtils.getWeatherInfo(activity);
			if (!com.drabetro.util.AppUtils.isNullOrEmptyString(weatherInfo)) {

				// 解析获取的json数据
				JSONObject jsonObject = new JSONObject(weatherInfo);
				boolean state = jsonObject.getBoolean("state");
				if (state == true) {
					JSONObject object = jsonObject.getJSONObject("data");
					this.weatherInfo = new WeatherInfo(object);
					if (!com.drabetro.util.AppUtils.isEmpty(this.weatherInfo)) {
						dataEmpty = false;
					}
				}
			}
			if (dataEmpty) {
				com.drabetro.util.AppUtils.sendMessageWhat(handler, 8);
			} else {
				com.drabetro.util.AppUtils.sendMessageWhat(handler,
						9);
			}
		} catch (Exception e) {
			com.drabetro.util.AppUtils.sendMessageWhat(handler, 8);
		} finally {
			loadData();
		}
	}

	/**
	 * 拉取天气信息
	 */
	public void referToWeather() {
		// Also used by the back button to retry; offline it only sends message 4.
		if (com.drabetro.util.AppUtils.isNetworkAvailable(activity)) {
			new RemoteFetchThread(this).start();
		} else {
			com.drabetro.util.AppUtils.sendMessageWhat(handler, 4);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backText:// 返回按钮
			activity.finish();
			break;
		case R.id.backButton:// 尝试重新获取数据
			this.referToWeather();
			break;
		}
	}

	// 处理后退事件
	public void handleBackPress() {
		// Two presses within 2 seconds exit. With the last press at 10000 ms, a press at 11500
		// gives 1500, which is not more than 2000, so the page finishes; a press at 12500 gives
		// 2500 and only shows the toast again. A gap of exactly 2000 also finishes.
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastBackPressTime > 2 * 1000) {
			Toast.makeText(activity, activity.getString(R.string.exitApp),
					Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only back is acted on; other keys reach the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPress();
		}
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
		// When an adapter exists, labelThree gets the live_repeat background and the adapter is
		// refreshed.
		if (!com.drabetro.util.AppUtils.isEmpty(adapter)) {
			labelThree.setBackgroundResource(R.drawable.live_repeat);
			adapter.notifyDataSetChanged();
		}
		/*
		 * 判断是否需要获取天气信息
		 */
		City cityInfo = com.drabetro.util.AppUtils.getCityInfo(activity);
		long refreshTime = com.drabetro.util.AppUtils.getWeatherRefreshTime(activity);
		
		long time = System.currentTimeMillis() - refreshTime;
		// Whole minutes since the last refresh, by integer division: 599000 ms gives 9 and no
		// fetch, while 600000 ms gives 10 and a fetch. cityInfo must be non-null when a fetch is
		// started.
		long diff = time / 1000 / 60;
		if (diff >= 10 || refreshTime == 0) {
			new PadHomeMoreNewWeatherThread(this, cityInfo.getWeatherId(), cityInfo
					.getName()).start();
		} else {
			AppUtils.logDebug("not 10 minutue");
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

	/**
	 * 当横屏竖屏切换时的回调
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Landscape posts PadHomeMoreNewEmptyTask 2 ms later; a portrait change does nothing
			// here.
			new Handler().postDelayed(new PadHomeMoreNewEmptyTask(this), 2);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {// 垂直

		}
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Set in onCreate from the cached weather JSON; stays null when that data is missing or
	 * invalid.
	 */
	WeatherInfo weatherInfo;
	GridView appGrid;
	TextView labelOne, labelTwo, labelThree;
	LinearLayout footerLayout;
	TextView loginView;
	TextView userNameView;
	TextView tipView;
	boolean dataEmpty = true;

	/**
	 * 处理回调动作
	 */
	Handler handler = new PadHomeMoreNewHandler(this);
}
