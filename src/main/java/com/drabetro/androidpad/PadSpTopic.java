/*
 * Hosts a SpecialNewsFragment full screen with no title bar, either as a tab or standalone,
 * depending on the "isTab" intent extra. The public static items and contentId outlive any one
 * instance; onCreate overwrites contentId from the "contentid" extra. In tab mode, back needs a
 * double press within 2 seconds and the top-left button shows DrabeTro's root layout; standalone,
 * both simply finish. Orientation is locked to portrait in tab mode and follows the sensor
 * otherwise, while onConfigurationChanged reweights the fragment container.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.util.ActivityTracker;
import com.drabetro.util.AppUtils;
import com.drabetro.view.special.SpecialNewsFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class PadSpTopic extends FragmentActivity implements View.OnClickListener {

	private Activity activity;

	/**
	 * Static, so it holds whatever setItems last stored across every instance; nothing in this
	 * class writes it except setItems.
	 */
	public static List items;

	public static int contentId;

	private SpecialNewsFragment fragment;

	public static void setItems(List items) {
		PadSpTopic.items = items;
	}

	public static void setContentId(int contentId) {
		PadSpTopic.contentId = contentId;
	}

	private long lastBackPressTime = 0;

	public static List getItems() {
		return items;
	}
	/**
	 * False until onCreate reads the "isTab" extra.
	 */
	boolean isTab = false;
	/**
	 * replace keeps a single fragment in the container, and the field keeps a reference so the
	 * reload button can call refresh on it.
	 */
	private void attachFragment() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		fragment = new SpecialNewsFragment();
		ft.replace(R.id.specials_fragment, fragment);
		ft.commit();
	}

	/**
	 * lastBackPressTime starts at 0, so the first press always toasts. Example: a press at 10000
	 * ms toasts and records; a press at 11500 ms (1500 ≤ 2000) finishes; a press at 12500 ms
	 * instead (2500 > 2000) toasts again and resets the time.
	 */
	public void confirmExit() {
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			AppUtils.showToast(activity, activity.getString(R.string.toast_exit_app));
			lastBackPressTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			if(isTab){
				DrabeTro.getRootLayout().setVisibility(View.VISIBLE);
			}else{
				activity.finish();
			}
			break;

		case R.id.reload_button:
			fragment.refresh();
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		View v = findViewById(R.id.specials_fragment);
		// Both branches fill the parent and differ only in layout weight, 3 in landscape versus 2
		// in portrait, so the container's share changes relative to its sibling weights.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 3));
		} else {
			v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 2));
		}
		super.onConfigurationChanged(newConfig);
	}

	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before any content is set, which is why this comes
		// ahead of super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ActivityTracker.register(this);
		activity = this;
		setContentView(R.layout.pad_sp_activity);
		attachFragment();

		findViewById(R.id.reload_button).setVisibility(View.VISIBLE);
		findViewById(R.id.reload_button).setOnClickListener(this);
		
		Button backButton = (Button) findViewById(R.id.left_image);
		backButton.setOnClickListener(this);
		findViewById(R.id.right_image).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.top_title)).setText(getString(R.string.drabetro_specials_title));
		// A missing extra stores 0 in the shared static field.
		contentId = AppUtils.getIntExtraOrDefault(getIntent(), "contentid", 0);
		isTab = AppUtils.getBooleanExtraOrDefault(getIntent(), "isTab", false);
		// In tab mode the back button is hidden, so onKeyDown is the path that leaves the screen.
		if(isTab){
			backButton.setBackgroundResource(R.drawable.menu);
			backButton.setVisibility(View.GONE);
		}else{
			backButton.setVisibility(View.VISIBLE);
			backButton.setBackgroundResource(R.drawable.back_image_btn);
		}
	}

	@Override
	protected void onDestroy() {
		ActivityTracker.unregister(this);
		System.gc();
		super.onDestroy();
	}

	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(isTab){
				confirmExit();
			}else{
				activity.finish();
			}
		}
		// Back is always consumed; other keys fall through to the superclass.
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
		
		// Requested again on every resume, so the lock follows isTab even after returning from
		// another screen.
		if(isTab){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
	}
}
