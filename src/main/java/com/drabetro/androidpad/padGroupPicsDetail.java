/*
 * Shows one picture group in full and lets the user step to neighbouring items, favourite it,
 * share it and comment on it. items comes from DrabeTro.getChannels(), and currentId, frontId and
 * nextId are indices into it, with -1 meaning none. loadDetail fetches the detail for the current
 * item's content id on a GroupLoadThread, and background threads report back as numbered messages
 * to PicsDetailHandler. goPrevious and goNext shift the three indices and reload. onClick routes
 * the buttons, the share popup and the run-time comment dialog through one switch that first
 * rebuilds the share text.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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

import com.drabetro.model.ContentCard;
import com.drabetro.model.NewsDetail;
import com.drabetro.model.UserInfo;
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

public class padGroupPicsDetail extends FragmentActivity implements
		View.OnClickListener {
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	List itemList;
	List commentList;

	Activity activity;
	/**
	 * The ContentCard list that the three indices point into; each load reads getContentId() from
	 * the entry at currentId.
	 */
	List items;
	int position = 0;
	Toast toast;

	/**
	 * Index of the previous item, -1 when there is none; the moves assume frontId is currentId - 1
	 * and nextId is currentId + 1, which holds only if the launching extras follow that pattern.
	 */
	int frontId = -1;
	private int currentId = -1;
	int nextId = -1;

	TextView titleText;
	TextView commentText;
	TextView sourceText;

	TextView dateText;
	/**
	 * Width of the content area in pixels: DrabeTro.screenWidth in landscape and
	 * DrabeTro.screenHeight in portrait, set in onCreate and again on configuration change.
	 */
	int contentWidth;

	/**
	 * Starts as an empty NewsDetail; the share text and the comment checks read its title, share
	 * URL, topic id and comment flag.
	 */
	NewsDetail topicInfo = new NewsDetail();

	PictureChildViewPager pager;
	GridView thumbGrid;

	boolean isOffline = false;

	RelativeLayout headerLayout;
	RelativeLayout menuPanel;

	View footerView;

	private RelativeLayout prevLayout;
	private RelativeLayout nextLayout;

	ImageView prevImage;
	ImageView nextImage;

	/**
	 * Mirror whether frontId and nextId are set; goPrevious and goNext update them together with
	 * the arrow views.
	 */
	boolean hasFront = false;
	boolean hasNext = false;

	/**
	 * Tracks menuPanel's visibility as toggled by the menu button.
	 */
	boolean menuVisible = false;

	HorizontalScrollView thumbScroll;
	/**
	 * Set to the favourite-handling string just before a FavoriteTask starts.
	 */
	String statusText = "";

	private Button menuButton;
	private Button backButton;

	private PopupWindow moreMenu;

	private EditText inputView;

	AlertDialog commentDialog;

	EditText commentInput;

	/**
	 * Set to 0 when a comment is posted without a login requirement.
	 */
	int replyType = 0;
	int pendingCount = 0;
	DisplayImageOptions displayOptions;

	PicThumbAdapter2 detailAdapter;

	/**
	 * Holds this activity so background tasks can post messages that update the views on the main
	 * thread.
	 */
	Handler handler = new PicsDetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.pic_list_content);

		// Fetched before the intent extras are read, since those extras are positions in this
		// list.
		items = DrabeTro.getChannels();

		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.pic_detail_default)
				.showImageOnFail(R.drawable.pic_detail_default)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading()
				.cacheOnDisc().cacheInMemory()
				.displayer(new SimpleBitmapDisplayer()).build();

		activity = this;
		ActivityTracker.register(this);

		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			contentWidth = DrabeTro.screenWidth;
		} else {
			contentWidth = DrabeTro.screenHeight;
		}

		toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
		// Extras missing from the intent default to -1, which hides the matching arrow and, for
		// the current item, skips loading.
		currentId = AppUtils.getIntExtraOrDefault(getIntent(), "curContentid",
				-1);
		frontId = AppUtils.getIntExtraOrDefault(getIntent(), "frontContentid",
				-1);
		nextId = AppUtils.getIntExtraOrDefault(getIntent(), "nextContentid", -1);

		if (frontId != -1)
			hasFront = true;
		if (nextId != -1)
			hasNext = true;

		isOffline = AppUtils.getBooleanExtraOrDefault(getIntent(), "offlilne",
				false);

		titleText = (TextView) findViewById(R.id.pic_text_title);
		dateText = (TextView) findViewById(R.id.pic_text_date);
		sourceText = (TextView) findViewById(R.id.pic_text_source);

		prevLayout = (RelativeLayout) findViewById(R.id.lPicPrev);
		nextLayout = (RelativeLayout) findViewById(R.id.lPicNext);
		prevImage = (ImageView) findViewById(R.id.pic_prev_button);
		nextImage = (ImageView) findViewById(R.id.pic_next_button);

		inputView = (EditText) findViewById(R.id.comment_input);
		headerLayout = (RelativeLayout) findViewById(R.id.pic_list_header);
		footerView = (View) findViewById(R.id.pic_footer);

		menuPanel = (RelativeLayout) findViewById(R.id.menubar);
		menuPanel.setVisibility(View.GONE);

		commentText = (TextView) findViewById(R.id.pic_evaluation_and_tip);

		View commentButton = findViewById(R.id.comment_button);
		commentButton.setOnClickListener(this);
		View listButton = findViewById(R.id.list_button);
		listButton.setOnClickListener(this);

		menuButton = (Button) findViewById(R.id.menu_button);
		menuButton.setVisibility(View.VISIBLE);
		menuButton.setOnClickListener(this);

		backButton = (Button) findViewById(R.id.back_button);

		backButton.setOnClickListener(this);

		findViewById(R.id.favorite_button).setOnClickListener(this);
		findViewById(R.id.share_button).setOnClickListener(this);

		LayoutInflater inflater = LayoutInflater.from(activity);

		View view = inflater.inflate(R.layout.pad_composite_menu, null);

		// The share popup is 300 by 60 pixels; its four entries send their clicks back to onClick.
		moreMenu = new PopupWindow(view, 300, 60);

		View shortMessageText = view
				.findViewById(R.id.composite_short_message);
		View weiBoText = view.findViewById(R.id.composite_weibo);

		View qqText = view.findViewById(R.id.composite_qq);
		View email = view.findViewById(R.id.composite_email);

		shortMessageText.setOnClickListener(this);
		weiBoText.setOnClickListener(this);
		qqText.setOnClickListener(this);
		email.setOnClickListener(this);

		prevLayout.setOnClickListener(this);
		nextLayout.setOnClickListener(this);

		// Without a neighbour the arrow is both hidden and made unclickable.
		if (frontId == -1) {
			prevLayout.setClickable(false);
			prevLayout.setVisibility(View.GONE);
		}

		if (nextId == -1) {
			nextLayout.setClickable(false);
			nextLayout.setVisibility(View.GONE);
		}

		thumbScroll = (HorizontalScrollView) findViewById(R.id.image_thumb_list);
		thumbGrid = (GridView) findViewById(R.id.thumb_grid);
		thumbGrid.setOnItemClickListener(new DetailItemClickListener(this));

		pager = (PictureChildViewPager) findViewById(R.id.album_pager);
		// Keeps one picture on each side alive so swiping does not reload it.
		pager.setOffscreenPageLimit(1);

		pager.setOnPageChangeListener(new DetailPageListener(this));

		// The startup task runs 100 ms later, while loadDetail below starts at once.
		handler.postDelayed(new DetailStartupTask(this), 100);

		// With no current index nothing is loaded and only message 2 is sent.
		if (currentId != -1)
			loadDetail(((ContentCard) items.get(currentId)).getContentId());
		else
			AppUtils.sendMessageWhat(handler, 2);

	}

	/**
	 * Online, starts a GroupLoadThread for the content id; offline, sends message 4 without
	 * starting a load.
	 */
	public void loadDetail(int contentId) {
		Context context = this;

		if (AppUtils.isNetworkAvailable(context)) {
			GroupLoadThread thread = new GroupLoadThread(this, contentId);
			thread.start();

		} else {
			AppUtils.sendMessageWhat(handler, 4);

		}
	}

	@Override
	public void onClick(View view) {
		int buttonId;

		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		String defaultContent = "";
		Intent intent = new Intent();

		// Read on every click; the comment branches check its comment switch and login
		// requirement.
		UserInfo userInfo = AppUtils.getSplashData(activity);

		// Rebuilt on every click as "@", the drabetro string, "#", title, "#", share URL. If reading
		// the topic throws, only the "@...#" prefix is kept.
		try {
			defaultContent = "@" + getString(R.string.drabetro) + "#"
					+ topicInfo.getTitle() + "#" + topicInfo.getShareUrl();
		} catch (Exception e) {
			defaultContent = "@" + getString(R.string.drabetro) + "#";

		}

		buttonId = view.getId();

		switch (buttonId) {
		// Online, the favourite request runs on its own thread through FavoriteTask; offline only
		// message 4 is sent.
		case R.id.favorite_button: {
			if (moreMenu.isShowing())
				moreMenu.dismiss();

			statusText = getString(R.string.handle_favorite);
			if (AppUtils.isNetworkAvailable(activity)) {
				FavoriteTask task = new FavoriteTask(this);
				Thread favoriteThread = new Thread(task);
				favoriteThread.start();
			} else {
				AppUtils.sendMessageWhat(handler, 4);
			}
			break;
		}
		case R.id.share_button: {
			if (moreMenu.isShowing())
				moreMenu.dismiss();

			AppUtils.showShareDialog(activity, false, null, defaultContent);
			break;
		}
		case R.id.menu_button: {
			if (menuPanel.getVisibility() == View.VISIBLE) {
				menuVisible = false;
				menuPanel.setVisibility(View.GONE);
			} else {
				menuVisible = true;
				menuPanel.setVisibility(View.VISIBLE);
			}
			break;
		}
		// The keyboard is hidden from the input view before finishing so it does not stay open
		// over the next screen.
		case R.id.back_button: {
			if (moreMenu.isShowing())
				moreMenu.dismiss();

			imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
			activity.finish();
			ShareHelper.setActivityTransition(activity, 1);
			break;
		}
		// Two gates: a content id of 0 or an empty topicInfo gets a toast; then a topic that
		// forbids comments, a profile with comments off or topic id 0 gets an alert. Only when
		// both pass does PadComment open with the topic id.
		case R.id.comment_button: {
			if (moreMenu.isShowing())
				moreMenu.dismiss();

			if (((ContentCard) items.get(currentId)).getContentId() == 0
					|| AppUtils.isEmpty(topicInfo)) {
				toast.setText(R.string.no_commentable);
				toast.show();
				break;
			}

			if (topicInfo.getAllowComment() == 0
					|| userInfo.getCommentEnabled() == 0
					|| topicInfo.getTopicId() == 0) {
				AppUtils.showAlertDialog(activity,
						getString(R.string.operation_prompt),
						activity.getString(R.string.please_comment));

			} else {
				intent.setClass(activity, PadComment.class);
				intent.putExtra("topicid", topicInfo.getTopicId());
				activity.startActivity(intent);
				ShareHelper.setActivityTransition(activity, 0);
			}

			break;
		}
		// Same two gates as the comment button, but success opens an inline comment dialog instead
		// of a new screen.
		case R.id.list_button: {
			if (moreMenu.isShowing())
				moreMenu.dismiss();

			if (((ContentCard) items.get(currentId)).getContentId() == 0
					|| AppUtils.isEmpty(topicInfo)) {
				toast.setText(R.string.no_commentable);
				toast.show();
				break;
			}

			if (topicInfo.getAllowComment() == 0
					|| userInfo.getCommentEnabled() == 0
					|| topicInfo.getTopicId() == 0) {
				AppUtils.showAlertDialog(activity,
						getString(R.string.operation_prompt),
						activity.getString(R.string.please_comment));

			} else {

				LayoutInflater inflater = LayoutInflater.from(activity);

				View commentView = inflater.inflate(
						R.layout.pic_comment_dialog, null);

				commentDialog = new AlertDialog.Builder(activity,
						R.style.HomeDialog).create();
				commentDialog.setCancelable(true);

				commentDialog.setView(inflater.inflate(
						R.layout.pic_comment_dialog, null));

				// The dialog is shown before its window content is replaced, because AlertDialog
				// installs its own layout when first shown; the 600 by 360 commentView set
				// afterwards is where commentInput and both buttons are then looked up.
				commentDialog.show();
				commentDialog.setCanceledOnTouchOutside(true);

				// Cancelling by back or by touching outside goes to CommentDialogCancelListener,
				// which is given the input manager.
				commentDialog
						.setOnCancelListener(new CommentDialogCancelListener(
								this, imm));

				Window win = commentDialog.getWindow();
				win.setContentView(commentView, new LinearLayout.LayoutParams(
						600, 360));

				commentInput = (EditText) commentDialog
						.findViewById(R.id.pic_comment_input);
				commentInput.setSelected(true);

				View cancelButton = commentDialog
						.findViewById(R.id.comment_cancel_button);
				// The dialog's cancel and post buttons come back into this same onClick.
				cancelButton.setOnClickListener(this);

				View postButton = commentDialog
						.findViewById(R.id.comment_post_button);
				postButton.setOnClickListener(this);
			}
			break;
		}
		case R.id.comment_cancel_button: {
			imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
			commentDialog.dismiss();
			break;
		}
		// Posting checks for empty input, hides the keyboard and repeats the comment gates; when
		// the profile requires login and no user id is stored, PadLoginActivity opens and nothing
		// is posted. Otherwise CommentPostTask sends the text on a new thread.
		case R.id.comment_post_button: {
			String commentText = "";

			if (AppUtils.isNullOrEmptyString(commentInput.getText().toString())) {
				toast.setText(R.string.please_input_comment);
				toast.show();
				break;
			}

			imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);

			if (topicInfo.getAllowComment() == 0
					|| userInfo.getCommentEnabled() == 0
					|| topicInfo.getTopicId() == 0) {
				AppUtils.showAlertDialog(activity,
						getString(R.string.operation_prompt),
						activity.getString(R.string.please_comment));

			} else {
				if (userInfo.getLoginRequired() == 1) {

					if (AppUtils.isNullOrEmptyString(AppUtils.getUserInfo(
							activity).getUserId())) {
						Intent registerIntent = new Intent();
						registerIntent.setClass(activity,
								PadLoginActivity.class);
						registerIntent.putExtra("isRegistActivity", 0);
						activity.startActivity(registerIntent);
						ShareHelper.setActivityTransition(activity, 0);
						break;
					}

				} else {
					replyType = 0;
				}

				commentText = commentInput.getText().toString();
				if (AppUtils.isNullOrEmptyString(commentText)) {
					AppUtils.sendMessageWhat(handler, 7);
					commentInput.requestFocus();
				} else {
					CommentPostTask task = new CommentPostTask(this, commentText);
					Thread postThread = new Thread(task);
					postThread.start();
				}
			}

			break;
		}
		case R.id.lPicPrev: {
			if (moreMenu.isShowing())
				moreMenu.dismiss();
			goPrevious();
			break;
		}
		case R.id.lPicNext: {
			if (moreMenu.isShowing())
				moreMenu.dismiss();
			goNext();
			break;
		}

		// If no app accepts the smsto intent, the catch shows the no_commentable toast instead of
		// letting the exception escape.
		case R.id.composite_short_message: {
			moreMenu.dismiss();

			Uri smsToUri = Uri.parse("smsto:");
			Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);

			try {
				smsIntent.putExtra("sms_body", defaultContent);
				activity.startActivity(smsIntent);
				ShareHelper.setActivityTransition(activity, 0);
			} catch (Exception e) {
				toast.setText(R.string.no_commentable);
				toast.show();
			}
			break;
		}

		case R.id.composite_weibo: {
			intent.setClass(activity, PadShare.class);
			intent.putExtra("transmitOrComent", 0);
			intent.putExtra("shareType", "sina");
			intent.putExtra("defaultContent", defaultContent);
			activity.startActivity(intent);
			ShareHelper.setActivityTransition(activity, 0);

			moreMenu.dismiss();
			break;
		}

		case R.id.composite_qq: {
			intent.setClass(activity, PadShare.class);
			intent.putExtra("transmitOrComent", 0);
			intent.putExtra("shareType", "qq");
			intent.putExtra("defaultContent", defaultContent);
			activity.startActivity(intent);
			ShareHelper.setActivityTransition(activity, 0);

			moreMenu.dismiss();

			break;
		}
		// The message/rfc822 type and the chooser ask for mail-handling apps, prefilled with the
		// share text and the subject string.
		case R.id.composite_email: {
			moreMenu.dismiss();

			Intent emailIntent = new Intent(Intent.ACTION_SEND);

			String[] tos = { "support@mail.example" };
			String[] ccs = { "support@mail.example" };
			emailIntent.putExtra(Intent.EXTRA_EMAIL, tos);
			emailIntent.putExtra(Intent.EXTRA_CC, ccs);
			emailIntent.putExtra(Intent.EXTRA_TEXT, defaultContent);
			emailIntent.putExtra(Intent.EXTRA_SUBJECT,
					getString(R.string.email_subject));
			emailIntent.setType("message/rfc822");
			startActivity(Intent.createChooser(emailIntent,
					getString(R.string.email_send)));
			ShareHelper.setActivityTransition(activity, 0);
			break;
		}
		}

	}

	/**
	 * Recomputes contentWidth with the same rule as onCreate.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			contentWidth = DrabeTro.screenWidth;

		} else {
			contentWidth = DrabeTro.screenHeight;
		}

		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {

		// Back finishes with transition 1 and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.finish();
			ShareHelper.setActivityTransition(activity, 1);
			return true;
		}
		// Other keys go on to the default handling.
		return super.onKeyDown(keyCode, keyEvent);
	}

	/**
	 * Moves one item back, only when online. Example: front 1, current 2, next 3 gives front 0,
	 * current 1, next 2; one more call gives current 0, next 1, and front 0 turns into -1, hiding
	 * the back arrow.
	 */
	final void goPrevious() {
		Context context = this;

		if (AppUtils.isNetworkAvailable(context)) {

			hasNext = true;
			nextLayout.setVisibility(View.VISIBLE);
			nextLayout.setClickable(true);

			// nextId must take the old currentId before currentId is overwritten.
			nextId = currentId;
			currentId = frontId;

			if (frontId == 0) {
				frontId = -1;
				prevLayout.setClickable(false);
				prevLayout.setVisibility(View.GONE);
				hasFront = false;
			} else {
				hasFront = true;
				frontId--;
				prevLayout.setVisibility(View.VISIBLE);
				prevLayout.setClickable(true);
			}

			loadDetail(((ContentCard) items.get(currentId)).getContentId());

		} else {
			AppUtils.sendMessageWhat(handler, 4);
		}
	}

	/**
	 * Moves one item forward, only when online. Example with 5 items: front 2, current 3, next 4
	 * gives front 3 and current 4, and since next equalled the last index 4 it becomes -1 and the
	 * forward arrow hides.
	 */
	final void goNext() {
		Context context = this;

		if (AppUtils.isNetworkAvailable(context)) {

			hasFront = true;
			prevLayout.setVisibility(View.VISIBLE);
			prevLayout.setClickable(true);

			// frontId must take the old currentId before currentId is overwritten.
			frontId = currentId;
			currentId = nextId;

			if (nextId == items.size() - 1) {
				nextId = -1;
				nextLayout.setVisibility(View.GONE);
				nextLayout.setClickable(false);
				hasNext = false;
			} else {
				nextLayout.setVisibility(View.VISIBLE);
				nextId++;
				nextLayout.setClickable(true);
				hasNext = true;

			}

			loadDetail(((ContentCard) items.get(currentId)).getContentId());

		} else {
			AppUtils.sendMessageWhat(handler, 4);
		}
	}

	@Override
	protected void onDestroy() {

		// Pairs with ActivityTracker.register in onCreate.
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
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
