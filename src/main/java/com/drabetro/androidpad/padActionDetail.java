/*
 * Shows one sign-up activity in a resized, edge-pinned window. The "contentid" extra names the
 * activity, and onCreate records it with DbUtils.saveFav and starts ActionDetailLoadThread when
 * online. PadActionDetailHandler handles the codes posted to handler. The action field feeds the
 * map and sign-up buttons, which open PadActionMapShow or PadActionSignUpDetail with the
 * activity's data as extras.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drabetro.model.LayoutSizes;
import com.drabetro.model.SignActivity;
import com.drabetro.model.Version;
import com.drabetro.cache.DbUtils;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ShareHelper;
import com.drabetro.util.ThemeHelper;
import com.drabetro.view.MyRelativeLayout;
import com.umeng.analytics.MobclickAgent;

public class padActionDetail extends PadAbscractActivity implements View.OnClickListener {
	Activity activity;
	int contentId = 0;
	ImageView coverView;
	Button signUpButton;
	TextView titleView, timeView, addressView, locationView, descView;
	SignActivity action;
	boolean isLoaded = false;

	RelativeLayout bottomBar;

	ImageView refreshButton;
	ProgressBar progressBar;
	ScrollView scrollView;

	/**
	 * While loading, the reload image and the scroll content are hidden and the spinner is shown.
	 * Without a network only code 3 is posted.
	 */
	private void loadDetail() {
		if (AppUtils.isNetworkAvailable(activity)) {
			refreshButton.setVisibility(android.view.View.GONE);
			progressBar.setVisibility(android.view.View.VISIBLE);
			scrollView.setVisibility(android.view.View.GONE);
			ActionDetailLoadThread thread = new ActionDetailLoadThread(this);
			thread.start();
		} else
			AppUtils.sendMessageWhat(handler, 3);
	}

	/**
	 * While false, the closed check does not block the sign-up button.
	 */
	boolean signUpClosed = false;
	/**
	 * The handler is created during field initialization, so it exists before onCreate can post to
	 * it.
	 */
	Handler handler = new PadActionDetailHandler(this);

	@Override
	protected int getLayoutId() {
		return R.layout.pad_action_detail;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Once the window is attached, it is moved 10 pixels on each axis from the edges chosen by
		// gravity 53. Its width is set to LayoutSizes.mainWidth and its height to -1, the
		// match-parent value, so it spans the full height.
		View view = getWindow().getDecorView();
		android.view.WindowManager.LayoutParams layoutparams = (android.view.WindowManager.LayoutParams) view.getLayoutParams();
		layoutparams.gravity = 53;
		layoutparams.x = 10;
		layoutparams.y = 10;
		layoutparams.width = LayoutSizes.mainWidth;
		layoutparams.height = -1;
		WindowManager windowmanager = getWindowManager();
		windowmanager.updateViewLayout(view, layoutparams);
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		default:
			break;

		case R.id.top_layout_cancel:
			activity.finish();
			ShareHelper.setActivityTransition(activity, 1);
			break;

		case R.id.reloading_image:
			loadDetail();
			break;

		// The map opens only when the activity has a location and receives lat, lng and address.
		// Otherwise a hint dialog is shown.
		case R.id.action_map_btn:
			if (action.isHasLocation()) {
				intent = new Intent(activity, PadActionMapShow.class);
				intent.putExtra("lat", action.getLat());
				intent.putExtra("lng", action.getLng());
				intent.putExtra("address", action.getAddress());
				activity.startActivity(intent);
				ShareHelper.setActivityTransition(activity, 0);
			} else {
				AppUtils.showAlertDialog(activity, getString(R.string.dialog_title_hint), getString(R.string.action_no_map));
			}
			break;

		// Checks run in a fixed order: ended, closed, offline. An ended activity therefore shows
		// its dialog even without a network, and only the last branch opens the sign-up screen.
		case R.id.action_sign_up_btn:
			if (action.isEnd()) {
				AppUtils.showAlertDialog(activity, getString(R.string.dialog_title_hint), getString(R.string.action_ended));
			} else if (signUpClosed) {
				AppUtils.showAlertDialog(activity, getString(R.string.dialog_title_hint), getString(R.string.action_sign_up_closed));
			} else if (!AppUtils.isNetworkAvailable(activity)) {
				AppUtils.sendMessageWhat(handler, 4);
			} else {
				intent = new Intent(activity, PadActionSignUpDetail.class);
				intent.putExtra("contentid", action.getContentId());
				intent.putExtra("Title", action.getTitle());
				intent.putExtra("Total", action.getTotal());
				intent.putExtra("Topicid", action.getTopicId());
				intent.putExtra("isend", action.isEnd());
				activity.startActivity(intent);
				ShareHelper.setActivityTransition(activity, 0);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		requestWindowFeature(1);
		super.onCreate(bundle);
		activity = this;
		MyRelativeLayout myrelativelayout = (MyRelativeLayout) findViewById(R.id.all_layout);
		myrelativelayout.setActivity(activity);
		try {
			// A theme failure is printed and does not stop the rest of setup.
			ThemeHelper.setBackgroundById(activity, R.id.action_sign_up_btn);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		titleView = (TextView) findViewById(R.id.action_detail_title_time);
		refreshButton = (ImageView) findViewById(R.id.reloading_image);
		refreshButton.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.loading_progressBar);
		scrollView = (ScrollView) findViewById(R.id.scroll_layout);
		findViewById(R.id.top_layout_cancel).setOnClickListener(this);
		coverView = (ImageView) findViewById(R.id.action_image);
		signUpButton = (Button) findViewById(R.id.action_sign_up_btn);
		timeView = (TextView) findViewById(R.id.jion_total);
		addressView = (TextView) findViewById(R.id.action_description_detail);
		descView = (TextView) findViewById(R.id.action_detail_title);
		locationView = (TextView) findViewById(R.id.action_adress_detail);
		bottomBar = (RelativeLayout) findViewById(R.id.action_map_layout);
		mapButton = (Button) findViewById(R.id.action_map_btn);
		signUpButton.setOnClickListener(this);
		mapButton.setOnClickListener(this);
		contentId = AppUtils.getIntExtraOrDefault(getIntent(), "contentid", 0);
		// A zero id, from a missing or zero extra, posts code 2 instead of saving and loading.
		if (contentId != 0) {
			// The id is stored through DbUtils.saveFav before the detail load starts.
			Version version = new Version(contentId, 0, 1);
			DbUtils.saveFav(activity, version);
			loadDetail();
		} else
			AppUtils.sendMessageWhat(handler, 2);
	}

	@Override
	public boolean onKeyDown(int i, KeyEvent keyevent) {
		// Back closes the screen with the closing transition. Other keys reach the default handling.
		if (i == 4) {
			activity.finish();
			ShareHelper.setActivityTransition(activity, 1);
		}
		return i == 4 || super.onKeyDown(i, keyevent);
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

	Button mapButton;
}
