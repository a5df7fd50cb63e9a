/*
 * Shows the comment list for one topic in a right-docked panel and lets the user post a new
 * comment. The topic id comes from the topicid intent extra; without it, nothing loads and code 13
 * goes to CommentHandler. Loading runs through the pull-to-refresh list via loadComments. Posting
 * starts in onClick: showCommentDialog sets commentDialog and commentEditText, which the cancel
 * and submit branches then use. Submission runs on its own thread in CommentSubmitTask, and status
 * and errors reach the handler as numeric codes.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.drabetro.adapter.ItemListAdapter;
import com.drabetro.model.LayoutSizes;
import com.drabetro.model.UserInfo;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.AppUtils;
import com.drabetro.util.DateUtils;
import com.drabetro.util.ShareHelper;
import com.drabetro.view.MyRelativeLayout;
import com.drabetro.view.PopupGridMenu;
import com.drabetro.view.refresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PadComment extends PadAbscractActivity implements View.OnClickListener {
	List comments; // 评论列表
	int topicId; // 列表id
	Activity activity;
	int page = 0;
	int pendingAction = 0;

	ImageView backButton;
	ListView listView;
	ProgressBar loadingProgress; // 加载进度
	Button submitButton; // 评论并提交
	ImageButton commentButton;
	PopupGridMenu popupMenu; // 菜单
	boolean loadMoreEnabled = true;
	boolean refreshEnabled = true;
	Toast toast;
	AlertDialog commentDialog;
	EditText commentEditText;
	PullToRefreshListView refreshListView;
	ItemListAdapter adapter;
	Handler handler = new CommentHandler(this);

	/**
	 * Shows the translucent dialog, then sets the window's content to dialogLayout at 600 by 360
	 * px. The edit text and both buttons are looked up after that, so they are the ones inside
	 * dialogLayout, and both buttons route back to onClick. Cancelling by an outside touch or by
	 * back goes to DialogCancelListener with the same input manager.
	 */
	private void showCommentDialog(final InputMethodManager imm) {
		View dialogLayout = LayoutInflater.from(activity).inflate(R.layout.alert_comment_view, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Translucent_NoTitle);
		builder.setView(dialogLayout);
		commentDialog = builder.create();
		commentDialog.setCancelable(true);

		View layout = LayoutInflater.from(activity).inflate(R.layout.alert_comment_view, null);
		commentDialog.setView(layout);
		commentDialog.show();
		commentDialog.setCanceledOnTouchOutside(true);
		commentDialog.setOnCancelListener(new DialogCancelListener(this, imm));
		Window window = commentDialog.getWindow();
		window.setContentView(dialogLayout, new ViewGroup.LayoutParams(600, 360));
		commentEditText = (EditText) commentDialog.findViewById(R.id.comment_textview);
		commentEditText.setSelected(true);
		commentDialog.findViewById(R.id.alert_comment_cancel).setOnClickListener(PadComment.this);
		commentDialog.findViewById(R.id.alert_comment_submit).setOnClickListener(PadComment.this);
	}

	/**
	 * With a network connection it starts the list's own refresh after a 50 ms delay rather than
	 * requesting comments directly; without one it only posts code 22.
	 */
	private void loadComments() {
		if (AppUtils.isNetworkAvailable(activity)) {
			refreshListView.doPullRefreshing(true, 50L);
		} else {
			AppUtils.sendMessageWhat(handler, 22);
		}
	}

	/**
	 * Stamps the refresh header with the current time as formatted by DateUtils.
	 */
	final void updateLastUpdatedLabel() {
		String label = DateUtils.formatTime(System.currentTimeMillis());
		refreshListView.setLastUpdatedLabel(label);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_comment;
	}

	/**
	 * Docks the window at the top right with a 10 px offset, at full height, LayoutSizes.subWidth
	 * wide.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		Window window = this.getWindow();
		View view = window.getDecorView();
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();
		lp.gravity = Gravity.RIGHT | Gravity.TOP;
		lp.x = 10;
		lp.y = 10;
		lp.width = LayoutSizes.subWidth;
		lp.height = WindowManager.LayoutParams.FILL_PARENT;
		getWindowManager().updateViewLayout(view, lp);
	}

	@Override
	public void onClick(View v) {
		// Fetched on every click because the cancel and submit branches need it to hide the
		// keyboard.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		switch (v.getId()) {
		case R.id.pad_title_return: // 返回键
			activity.finish();
			ShareHelper.setActivityTransition(activity, 1);
			break;
		case R.id.splash_return:// 刷新重新加载页面
			backButton.setVisibility(View.GONE);
			loadingProgress.setVisibility(View.VISIBLE);
			loadComments();
			break;
		case R.id.article_comment_and_submit:
		case R.id.articile_push_comment:
			if (AppUtils.isNetworkAvailable(activity)) {
				showCommentDialog(imm);
			} else {
				AppUtils.sendMessageWhat(handler, 14);
				return;
			}
			break;
		case R.id.alert_comment_cancel:// 取消对话框
		case R.id.cancelCommentBtn:
			// commentEditText and commentDialog exist only after showCommentDialog or the reply
			// dialog; these ids live only in those dialogs.
			imm.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
			commentDialog.dismiss();
			break;
		case R.id.alert_comment_submit:
		case R.id.commentBtn:
			imm.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
			// Gates submission in order. With commentOpen 0 it stops with an alert. With
			// commentNeedLogin 1 and no stored user name it opens the login screen with
			// isRegistActivity 0 and stops. When login is not required, pendingAction is reset to
			// 0. For example, with comments open, login required and a user signed in, control
			// goes straight to the text check.
			UserInfo splashData = AppUtils.getSplashData(activity);
			if (splashData.getCommentOpen() == 0) {
				AppUtils.showAlertDialog(activity, getString(R.string.tip), activity.getString(R.string.comment_off));
				return;
			}
			if (splashData.getCommentNeedLogin() == 1) {
				String userName = AppUtils.getUserInfo(activity).getUserName();
				if (AppUtils.isNullOrEmptyString(userName)) {
					Intent intent = new Intent();
					intent.setClass(activity, PadLoginActivity.class);
					intent.putExtra("isRegistActivity", 0);
					activity.startActivity(intent);
					ShareHelper.setActivityTransition(activity, 0);
					return;
				}
			} else {
				pendingAction = 0;
			}
			String commentString = commentEditText.getText().toString();
			// Empty text posts code 4 and returns focus to the field without sending anything.
			if (AppUtils.isNullOrEmptyString(commentString)) {
				AppUtils.sendMessageWhat(handler, 4);
				commentEditText.requestFocus();
				return;
			}
			// Shows the progress bar and disables the page's submit button before the background
			// task starts with the typed text.
			loadingProgress.setVisibility(View.VISIBLE);
			submitButton.setClickable(false);
			new Thread(new CommentSubmitTask(this, commentString)).start();
			break;
		}
	}

	/**
	 * Both orientations re-run onAttachedToWindow so the docking is recomputed for the rotated
	 * screen; this callback runs only when the activity handles the change itself instead of being
	 * recreated.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.onAttachedToWindow();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			this.onAttachedToWindow();
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes before
		// super.onCreate; the keyboard starts hidden.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		ActivityTracker.register(this);
		activity = this;
		Intent intent = getIntent();
		// A missing topicid extra gives 0, which the check at the end of onCreate treats as no
		// topic.
		topicId = AppUtils.getIntExtraOrDefault(intent, "topicid", 0);
		toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
		comments = new ArrayList(); // 评论列表对象

		// The popup menu is a third of the screen high, and its three item labels are handled by
		// itemClickListener.
		popupMenu = new PopupGridMenu(activity, DrabeTro.screenHeight * 1 / 3);
		popupMenu.addItems(new String[] { "顶", "回复", "举报" });
		popupMenu.setOnItemClickListener(itemClickListener);

		backButton = (ImageView) findViewById(R.id.splash_return);
		backButton.setOnClickListener(this);

		loadingProgress = (ProgressBar) findViewById(R.id.comment_loading);
		submitButton = (Button) findViewById(R.id.article_comment_and_submit);
		submitButton.setOnClickListener(this);

		MyRelativeLayout layout = (MyRelativeLayout) findViewById(R.id.layout_main);
		layout.setActivity(activity);
		commentButton = (ImageButton) findViewById(R.id.articile_push_comment);
		commentButton.setOnClickListener(this);
		findViewById(R.id.pad_title_return).setOnClickListener(this);

		refreshListView = (PullToRefreshListView) findViewById(R.id.refresh_list);
		// Pull-up loading is off and scroll loading is on, so more items come from scrolling to
		// the end rather than from pulling up.
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setScrollLoadEnabled(true);
		listView = (ListView) refreshListView.getRefreshableView();
		Drawable divider = activity.getResources().getDrawable(R.drawable.dashed_line);
		listView.setDivider(divider);

		refreshListView.setOnRefreshListener(new CommentRefreshListener(this));
		updateLastUpdatedLabel();
		listView.setOnItemClickListener(new CommentListItemClickListener(this));

		// The adapter is bound to this second list, which is the one comments refers to from here
		// on.
		comments = new ArrayList();
		adapter = new ItemListAdapter(activity, activity, comments, topicId);
		listView.setAdapter(adapter);

		// With a topic, the reload button is hidden and the progress bar shown before loading
		// starts.
		if (topicId != 0) {
			backButton.setVisibility(View.GONE);
			loadingProgress.setVisibility(View.VISIBLE);
			loadComments();
		} else {
			AppUtils.sendMessageWhat(handler, 13);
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
		// Back finishes with transition 1 and returns true; other keys go to the superclass.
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

	/**
	 * Field initialisers run at construction, before onCreate, so this listener already exists
	 * when popupMenu registers it there.
	 */
	AdapterView.OnItemClickListener itemClickListener = new CommentOptionClickListener(this);
}
