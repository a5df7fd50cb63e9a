/*
 * Full-screen activity for a picture-group news item. It reads a content id from its launch
 * intent, records it with DbUtils.saveFav and starts NewsLoadThread to fetch the item, with
 * results going to uiHandler, a DetailHandler3. One onClick handles every button on the screen,
 * the share popup and the comment input dialog. Those buttons start other activities or the worker
 * tasks SaveImageTask and SearchTask. Fields such as article, uiHandler, commentInput and
 * loadingMessage are package-visible, within reach of those helpers and listeners. contentWidth
 * follows the orientation, taking the screen width in landscape and the height otherwise.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabetro.cache.DbUtils;
import com.drabetro.model.NewsDetail;
import com.drabetro.model.UserInfo;
import com.drabetro.model.Version;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ShareHelper;
import com.drabetro.view.PictureChildViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class padGroupPicsNewsDetail extends FragmentActivity implements
		View.OnClickListener {
	boolean offline = false;
	Activity activity;
	DisplayImageOptions displayOptions;

	private ImageView prevIcon, nextIcon;
	RelativeLayout loadingLayout;

	TextView commentCountView;
	private Button toolToggleButton;
	private PopupWindow sharePopup;
	List itemList;
	// tool panel
	RelativeLayout bottomBar, toolPanel;
	private RelativeLayout leftPanel, rightPanel;

	HorizontalScrollView thumbScroll;
	GridView picGrid;
	NewsThumbAdapter pageState;

	// title, source and date
	TextView titleView, sourceView, dateView;

	// content and pager
	PictureChildViewPager pager;

	String loadingMessage = "";
	/**
	 * -1 means there is no item to load; onCreate then sends message 2 instead of loading.
	 */
	private int contentId = -1;
	int selectedIndex = 0, position = 0, replyType = 0;

	boolean toolPanelShown = false;
	private Button backButton2;
	List picList;
	boolean isLoading = false;
	int contentWidth;
	AlertDialog commentDialog;
	EditText commentInput;
	// news detail item
	NewsDetail article = new NewsDetail();

	Toast toast;
	private EditText inputField;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Receives the numbered messages that this class sends, such as 2, 4 and 7, and those sent by
	 * the threads it starts.
	 */
	Handler uiHandler = new DetailHandler3(this);

	/**
	 * Without a network connection no thread starts and message 4 goes to uiHandler. The
	 * save-image button uses the same message when offline.
	 */
	public void loadContent(int contentId) {
		if (AppUtils.isNetworkAvailable(activity)) {
			new NewsLoadThread(this, contentId).start();
		} else {
			AppUtils.sendMessageWhat(uiHandler, 4);
		}
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		Intent intent = getIntent();
		// Taken from the splash data. Its comment status and login requirement decide below
		// whether commenting is allowed.
		UserInfo userInfo = AppUtils.getSplashData(activity);

		String title = "";
		// If reading the article throws, the share text falls back to just "@", the app name and
		// "#", dropping the title and share URL.
		try {
			// 分享：@+…（客户端名称）+ # +…标题# + …分享地址
			title = "@" + getString(R.string.app_name) + "#"
					+ article.getTitle() + "#" + article.getShareUrl();
		} catch (Exception e) {
			title = "@" + getString(R.string.app_name) + "#";
		}
		switch (v.getId()) {
		// Opens the comment list for the article's topic. getIntent() returns the launch intent
		// itself, so its existing extras, such as contentid, travel along with topicid.
		case R.id.searchButton:
			if (sharePopup.isShowing()) {
				sharePopup.dismiss();
			}
			if (contentId == 0 || AppUtils.isEmpty(article)) {
				toast.setText(R.string.new_detail_slide_show_nopic_message);
				toast.show();
			} else {
				// Commenting needs all three conditions: the article allows comments, the splash
				// data's comment status is non-zero, and the article has a topic id. Otherwise a
				// forbid alert is shown. The same test guards the input dialog and the submit
				// button.
				if (article.getAllowComment() != 0 && userInfo.getCommentStatus() != 0
						&& article.getTopicId() != 0) {
					intent.setClass(activity, PadComment.class);
					intent.putExtra("topicid", article.getTopicId());
					activity.startActivity(intent);
					ShareHelper.setActivityTransition(activity, 0);
				} else {
					AppUtils.showAlertDialog(activity,
							getString(R.string.activity_alert_prompt),
							activity.getString(R.string.message_for_forbid));
				}
			}
			break;
		case R.id.backImage:
			if (sharePopup.isShowing()) {
				sharePopup.dismiss();
			}
			// Hides the keyboard of the page's search field before finishing. Exit transition 1
			// matches the back key in onKeyDown.
			imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
			finish();
			ShareHelper.setActivityTransition(activity, 1);

			break;
		case R.id.moreImage:
			if (sharePopup.isShowing()) {
				sharePopup.dismiss();
			}

			AppUtils.showShareDialog(activity, false, null, title);

			break;
		case R.id.saveImage:

			if (sharePopup.isShowing()) {
				sharePopup.dismiss();
			}
			loadingMessage = getString(R.string.new_detail_image_download);
			if (AppUtils.isNetworkAvailable(activity)) {
				new Thread(new SaveImageTask(this)).start();
			} else {
				AppUtils.sendMessageWhat(uiHandler, 4);
			}
			break;
		case R.id.toolToggleButton:// ToolButton
			// toolPanelShown is kept in step with the panel's visibility.
			if (toolPanel.getVisibility() == View.VISIBLE) {
				toolPanel.setVisibility(View.GONE);
				toolPanelShown = false;
			} else {
				toolPanelShown = true;
				toolPanel.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.input_back_btn:
			// 关闭软键盘
			imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
			commentDialog.dismiss();
			break;
		case R.id.input_commit_btn:
			// An empty field shows a toast and returns before the keyboard is hidden, so the
			// dialog stays open for editing.
			String searchText = commentInput.getText().toString();
			if (AppUtils.isNullOrEmptyString(searchText)) {
				toast.setText(R.string.search_wrong_message);
				toast.show();
				return;
			}
			imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
			if (article.getAllowComment() != 0 && userInfo.getCommentStatus() != 0
					&& article.getTopicId() != 0) {
				// When login is required and the stored user has no id, the login screen opens and
				// nothing is sent. The dialog and its text stay as they are.
				if (userInfo.getLoginRequired() == 1) {
					if (AppUtils.isNullOrEmptyString(AppUtils.getUserInfo(
							activity).getUserId())) {
						Intent intent_login = new Intent();
						intent_login.setClass(activity, PadLoginActivity.class);
						intent_login.putExtra("isRegistActivity", 0);
						activity.startActivity(intent_login);
						ShareHelper.setActivityTransition(activity, 0);
						return;
					}
				} else {
					// replyType is reset only when login isn't required.
					replyType = 0;
				}
				String com = commentInput.getText().toString();
				if (AppUtils.isNullOrEmptyString(com)) {
					AppUtils.sendMessageWhat(uiHandler, 7);
					commentInput.requestFocus();
					return;
				}
				// The text is handed to SearchTask on a new thread.
				new Thread(new SearchTask(this, com)).start();
			} else {
				AppUtils.showAlertDialog(activity,
						getString(R.string.activity_alert_prompt),
						activity.getString(R.string.message_for_forbid));
			}

			break;
		case R.id.commentImage:
			if (sharePopup.isShowing()) {
				sharePopup.dismiss();
			}
			if (contentId == 0 || AppUtils.isEmpty(article)) {
				toast.setText(R.string.new_detail_slide_show_nopic_message);
				toast.show();
			} else {
				if (article.getAllowComment() != 0 && userInfo.getCommentStatus() != 0
						&& article.getTopicId() != 0) {
					// This copy becomes the window content below; the second inflated copy is only
					// passed to setView.
					View inputLayout = LayoutInflater.from(activity).inflate(
							R.layout.input_dialog, null);
					commentDialog = new AlertDialog.Builder(activity,
							R.style.dialog).create();
					commentDialog.setCancelable(true);
					commentDialog.setView(LayoutInflater.from(activity)
							.inflate(R.layout.input_dialog, null));
					commentDialog.show();
					// 点击空白处隐藏软键盘
					commentDialog.setCanceledOnTouchOutside(true);

					// Cancelling by back or by a touch outside goes to InputCancelListener2 with
					// the input method manager.
					commentDialog
							.setOnCancelListener(new InputCancelListener2(this,
									imm));
					// Runs after show(), because showing an AlertDialog installs its own layout in
					// the window. This call replaces that layout with inputLayout at 600 by 360,
					// so findViewById below finds the fields in inputLayout.
					commentDialog.getWindow().setContentView(inputLayout,
							new LinearLayout.LayoutParams(600, 360));
					commentInput = (EditText) commentDialog
							.findViewById(R.id.input_field);
					commentInput.setSelected(true);
					// Back and commit in the dialog route to this same onClick, to its
					// input_back_btn and input_commit_btn cases.
					commentDialog.findViewById(R.id.input_back_btn)
							.setOnClickListener(this);
					commentDialog.findViewById(R.id.input_commit_btn)
							.setOnClickListener(this);
				} else {

					AppUtils.showAlertDialog(activity,
							getString(R.string.activity_alert_prompt),
							activity.getString(R.string.message_for_forbid));
				}
			}
			break;
		case R.id.weibo_btn:
			// Weibo and QQ both open PadShare on the reused launch intent and differ only in
			// shareType. The share text goes in defaultContent.
			intent.setClass(activity, PadShare.class);
			intent.putExtra("transmitOrComent", 0);
			intent.putExtra("shareType", "sina");
			intent.putExtra("defaultContent", title);
			activity.startActivity(intent);
			ShareHelper.setActivityTransition(activity, 0);
			sharePopup.dismiss();
			break;
		case R.id.qq_btn:
			intent.setClass(activity, PadShare.class);
			intent.putExtra("transmitOrComent", 0);
			intent.putExtra("shareType", "qq");
			intent.putExtra("defaultContent", title);
			activity.startActivity(intent);
			ShareHelper.setActivityTransition(activity, 0);
			sharePopup.dismiss();

			break;
		case R.id.note_btn:
			sharePopup.dismiss();
			// Opens an SMS composer with the share text as the body. If no activity can take it,
			// startActivity throws and a toast is shown instead.
			try {
				Uri smsToUri = Uri.parse("smsto:");
				Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
				sendIntent.putExtra("sms_body", title);
				activity.startActivity(sendIntent);
				ShareHelper.setActivityTransition(activity, 0);
			} catch (Exception e) {
				toast.setText(R.string.new_detail_slide_show_nopic_message);
				toast.show();
			}
			break;
		case R.id.email_btn:
			sharePopup.dismiss();// 预先设定的电子邮件地址
			// Sends the share text as an email with preset recipients, through a chooser so the
			// user picks the mail app.
			Intent mailIntent = new Intent(Intent.ACTION_SEND);
			String[] tos = { "editor@mail.example" };
			String[] ccs = { "editor@mail.example" };
			mailIntent.putExtra(Intent.EXTRA_EMAIL, tos);
			mailIntent.putExtra(Intent.EXTRA_CC, ccs);
			mailIntent.putExtra(Intent.EXTRA_TEXT, title);
			mailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.MyMailwenzhi));
			mailIntent.setType("message/rfc822");
			startActivity(Intent.createChooser(mailIntent,
					getString(R.string.SelectMailclient)));
			ShareHelper.setActivityTransition(activity, 0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		// Landscape uses the screen width and any other orientation the screen height; onCreate
		// applies the same rule at start.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			contentWidth = DrabeTro.screenWidth;
		} else {
			contentWidth = DrabeTro.screenHeight;
		}
		super.onConfigurationChanged(newConfig);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_group_pics_news_details);

		// Missing or failed images show a white drawable. RGB_565 uses 2 bytes per pixel instead
		// of 4 for ARGB_8888, and images are cached both on disk and in memory.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.white)
				.showImageOnFail(R.drawable.white)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading()
				.cacheOnDisc().cacheInMemory()
				.displayer(new SimpleBitmapDisplayer()).build();

		activity = this;

		// Paired with unregister in onDestroy.
		ActivityTracker.register(this);

		Configuration mConfiguration = this.getResources().getConfiguration(); // 获取设置的配置信息
		int ori = mConfiguration.orientation; // 获取屏幕方向
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {

			contentWidth = DrabeTro.screenWidth;

		} else {
			contentWidth = DrabeTro.screenHeight;

		}
		toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);

		// Only a non-zero contentid extra replaces the -1 default, so an absent extra and 0 both
		// mean nothing to load.
		if (getIntent().getIntExtra("contentid", 0) != 0) {
			contentId = getIntent().getIntExtra("contentid", -1);
		}
		loadingLayout = (RelativeLayout) findViewById(R.id.activity_container_loading);

		// Read from the "offlilne" extra, false when absent.
		offline = AppUtils.getBooleanExtraOrDefault(getIntent(), "offlilne", false);

		titleView = (TextView) findViewById(R.id.titleView);
		sourceView = (TextView) findViewById(R.id.sourceView);
		dateView = (TextView) findViewById(R.id.dateView);
		leftPanel = (RelativeLayout) findViewById(R.id.left_panel);
		rightPanel = (RelativeLayout) findViewById(R.id.right_panel);
		prevIcon = (ImageView) findViewById(R.id.prevIcon);
		nextIcon = (ImageView) findViewById(R.id.nextIcon);
		inputField = (EditText) findViewById(R.id.search_input);
		RelativeLayout searchIcon = (RelativeLayout) findViewById(R.id.searchButton);
		searchIcon.setOnClickListener(this);
		commentCountView = (TextView) findViewById(R.id.comment_count);

		View commentButton = findViewById(R.id.commentImage);
		commentButton.setOnClickListener(this);

		backButton2 = (Button) findViewById(R.id.backImage);
		backButton2.setOnClickListener(this);

		// footer bars
		bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);

		loadingLayout = (RelativeLayout) findViewById(R.id.activity_container_loading);

		// tool pannel
		toolPanel = (RelativeLayout) findViewById(R.id.bottom_tool_panel);
		toolPanel.setVisibility(View.GONE);
		// title buttons
		toolToggleButton = (Button) findViewById(R.id.toolToggleButton);
		toolToggleButton.setVisibility(View.VISIBLE);
		toolToggleButton.setOnClickListener(this);

		View saveImage = findViewById(R.id.saveImage);
		saveImage.setOnClickListener(this);

		View moreImage = findViewById(R.id.moreImage);
		moreImage.setOnClickListener(this);

		// share module
		View commentView = LayoutInflater.from(activity).inflate(
				R.layout.pad_share_panal, null);
		// The share popup is 300 by 60 and holds the four share buttons, all routed to onClick.
		sharePopup = new PopupWindow(commentView, 300, 60);
		commentView.findViewById(R.id.weibo_btn)
				.setOnClickListener(this);
		commentView.findViewById(R.id.qq_btn)
				.setOnClickListener(this);
		commentView.findViewById(R.id.note_btn)
				.setOnClickListener(this);
		commentView.findViewById(R.id.email_btn)
				.setOnClickListener(this);

		// bars
		leftPanel.setClickable(false);
		// Both side panels start hidden and unclickable.
		leftPanel.setVisibility(View.GONE);

		rightPanel.setClickable(false);
		rightPanel.setVisibility(View.GONE);

		// thumb images
		thumbScroll = (HorizontalScrollView) findViewById(R.id.thumb_images);

		picGrid = (GridView) findViewById(R.id.picGrid);
		picGrid.setOnItemClickListener(new ThumbItemClickListener(this));
		// content and pager
		pager = (PictureChildViewPager) findViewById(R.id.pager);
		// Keeps one page on each side of the current one alive.
		pager.setOffscreenPageLimit(1);
		pager.setOnPageChangeListener(new PageChangeListener2(this));

		if (contentId != -1) {

			// The item is recorded before the load starts, so the record is made even with no
			// network or a failed load.
			Version historyVersion = new Version(contentId, 0, 1);
			DbUtils.saveFav(activity, historyVersion);
			loadContent(contentId);
		} else {
			AppUtils.sendMessageWhat(uiHandler, 2);
		}

	}

	@Override
	protected void onDestroy() {
		ActivityTracker.unregister(this);
		// Asks the runtime for a garbage collection after unregistering; the runtime may ignore
		// the request.
		System.gc();
		super.onDestroy();

	}

	/**
	 * Back finishes with exit transition 1. Other keys go to default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();

			ShareHelper.setActivityTransition(activity, 1);

			// Returning true consumes the key, so the default back handling doesn't also run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume in onResume, so the analytics agent sees this
		// screen's session end.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
