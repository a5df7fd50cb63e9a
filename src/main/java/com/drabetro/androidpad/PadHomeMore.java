/*
 * Shows a "more" page with a banner ViewPager and a grid. onCreate builds the image display
 * options, wires the back controls and pager listeners, schedules a delayed pager runnable and
 * starts DataLoader on a new thread. Loading work runs on background threads and reports through
 * pageHandler and loadHandler. Message 4 is sent when there is no network. onDestroy shuts down
 * the scheduler when one is set, and both the menu key and the back key close the page.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 更多页面按钮
 */
public class PadHomeMore extends PadAbscractActivity implements View.OnClickListener {
	GridView gridView;
	Activity activity;
	ArrayList items=new ArrayList();
	boolean loading=false;
	GridAdapter gridAdapter;
	List list=new ArrayList();
	/**
	 * Shared ImageLoader singleton used for banner and grid images.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	ImageView backButton;
	ViewPager viewPager;
	/**
	 * Assigned outside this class body; onDestroy shuts it down only when it is set.
	 */
	ScheduledExecutorService scheduler;
	HomeBannerPagerAdapter pagerAdapter;
	int position=0;
	DisplayImageOptions displayOptions;
	@Override
	protected int getLayoutId() {
		return R.layout.home_more;
	}
	/**
	 * 刷新数据
	 */
	public void refreshData(){
		// Fetches pages on a PageLoader thread only with a network; otherwise message 4 goes to
		// pageHandler.
		if(com.drabetro.util.AppUtils.isNetworkAvailable(activity))
		{
			new PageLoader(this).start();
		}else
		{
			com.drabetro.util.AppUtils.sendMessageWhat(pageHandler,4);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		activity=this;
		// An empty URI and a failed load both show the same default background. RGB_565 decodes at
		// 2 bytes per pixel instead of 4 for ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.padphotoview_default_show_bg)
				.showImageOnFail(R.drawable.padphotoview_default_show_bg).resetViewBeforeLoading()
				.cacheOnDisc()
				.imageScaleType(ImageScaleType.EXACTLY)
				.cacheInMemory()
				.bitmapConfig(Bitmap.Config.RGB_565) //图片对应的解析方式
				.displayer(new SimpleBitmapDisplayer()) //原起效果的处理方式
				.build();//生成相应的DisplayImageOption对象  
		findViewById(R.id.header).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.textTitle)).setText(getString(R.string.more_title));
		gridView=(GridView)findViewById(R.id.listView);
		backButton=(ImageView)findViewById(R.id.backButton);
		/*
		 * 返回按钮
		 */
		backButton.setOnClickListener(this);
		findViewById(R.id.backText).setOnClickListener(this);
		viewPager=(ViewPager)findViewById(R.id.ViewPager);
		// Keeps one page on each side of the current one in memory.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setOnPageChangeListener(new PadHomeMorePageChangeListener(this));
		// pageHandler is declared below but is set by a field initializer at construction, so it
		// already exists when onCreate runs.
		pageHandler.postDelayed(new DelayedScrollRunnable(this), 300);	
		viewPager.setOnTouchListener(new PagerTouchListener(this));
		backButton.setVisibility(View.GONE);
		viewPager.setVisibility(View.VISIBLE);
		 new Thread(new DataLoader(this)).start();
	}
	Handler pageHandler= new PageHandler(this);
	
	void loadImages()
	{
		new Thread(new ImageLoaderThread(this)).start();
	}
	/**
	 * 异步加载图片
	 */
	  final void startLoading()
     {
     	// Unlike loadImages, this runs ImageLoaderRunnable instead of ImageLoaderThread.
     	new Thread(new ImageLoaderRunnable(this)).start();
     }
	  Handler loadHandler =new LoadHandler(this);
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton://返回内容
			// The back button hides itself and shows the pager again, then reloads images if a
			// network is available or sends message 4.
			backButton.setVisibility(View.GONE);
			viewPager.setVisibility(View.VISIBLE);
			if(com.drabetro.util.AppUtils.isNetworkAvailable(activity))
			{
				loadImages();
			}else
			{
				com.drabetro.util.AppUtils.sendMessageWhat(pageHandler,4);
			}
			break;
		case R.id.backText://返回
			activity.finish();
		break;
		}
		
	}
  
	protected void onStart() {
		super.onStart();
	}
	protected void onStop() {
		super.onStop();
	}
	protected void onDestroy() {
		// The scheduler is stopped before super.onDestroy so no further scheduled pager work is
		// started.
		if (!com.drabetro.util.AppUtils.isEmpty(scheduler)) {
			scheduler.shutdown();
		}
		super.onDestroy();
	}
	/**
	 * 当横屏竖屏切换时的回调
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
			 // Landscape posts OrientationRunnable 2 ms later on a new Handler; a portrait change
			 // does nothing here.
			 new Handler().postDelayed(new OrientationRunnable(this), 2);
		}else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){// 垂直
			
		}
		super.onConfigurationChanged(newConfig);
	}
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Menu and back both close the page; other keys reach the default handling.
	if(keyCode==KeyEvent.KEYCODE_MENU){
		activity.finish();
	}else if(keyCode==KeyEvent.KEYCODE_BACK){
		activity.finish();
	}
	return keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
}
@Override
public void onPause() {
	super.onPause();
	// Paired with MobclickAgent.onResume in onResume.
	MobclickAgent.onPause(this);
}
@Override
public void onResume() {
	super.onResume();
	MobclickAgent.onResume(this);
	
}
}
