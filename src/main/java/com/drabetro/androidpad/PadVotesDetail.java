/*
 * Shows one vote topic and lets the user submit the options they picked. onCreate builds two
 * lists, each headed by its own copy of the same item layout: the vote list also gets a footer
 * holding the vote button, and the result list starts hidden. A non-zero "contentid" extra records
 * a Version through DbUtils and starts loadVotes; otherwise message 0 goes to the handler. A vote
 * click checks network, earlier vote, topic end and selection in that order, then builds
 * selectedIds and runs VoteDetailLoader on a new thread. VotesDetailHandler and the worker classes
 * are each given this activity as their argument.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.drabetro.adapter.DownloadAdapter;
import com.drabetro.adapter.MultiChoiceAdapter;
import com.drabetro.cache.DbUtils;
import com.drabetro.model.LayoutSizes;
import com.drabetro.model.UserInfo2;
import com.drabetro.model.VoteOption;
import com.drabetro.model.VoteTopic;
import com.drabetro.model.Version;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ShareHelper;
import com.drabetro.util.ThemeHelper;
import com.drabetro.view.MyRelativeLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class PadVotesDetail extends PadAbscractActivity implements View.OnClickListener {
	/**
	 * Read from the "contentid" extra with 0 as default; 0 means no topic was given, so nothing is
	 * loaded.
	 */
	int contentId = 0;

	/**
	 * Checked first on a vote click; while true an alert is shown and no request is made.
	 */
	boolean hasVoted = false;
	VoteTopic voteStatus;
	Button voteButton;
	ArrayList options;
	MultiChoiceAdapter voteSelection = null;
	DownloadAdapter voteRequest = null;

	/**
	 * Filled on a vote click from MultiChoiceAdapter's static selection; selectedIds then holds
	 * the bracketed id list sent by VoteDetailLoader.
	 */
	ArrayList selectedOptions = null;
	String selectedIds = "";
	String resultText = "";

	Activity activity;
	/**
	 * Created at field initialisation, so it exists before onCreate can post message 0 or 4 to it.
	 */
	Handler handler = new VotesDetailHandler(this);
	private Toast toast;
	TextView headerTitle;

	private TextView headerHint;

	private TextView footerHint;
	TextView headerDate, footerDate, headerVotes, footerVotes, headerResult,
			footerResult, footerTitle, titleView;
	private View headerView;
	private View footerView;
	ListView voteListView, resultListView;
	ImageView reloadButton;
	ProgressBar progressBar;
	LinearLayout contentLayout;

	@Override
	protected int getLayoutId() {
		return R.layout.pad_votes_detail;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes before
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		activity = this;
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		MyRelativeLayout layout = (MyRelativeLayout) findViewById(R.id.weiboDetailRoot);
		layout.setActivity(activity);
		toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);

		findViewById(R.id.backButton).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.titleText);

		headerView = LayoutInflater.from(activity).inflate(
				R.layout.pad_votes_item, null);
		voteListView = (ListView) findViewById(R.id.voteListView);
		// A transparent selector and a cache colour hint of 0 stop the list from drawing a press
		// highlight or a solid fill behind rows while scrolling.
		voteListView.setSelector(R.color.button_transparent);
		voteListView.setCacheColorHint(0);
		voteListView.setVisibility(View.VISIBLE);
		// Header and footer views are added before any adapter is set in this method, as older
		// ListView versions require.
		voteListView.addHeaderView(headerView);
		voteListView.setDivider(null);
		voteListView.setDividerHeight(0);

		View view = LayoutInflater.from(activity).inflate(
				R.layout.pad_list_foot, null);
		voteButton = (Button) view.findViewById(R.id.voteButton);
		voteButton.setOnClickListener(this);
		// A theming failure is printed and ignored, so the button keeps its default background and
		// onCreate goes on.
		try {
			ThemeHelper.setBackground(activity, voteButton);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Passing false makes the footer row unselectable, so only its button reacts to touches.
		voteListView.addFooterView(view, null, false);

		footerView = LayoutInflater.from(activity).inflate(
				R.layout.pad_votes_item, null);
		resultListView = (ListView) findViewById(R.id.resultListView);
		resultListView.setVisibility(View.GONE);
		resultListView.setSelector(R.color.button_transparent);
		resultListView.setCacheColorHint(0);
		resultListView.addHeaderView(footerView);

		// Both inflated copies of pad_votes_item have the same ids, so each lookup is made on its
		// own copy: header fields for the vote list, footer fields for the result list.
		headerTitle = (TextView) headerView.findViewById(R.id.titleTextView);
		headerDate = (TextView) headerView.findViewById(R.id.dateTextView);
		headerHint = (TextView) headerView.findViewById(R.id.hintTextView);
		headerHint.setText(getString(R.string.pad_vote_status_ok));
		headerVotes = (TextView) headerView.findViewById(R.id.voteOptionHint);
		headerResult = (TextView) headerView.findViewById(R.id.openResultBtn);

		footerTitle = (TextView) footerView.findViewById(R.id.titleTextView);
		footerDate = (TextView) footerView.findViewById(R.id.dateTextView);
		footerHint = (TextView) footerView.findViewById(R.id.hintTextView);
		footerHint.setText(getString(R.string.pad_vote_status_ok));
		footerVotes = (TextView) footerView.findViewById(R.id.voteOptionHint);
		footerResult = (TextView) footerView.findViewById(R.id.openResultBtn);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		reloadButton = (ImageView) findViewById(R.id.reloadButton);
		reloadButton.setOnClickListener(this);
		contentLayout = (LinearLayout) findViewById(R.id.contentLayout);

		Intent intent = getIntent();
		contentId = AppUtils.getIntExtraOrDefault(intent, "contentid", 0);
		if (contentId != 0) {
			// The topic is saved as a favourite before the load starts, whether or not the load
			// later succeeds.
			Version version = new Version(contentId, 0, 1);
			DbUtils.saveFav(activity, version);
			loadVotes();
		} else {
			AppUtils.sendMessageWhat(handler, 0);
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		WindowManager.LayoutParams params;
		Window window;
		View decorView;

		window = getWindow();
		decorView = window.getDecorView();
		params = (WindowManager.LayoutParams) decorView.getLayoutParams();
		params.gravity = Gravity.RIGHT | Gravity.TOP;
		params.x = 10;
		params.y = 10;
		params.width = LayoutSizes.mainWidth;
		params.height = WindowManager.LayoutParams.FILL_PARENT;
		getWindowManager().updateViewLayout(decorView, params);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.reloadButton:
			loadVotes();
			break;

		case R.id.backButton:
			this.activity.finish();
			ShareHelper.setActivityTransition(activity, 1);
			break;

		case R.id.voteButton:
			if (AppUtils.isNetworkAvailable(activity)) {
				UserInfo2 userInfo = AppUtils.getUserInfo(activity);
				if (hasVoted) {
					AppUtils.showAlertDialog(activity,
							getString(R.string.pad_hint_title),
							getString(R.string.pad_vote_hasvoted));
				} else {
					if (voteStatus.isEnd()) {
						AppUtils.showAlertDialog(activity,
								getString(R.string.pad_hint_title),
								getString(R.string.pad_vote_stopped));
					} else {
						// The emptiness test uses the static selection of MultiChoiceAdapter, not
						// the voteSelection instance, so a selection made elsewhere counts here.
						if (AppUtils.isEmpty(voteSelection)
								|| MultiChoiceAdapter.getSelectedItems().size() == 0) {
							Toast.makeText(activity,
									getString(R.string.pad_hint_votefailed),
									Toast.LENGTH_SHORT).show();
						} else {
							selectedOptions = MultiChoiceAdapter
									.getSelectedItems();
							// One option gives "[id]"; for several, the first adds "[" and the
							// last adds "]". Example: ids 3, 7, 9 append "[3", ",7", ",9]" to make
							// "[3,7,9]"; with two ids the loop gives "[3" then ",7]".
							if (selectedOptions.size() == 1) {
								selectedIds = "["
										+ ((VoteOption) selectedOptions.get(0))
												.getOptionId() + "]";
							} else {
								StringBuilder sb = new StringBuilder();
								int num = selectedOptions.size();
								for (int index = 0; index < num; index++) {
									if (index == 0) {
										sb.append("["
												+ ((VoteOption) selectedOptions
														.get(index))
														.getOptionId());
									} else if (index == selectedOptions.size() - 1) {
										sb.append(","
												+ ((VoteOption) selectedOptions
														.get(index))
														.getOptionId() + "]");
									} else {
										sb.append(","
												+ ((VoteOption) selectedOptions
														.get(index))
														.getOptionId());
									}
								}
								selectedIds = sb.toString();
							}
							if (AppUtils.isNullOrEmptyString(selectedIds)) {
								Toast.makeText(activity,
										getString(R.string.pad_hint_votefailed),
										Toast.LENGTH_SHORT).show();
							} else {
								// The user info is read before the thread starts and handed to
								// VoteDetailLoader along with this activity.
								new Thread(new VoteDetailLoader(this, userInfo))
										.start();
							}
						}
					}
				}
			} else {
				// With no network, message 5 is posted and none of the checks above are run.
				AppUtils.sendMessageWhat(handler, 5);
			}
			break;
		}
	}

	/**
	 * Online, it hides the reload button and content and shows the progress bar before
	 * VoteDetailThread starts; offline it posts message 4 and leaves the views as they are.
	 */
	private void loadVotes() {
		if (AppUtils.isNetworkAvailable(activity)) {
			reloadButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			new VoteDetailThread(this).start();
		} else {
			AppUtils.sendMessageWhat(handler, 4);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only back acts: it finishes the screen with transition 1. Other keys reach the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.activity.finish();
			ShareHelper.setActivityTransition(this.activity, 1);
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// MobclickAgent pause and resume calls are paired with the activity's own lifecycle.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
