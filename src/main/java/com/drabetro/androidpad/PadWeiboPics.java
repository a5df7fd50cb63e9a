/*
 * Shows a list of pictures passed in the "listItem" extra, both as a swipeable pager and as a
 * single row of thumbnails in a GridView. Both views share the same list object.
 * PicsItemClickListener and PicsPageChangeListener, both built with this activity, link the two
 * views, and PicsInitRunnable runs after a 300 ms delay. The download button starts an
 * ImageLoadThread that is also given this activity. The package-private fields are visible to
 * these helper classes because they share its package.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.util.ActivityTracker;
import com.drabetro.view.PictureChildViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class PadWeiboPics extends PadAbscractActivity implements View.OnClickListener {
	List picList;
	PictureChildViewPager picturePager;
	PicThumbAdapter gridAdapter;
	TextView pageIndicator;
	Activity activity;
	String caption = "";
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	Drawable placeholder = null;
	Bitmap bitmap = null;
	/**
	 * Starts at the first picture.
	 */
	int currentIndex = 0;
	Handler handler = new PicsHandler(this);
	DrabeTro drabeTro;
	DisplayImageOptions displayOptions;
	private GridView gridView;

	@Override
	protected int getLayoutId() {
		return R.layout.pad_weibo_pics;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			activity.finish();
			break;
		case R.id.btn_download:
			ImageLoadThread imageLoadThread = new ImageLoadThread(this);
			imageLoadThread.start();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		drabeTro = new DrabeTro();
		ActivityTracker.register(this);
		activity = this;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// A missing URI or a failed load shows pic_default. RGB_565 uses 2 bytes per pixel instead
		// of ARGB_8888's 4, and images are cached both in memory and on disc.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.pic_default)
				.showImageOnFail(R.drawable.pic_default)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading()
				.cacheOnDisc().cacheInMemory()
				.displayer(new SimpleBitmapDisplayer()).build();

		// This extra must hold a List, because its size is read without a null check when the grid
		// is sized below.
		picList = (List) getIntent().getSerializableExtra("listItem");

		PicPagerAdapter picPagerAdapter = new PicPagerAdapter(this, picList);
		picturePager = (PictureChildViewPager) findViewById(R.id.pager_pic);
		picturePager.setAdapter(picPagerAdapter);
		// Keeps one page on each side of the current page loaded.
		picturePager.setOffscreenPageLimit(1);
		pageIndicator = (TextView) findViewById(R.id.tv_indicator);

		ImageView btnReturn = (ImageView) findViewById(R.id.btn_return);
		btnReturn.setOnClickListener(this);
		ImageView btnDownload = (ImageView) findViewById(R.id.btn_download);
		btnDownload.setOnClickListener(this);

		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setStretchMode(GridView.NO_STRETCH);
		// The grid is as wide as all its thumbnails side by side, with one column per picture, so
		// it forms a single row. For example, 5 pictures give 540 px and 5 columns of 100 px with
		// 6 px spacing.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(picList.size()
				* 108, LinearLayout.LayoutParams.WRAP_CONTENT);
		gridView.setLayoutParams(params);
		gridView.setColumnWidth(100);
		gridView.setHorizontalSpacing(6);
		gridView.setNumColumns(picList.size());
		gridAdapter = new PicThumbAdapter(this, picList);

		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new PicsItemClickListener(this));
		picturePager.setOnPageChangeListener(new PicsPageChangeListener(this));
		// Posted on the handler, so PicsInitRunnable runs 300 ms later on the handler's thread,
		// once the pager, grid and listeners above are in place.
		handler.postDelayed(new PicsInitRunnable(this), 300L);
	}

	@Override
	protected void onDestroy() {
		ActivityTracker.unregister(this);
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
