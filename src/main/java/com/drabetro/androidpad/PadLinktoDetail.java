/*
 * Shows one content item in a WebView, chosen by the "contentid" intent extra, and handles the
 * title bar, comment and share actions around it. onCreate records the id through DbUtils.saveFav
 * and calls loadDetail. loadDetail either posts a message code to the DetailMessageHandler or
 * starts a DetailLoadThread. The single onClick dispatches by view id and reads the shared
 * article, contentId, dialog and commentInput fields. A comment is sent only after three layers of
 * checks pass: content present, comment permission, and login when required.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.drabetro.cache.DbUtils;
import com.drabetro.model.UserInfo;
import com.drabetro.model.Version;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ShareHelper;
import com.umeng.analytics.MobclickAgent;

public class PadLinktoDetail extends PadAbscractActivity implements
		View.OnClickListener {
	private WebSettings webSettings;
	WebView webView;
	Activity activity;
	TextView titleView;
	Toast toast;
	private Button backButton;
	com.drabetro.model.TopicItem article;
	private ProgressBar progressBar;
	/**
	 * Taken from the intent with default 0. Zero means there is no content, so nothing is loaded
	 * and both comment buttons only show comment_fail.
	 */
	int contentId;
	AlertDialog dialog;
	EditText commentInput;
	int sendState = 0;
	int needLogin = 0;
	/**
	 * Receives the numeric message codes posted by loadDetail, onCreate and the send path. The
	 * worker threads are also given this activity.
	 */
	Handler handler = new DetailMessageHandler(this);
	private PopupWindow popup;

	@Override
	protected int getLayoutId() {
		return R.layout.detail;
	}

	/**
	 * An id of 0, or no network, posts message 4 instead of loading. Otherwise the detail is
	 * fetched on a DetailLoadThread, off the UI thread.
	 */
	public void loadDetail(final int id) {
		if (id == 0
				|| !AppUtils
						.isNetworkAvailable(activity))
			AppUtils.sendMessageWhat(handler, 4);
		else
			new DetailLoadThread(this, id).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityTracker.register(this);
		activity = this;
		// One Toast is reused: each use calls setText then show on the same instance.
		toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		contentId = AppUtils.getIntExtraOrDefault(
				getIntent(), "contentid", 0);
		webView = (WebView) findViewById(R.id.detail_WebView);
		webView.setVisibility(View.VISIBLE);
		webView.setOnClickListener(this);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
//		初始化滚动条
		progressBar = (ProgressBar) findViewById(R.id.webProgressBar);
		progressBar.setVisibility(View.GONE);

		// WebView加载web资源
		webSettings = webView.getSettings();
//		enable JavaScript
		webSettings.setJavaScriptEnabled(true);
//		disable zoom
		webSettings.setSupportZoom(false);

		// 调整字体大小
		webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		// A cached copy is served whenever one exists, even a stale one. The network is used only
		// on a cache miss.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.setWebViewClient(new DetailWebViewClient(this));
		// The item is saved through DbUtils.saveFav before the load starts. With id 0 neither
		// happens and message 2 is posted instead.
		if (contentId != 0) {
			Version version = new Version(contentId, 0,1);
			DbUtils.saveFav(activity,
					version);
			loadDetail(contentId);
		} else {
			AppUtils.sendMessageWhat(handler, 2);
		}
// 设置TitleBar的内容和样式
		titleView = (TextView) findViewById(R.id.title_textView);
		findViewById(R.id.Rcomment_btn).setOnClickListener(this);
		findViewById(R.id.comment_btn).setOnClickListener(this);
		backButton = (Button) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		findViewById(R.id.refresh_btn).setVisibility(View.GONE);
		findViewById(R.id.share_btn).setOnClickListener(this);
		View layout = LayoutInflater.from(activity).inflate(
				R.layout.more_menu_layout_2, null);

		// Fixed 300x60 popup. Its four buttons feed back into onClick, and every other branch that
		// uses the popup dismisses it only when it is showing.
		popup = new PopupWindow(layout, 300, 60);
		layout.findViewById(R.id.share_sina).setOnClickListener(this);
		layout.findViewById(R.id.share_qq).setOnClickListener(this);
		layout.findViewById(R.id.send_sms).setOnClickListener(this);
		layout.findViewById(R.id.send_email).setOnClickListener(this);
	}

	/**
	 * Every click builds the share text first, so each branch can use content. Then the view id
	 * selects the action.
	 */
	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		Intent intent = new Intent();
		UserInfo ui = AppUtils
				.getSplashData(activity);
		String content;// 分享内容

		// Gives "@" + good_title + "#" + title + "#" + share URL. If reading article throws (for
		// instance while the field is still null), only "@" + good_title + "#" is used.
		try {
			content = "@" + getString(R.string.good_title) + "#"
					+ (article.getTitle() + "#") + article.getShareUrl();
		} catch (Exception e) {
			content = "@" + getString(R.string.good_title) + "#";
		}

		switch (v.getId()) {
		case R.id.detail_WebView:
			if (popup.isShowing())
				popup.dismiss();
			break;
		case R.id.back_btn:// 标题栏 返回
			if (popup.isShowing())
				popup.dismiss();
			finish();
			// Throughout this class, transition 1 follows finishing and transition 0 follows
			// starting another activity.
			ShareHelper.setActivityTransition(activity, 1);
			break;
		case R.id.share_btn:// 标题栏 分享
			if (popup.isShowing())
				popup.dismiss();
			AppUtils.showShareDialog(activity, false,
					null, content);
			break;
		case R.id.comment_btn:// 标题栏 评论
			if (popup.isShowing())
				popup.dismiss();
			// Requires a nonzero contentId and a non-empty article. If allowComment, the user's
			// commentEnabled or topicId is 0, an alert is shown and the method returns.
			if (contentId != 0 && !AppUtils.isEmpty(article)) {
				if (article.getAllowComment() == 0 || ui.getCommentEnabled() == 0
						|| article.getTopicId() == 0) {
					AppUtils.showAlertDialog(activity,
							getString(R.string.insufficient_permissions),
							activity.getString(R.string.no_comment_hint));
					return;
				}
				intent.setClass(activity,
						PadComment.class);
				// PadComment receives only the topic id, under "topicid".
				intent.putExtra("topicid", article.getTopicId());
				activity.startActivity(intent);
				ShareHelper.setActivityTransition(activity, 0);
			} else {
				toast.setText(R.string.comment_fail);
				toast.show();
			}
			break;
		case R.id.Rcomment_btn:// 底栏 弹出评论框
			if (popup.isShowing())
				popup.dismiss();
			if (contentId != 0 && !AppUtils.isEmpty(article)) {
				if (article.getAllowComment() == 0 || ui.getCommentEnabled() == 0
						|| article.getTopicId() == 0) {
					AppUtils.showAlertDialog(activity,
							getString(R.string.insufficient_permissions),
							activity.getString(R.string.no_comment_hint));
					return;
				}
				View layout = LayoutInflater.from(this).inflate(
						R.layout.update_dialog2, null);
				// show() runs before getWindow().setContentView, so the inflated layout replaces
				// what show() installed and is sized 600x360. The Rcomment field and the two
				// buttons are then looked up from that layout.
				dialog = new AlertDialog.Builder(activity,
						R.style.progressbar_dialog_transparent).create();
				dialog.setCancelable(true);
				dialog.setView(LayoutInflater.from(this).inflate(
						R.layout.update_dialog2, null));
				dialog.show();
				dialog.setCanceledOnTouchOutside(true);
				dialog.setOnCancelListener(new InputCancelListener(this, imm));
				dialog.getWindow().setContentView(
						layout,
						new ViewGroup.LayoutParams(600, 360));// 将布局设置给Dialog
				commentInput = (EditText) dialog.findViewById(R.id.Rcomment);
				commentInput.setSelected(true);
				dialog.findViewById(R.id.Rcancel_btn).setOnClickListener(this);
				dialog.findViewById(R.id.Rsend_btn).setOnClickListener(this);
			} else {
				toast.setText(R.string.comment_fail);
				toast.show();
			}
			break;
		case R.id.Rcancel_btn:// 底栏 评论取消
			if (popup.isShowing())
				popup.dismiss();
//			关闭输入法
			imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
			dialog.dismiss();
			break;
		case R.id.Rsend_btn:// 底栏 评论发送
			if (popup.isShowing())
				popup.dismiss();
			if (AppUtils.isNullOrEmptyString(commentInput.getText().toString())) {
				toast.setText(R.string.null_comment);
				toast.show();
			} else {
				imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
				// Permissions are checked again at send time, before any login or network step.
				if (article.getAllowComment() == 0 || ui.getCommentEnabled() == 0
						|| article.getTopicId() == 0) {
					AppUtils.showAlertDialog(activity,
							getString(R.string.insufficient_permissions),
							activity.getString(R.string.no_comment_hint));
					return;
				}

				// When login is required and the stored user id is empty, PadLoginActivity opens
				// with isRegistActivity 0, which shows its login panel. The dialog and its text
				// stay in place.
				if (ui.getCommentNeedLogin() == 1) {
					if (AppUtils.isNullOrEmptyString(AppUtils
							.getUserInfo(activity).getUserId())) {
						Intent intent2 = new Intent();
						intent2.setClass(activity,
								PadLoginActivity.class);
						intent2.putExtra("isRegistActivity", 0);// 0代表从评论跳转至登录界面
						activity.startActivity(intent2);
						ShareHelper.setActivityTransition(activity, 0);
						return;
					}
				} else {
					needLogin = 0;
				}
				// An empty reread posts message 7 and refocuses the input. Non-empty text is
				// posted by LinkSubmitTask on a new thread.
				String commentContent = commentInput.getText().toString();
				if (AppUtils.isNullOrEmptyString(commentContent)) {
					AppUtils.sendMessageWhat(handler, 7);
					commentInput.requestFocus();
				} else {
					new Thread(new LinkSubmitTask(this,
							commentContent)).start();
				}

			}
			break;
		case R.id.share_sina:// 分享至新浪微博
			// Sina and QQ differ only in shareType. PadShare gets transmitOrComent 0 and the
			// prebuilt text as defaultContent.
			intent.setClass(activity, PadShare.class);
			intent.putExtra("transmitOrComent", 0);
			intent.putExtra("shareType", "sina");
			intent.putExtra("defaultContent", content);
			activity.startActivity(intent);
			ShareHelper.setActivityTransition(activity, 0);
			popup.dismiss();
			break;
		case R.id.share_qq:// 分享至腾讯微博
			intent.setClass(activity, PadShare.class);
			intent.putExtra("transmitOrComent", 0);
			intent.putExtra("shareType", "qq");
			intent.putExtra("defaultContent", content);
			activity.startActivity(intent);
			ShareHelper.setActivityTransition(activity, 0);
			popup.dismiss();
			break;
		case R.id.send_sms:// 发送短信
			popup.dismiss();
			try {
				// The smsto: URI has no recipient, so the user picks one. If no app can handle
				// ACTION_SENDTO, startActivity throws and comment_fail is shown.
				Uri smsToUri = Uri.parse("smsto:");
				intent = new Intent(android.content.Intent.ACTION_SENDTO,
						smsToUri);
				intent.putExtra("sms_body", content);
				activity.startActivity(intent);
				ShareHelper.setActivityTransition(activity, 0);
			} catch (Exception ex) {
				toast.setText(R.string.comment_fail);
				toast.show();
			}
			break;
		case R.id.send_email:// 发送邮件
			popup.dismiss();
			intent = new Intent(android.content.Intent.ACTION_SEND);
			String[] tos = { "editor@mail.example" };
			String[] ccs = { "editor@mail.example" };
			intent.putExtra(android.content.Intent.EXTRA_EMAIL, tos);
			intent.putExtra(android.content.Intent.EXTRA_CC, ccs);
			intent.putExtra(android.content.Intent.EXTRA_TEXT, content);
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					getString(R.string.email_subject));
			// The message/rfc822 type makes the chooser offer email apps, with the share text as
			// body and email_subject as subject.
			intent.setType("message/rfc822");
			startActivity(Intent.createChooser(intent,
					getString(R.string.choose_email)));
			ShareHelper.setActivityTransition(activity, 0);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		ActivityTracker.unregister(this);
		System.gc();
		super.onDestroy();
	}

	/**
	 * Back first steps through the WebView history. Only when there is none does it finish the
	 * activity. Other keys return false without calling super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
//			返回上一层
			webView.goBack();
			b = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.finish();
			ShareHelper.setActivityTransition(activity, 1);
			b = true;
		} else
			b = false;
		return b;
	}
	
	 /**
	  * Analytics pause and resume are paired with the lifecycle callbacks so sessions are tracked
	  * per screen.
	  */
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
