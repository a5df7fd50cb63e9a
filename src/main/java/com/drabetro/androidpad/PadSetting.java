/*
 * Runs the pad's settings panel, which shows either a login form or the signed-in user's name and
 * avatar, along with push and Wi-Fi toggles, the image cache size with a clear action, and a
 * start/cancel control for DownloadService. onCreate calls initViews, which wires every view and
 * registers a download-progress receiver that onDestroy unregisters. onResume re-reads the stored
 * user and push preference each time the panel comes back. Slow work (measuring and clearing the
 * cache, checking a login, downloading and uploading the avatar) runs on helper threads that are
 * given this activity, and their results return through the SettingHandler held in handler.
 * onAttachedToWindow turns the window into a fixed-width, full-height popup pinned to the top
 * right.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.drabetro.model.LayoutSizes;
import com.drabetro.model.UserInfo2;
import com.drabetro.service.pad.DownloadService;
import com.drabetro.service.pad.PushService;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ImageUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.view.MyRelativeLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class PadSetting extends PadAbscractActivity implements View.OnClickListener {
	/**
	 * Shared image loader; its memory and disc caches are what the clear-cache action empties.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Set once a newly picked image is shown in the avatar view; from then on the avatar dialog
	 * offers avatar_chg_items_2 instead of avatar_chg_items.
	 */
	boolean avatarChanged = false;
	/**
	 * A single Toast is reused for every message, so new text replaces what is on screen instead
	 * of queuing another toast.
	 */
	Toast toast;
	Activity activity;
	UserInfo2 userInfo;
	/**
	 * Colour resource and sizes passed to ThemeHelper.setIconTextSized in applyTextStyles;
	 * largeTextSize is used only for the sug_ic label.
	 */
	public static int textColor = R.color.pad_menu_text;
	public static int textSize = 20;
	public static int largeTextSize = 24;
	/**
	 * Limits handed to ContentLengthTextWatcher for the username field and, on each login tap, the
	 * password field.
	 */
	private int usernameMaxLength = 15;
	private int passwordMaxLength = 20;
	private RelativeLayout userInfoLayout;
	private LinearLayout loginLayout;
	private ToggleButton pushToggle;
	private ToggleButton wifiToggle;
	/**
	 * Registered in initViews and unregistered in onDestroy; both calls must use this same
	 * instance.
	 */
	private DownloadProgressReceiver downloadReceiver;
	ImageView avatarView;
	TextView headerView;
	TextView progressText;
	TextView downloadSizeText;
	com.drabetro.model.ShareTarget profile;
	ProgressBar downloadProgress;
	JSONObject responseJson = null;
	float cacheSizeMb = 0;
	TextView cacheSizeView;
	RelativeLayout downloadStartLayout;
	RelativeLayout downloadingLayout;
	EditText usernameInput;
	private TextView nameView;
	/**
	 * Serves as the item listener for both avatar dialogs and also holds the image path that
	 * onActivityResult reads back for request code 0.
	 */
	AvatarPickerClickListener photoPicker;
	
	/**
	 * Built during construction, before onCreate, so every helper thread started later already has
	 * a handler for posting results to the UI thread.
	 */
	Handler handler = new SettingHandler(this);
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with ActivityTracker.unregister in onDestroy.
		ActivityTracker.register(this);
		activity = this;
		MyRelativeLayout layout = (MyRelativeLayout) findViewById(R.id.padMainLayout);
		layout.setActivity(activity);
		toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
		// Created before initViews, so avatar taps and onActivityResult find a listener in place.
		if (photoPicker == null) {
			photoPicker = new AvatarPickerClickListener(this);
		}
		initViews();
		
	}
	
	/**
	 * Switches to the signed-in layout and fills in the name and avatar. A stored local avatar
	 * path takes priority: the file is decoded and scaled to 80x80. Only when no local path exists
	 * does it start AvatarDownloadThread for avatarUrl. If the local file fails to decode, the
	 * current image stays and no download is tried.
	 */
	void showUserInfo(UserInfo2 u3) {
		loginLayout.setVisibility(View.GONE);
		userInfoLayout.setVisibility(View.VISIBLE);
		nameView.setText(u3.getName());
		if (!AppUtils.isNullOrEmptyString(u3.getAvatarPath())) {
			Bitmap b1 = ImageUtils.decodeFile(new File(u3.getAvatarPath()));
			if (b1 != null) {
				b1 = Bitmap.createScaledBitmap(b1, 80, 80, true);
				avatarView.setImageBitmap(b1);
			}
		} else if (!AppUtils.isNullOrEmptyString(u3.getAvatarUrl())) {
			AvatarDownloadThread t3 = new AvatarDownloadThread(this, u3);
			t3.start();
		}
	}
	
	public void initViews() {
		findViewById(R.id.create_account_button).setOnClickListener(this);
		usernameInput = ((EditText) findViewById(R.id.username_input));
		usernameInput.addTextChangedListener(new ContentLengthTextWatcher(this, usernameMaxLength));
		findViewById(R.id.cancel_btn).setOnClickListener(this);
		headerView = (TextView) findViewById(R.id.headerText);
		loginLayout = (LinearLayout) findViewById(R.id.userNullLayout);
		nameView = (TextView) findViewById(R.id.userName);
		// Placeholder text; onResume replaces it through showUserInfo when a user is stored.
		nameView.setText("NEWSPAD");
		cacheSizeView = (TextView) findViewById(R.id.cacheSize);
		// The cache size is measured off the UI thread, and "0.0M" is shown until
		// CacheSizeRunnable reports a value. The clear-cache action compares against this exact
		// string.
		Thread t = new Thread(new CacheSizeRunnable(this));
		t.start();
		cacheSizeView.setText("0.0M");
		TextView loginButton = (TextView) findViewById(R.id.login_button);
		findViewById(R.id.logout).setOnClickListener(this);
		loginButton.setOnClickListener(this);
		findViewById(R.id.userInfoRedirectBtn).setOnClickListener(this);
		// A theming failure is only logged, so the rest of the view setup still runs.
		try {
			ThemeHelper.setBackgroundById(activity, R.id.login_button);
		} catch (Exception e) {
			e.printStackTrace();
		}
		avatarView = (ImageView) findViewById(R.id.avatar);
		avatarView.setOnClickListener(this);
		userInfoLayout = (RelativeLayout) findViewById(R.id.userHaveSignInLayout);
		findViewById(R.id.favorites).setOnClickListener(this);
		pushToggle = (ToggleButton) findViewById(R.id.message_push_btn);
		pushToggle.setOnClickListener(this);
		downloadStartLayout = (RelativeLayout) findViewById(R.id.downloadStartLayout);
		downloadingLayout = (RelativeLayout) findViewById(R.id.downloadingLayout);
		downloadStartLayout.setOnClickListener(this);
		wifiToggle = (ToggleButton) findViewById(R.id.wifi_push_btn);
		wifiToggle.setOnClickListener(this);
		findViewById(R.id.user_vesion).setOnClickListener(this);
		findViewById(R.id.user_clear_cache).setOnClickListener(this);
		findViewById(R.id.user_suggestion).setOnClickListener(this);
		findViewById(R.id.user_about).setOnClickListener(this);
		findViewById(R.id.intro_layout).setOnClickListener(this);
		findViewById(R.id.cancelDownloadBtn).setOnClickListener(this);
		progressText = (TextView) findViewById(R.id.progressText);
		downloadSizeText = (TextView) findViewById(R.id.downloadSizeText);
		downloadProgress = (ProgressBar) findViewById(R.id.progress);
		// Three checks set the download layouts in turn, and each overrides the one before. The
		// last check always sets both layouts from DownloadService.finished and running, so its
		// result is what shows. For example, isloading=true with running false still shows the
		// start layout. The "completed" extra's lasting effect is the progress bar at 100.
		if ("yes".equals(getIntent().getStringExtra("completed"))) {
			downloadProgress.setProgress(100);
			downloadingLayout.setVisibility(View.GONE);
			downloadStartLayout.setVisibility(View.VISIBLE);
		}
		if (getIntent().getBooleanExtra("isloading", false)) {
			downloadingLayout.setVisibility(View.VISIBLE);
			downloadStartLayout.setVisibility(View.GONE);
		} else {
			downloadingLayout.setVisibility(View.GONE);
			downloadStartLayout.setVisibility(View.VISIBLE);
		}
		if (DownloadService.finished || !DownloadService.running) {
			downloadingLayout.setVisibility(View.GONE);
			downloadStartLayout.setVisibility(View.VISIBLE);
		} else {
			downloadingLayout.setVisibility(View.VISIBLE);
			downloadStartLayout.setVisibility(View.GONE);
		}
		applyTextStyles();
		// Listens for the "android.intent.action.MY_RECEIVER" action; onDestroy unregisters this
		// instance.
		downloadReceiver = new DownloadProgressReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.MY_RECEIVER");
		registerReceiver(downloadReceiver, filter);
	}
	
	/**
	 * Gives each icon label its glyph string, colour and size through ThemeHelper. Every label
	 * uses textSize except sug_ic, which uses largeTextSize.
	 */
	public void applyTextStyles() {
		TextView label = (TextView) findViewById(R.id.as_isturn_text);
		ThemeHelper.setIconTextSized(activity, label, R.string.font_back, textColor, textSize);
		label = (TextView) findViewById(R.id.dlstart_text);
		ThemeHelper.setIconTextSized(activity, label, R.string.font_inc, textColor, textSize);
		label = (TextView) findViewById(R.id.loginlab_text);
		ThemeHelper.setIconTextSized(activity, label, R.string.font_inc, textColor, textSize);
		label = (TextView) findViewById(R.id.main_push_lab);
		ThemeHelper.setIconTextSized(activity, label, R.string.font_iday, textColor, textSize);
		label = (TextView) findViewById(R.id.loginenter_ic);
		ThemeHelper.setIconTextSized(activity, label, R.string.font_ierror, textColor, textSize);
		label = (TextView) findViewById(R.id.feedback_ic);
		ThemeHelper.setIconTextSized(activity, label, R.string.font_ipic, textColor, textSize);
		label = (TextView) findViewById(R.id.sug_ic);
		ThemeHelper.setIconTextSized(activity, label, R.string.font_iatlas, textColor, largeTextSize);
		label = (TextView) findViewById(R.id.clean_ic);
		ThemeHelper.setIconTextSized(activity, label, R.string.font_iev, textColor, textSize);
		label = (TextView) findViewById(R.id.aboutus_ic);
		ThemeHelper.setIconTextSized(activity, label, R.string.font_ikeep, textColor, textSize);
	}
	
	/**
	 * Resolves the string resource and shows it on the shared toast, replacing any text already on
	 * screen.
	 */
	public void showToast(int strRes) {
		toast.setText(activity.getString(strRes));
		toast.show();
	}
	
	/**
	 * Asks ActivityManager for at most 30 running services and looks for an exact match on the
	 * DownloadService class name. Only those returned entries are checked. The download tap uses
	 * the result to decide between stopping and starting.
	 */
	public boolean isDownloadServiceRunning() {
		boolean isRunningService = false;
		ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceInfos = manager.getRunningServices(30);
		for (int i = 0; i < serviceInfos.size(); i++) {
			if ((serviceInfos.get(i).service.getClassName().toString()).equals("com.drabetro.service.pad.DownloadService")) {
				isRunningService = true;
				break;
			}
		}
		return isRunningService;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// 友盟回调函数
		MobclickAgent.onResume(this);
		// The stored user is re-read on every resume, so a login or logout done in another screen
		// shows up when the panel returns. A uid of 0 is treated as signed out.
		UserInfo2 user = AppUtils.getUserInfo(activity);
		int tmpUid = user.getUid();
		if (tmpUid != 0 && !"".equals(tmpUid)) {
			showUserInfo(user);
		} else {
			loginLayout.setVisibility(View.VISIBLE);
			userInfoLayout.setVisibility(View.GONE);
		}
		// The stored preference sets both the toggle and the service, so PushService is started or
		// stopped to match it on every resume.
		boolean pushEnabled = AppUtils.isPushEnabled(activity);
		if (pushEnabled) {
			pushToggle.setChecked(true);
			PushService.startPushService(getApplicationContext());
		} else {
			PushService.stopPushService(getApplicationContext());
			pushToggle.setChecked(false);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onClick(View v) {
		// Taps that come too quickly after the previous one are dropped before any action. The
		// Intent below is shared by the navigation cases.
		if (AppUtils.isFastClick()) {
			return;
		}
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.cancel_btn:
			activity.finish();
			break;
		case R.id.wifi_push_btn:
			// By the time onClick runs, the toggle has already flipped; its new state only picks
			// which label is logged, and nothing is stored.
			if (!wifiToggle.isChecked()) {
				wifiToggle.setChecked(false);
				AppUtils.logDebug("wifi");
			} else {
				wifiToggle.setChecked(true);
				AppUtils.logDebug("2g");
			}
			break;
		case R.id.message_push_btn:
			// 保存开关, onResume 及推送服务都按 push_enable 读取
			getSharedPreferences("push_enable", MODE_PRIVATE).edit()
					.putBoolean("push_is_enable", pushToggle.isChecked()).commit();
			if (pushToggle.isChecked()) {
				pushToggle.setChecked(true);
				AppUtils.logDebug("start push");
				PushService.startPushService(getApplicationContext());
			} else {
				pushToggle.setChecked(false);
				AppUtils.logDebug("stop push");
				PushService.stopPushService(getApplicationContext());
			}
			break;
		case R.id.user_clear_cache:
			// Both image caches are cleared right away on the UI thread. ClearCacheRunnable then
			// starts only if the shown size is not exactly "0.0M". If the size has not been
			// measured yet, the "no cache" toast appears instead.
			toast.setText(R.string.clean_sd_card);
			toast.show();
			imageLoader.clearMemoryCache();
			imageLoader.clearDiscCache();
			if ("0.0M".equals(cacheSizeView.getText().toString())) {
				toast.setText(R.string.no_cache_alert);
				toast.show();
				return;
			}
			Thread t = new Thread(new ClearCacheRunnable(this));
			t.start();
			break;
		case R.id.downloadStartLayout:
			// Free space is checked first, then the network. After that, the tap toggles the
			// download: a running service is stopped, otherwise one is started. The layouts are
			// switched before each service call, so the panel changes at once.
			if (!ImageUtils.hasEnoughSpace()) {
				toast.setText(R.string.down_app_5M_error);
				toast.show();
				break;
			}
			if (!AppUtils.isNetworkAvailable(activity)) {
				toast.setText(R.string.network_not_connected);
				toast.show();
				break;
			}
			if (isDownloadServiceRunning()) {
				downloadingLayout.setVisibility(View.GONE);
				downloadStartLayout.setVisibility(View.VISIBLE);
				Intent serviceIntent = new Intent(this, DownloadService.class);
				stopService(serviceIntent);
				toast.setText(R.string.download_app_real_cancel);
				toast.show();
			} else {
				downloadingLayout.setVisibility(View.VISIBLE);
				downloadStartLayout.setVisibility(View.GONE);
				Intent serviceIntent2 = new Intent(this, DownloadService.class);
				startService(serviceIntent2);
			}
			break;
		case R.id.cancelDownloadBtn:
			// Stops the service without checking whether it is running and resets the layouts to
			// the start state.
			downloadingLayout.setVisibility(View.GONE);
			downloadStartLayout.setVisibility(View.VISIBLE);
			Intent serviceIntent = new Intent(this, DownloadService.class);
			stopService(serviceIntent);
			break;
		case R.id.user_suggestion:
			intent.setClass(activity, PadFeedBack.class);
			activity.startActivity(intent);
			break;
		case R.id.user_vesion:
			// The aboutType value is the only thing that sets these three entries apart when they
			// open PadAboutUs: 2 for version, 1 for intro, 0 for about.
			intent.putExtra("aboutType", 2);
			intent.setClass(activity, PadAboutUs.class);
			activity.startActivity(intent);
			break;
		case R.id.intro_layout:
			intent.putExtra("aboutType", 1);
			intent.setClass(activity, PadAboutUs.class);
			activity.startActivity(intent);
			break;
		case R.id.user_about:
			intent.putExtra("aboutType", 0);
			intent.setClass(activity, PadAboutUs.class);
			activity.startActivity(intent);
			break;
		case R.id.login_button:
			// The username is checked before the password, and the first empty field gets focus
			// and its hint toast. Only when both are filled are the credentials passed to
			// CheckLoginThread. A new length watcher is attached to the password field on each
			// tap.
			EditText passwordInput = ((EditText) findViewById(R.id.password_input));
			passwordInput.addTextChangedListener(new ContentLengthTextWatcher(this, passwordMaxLength));
			String username = usernameInput.getText().toString();
			String password = passwordInput.getText().toString();
			if (AppUtils.isNullOrEmptyString(username)) {
				usernameInput.requestFocus();
				showToast(R.string.login_username_hint);
			} else if (AppUtils.isNullOrEmptyString(password)) {
				passwordInput.requestFocus();
				showToast(R.string.login_password_hint);
			} else {
				CheckLoginThread t2 = new CheckLoginThread(this, username, password);
				t2.start();
			}
			break;
		case R.id.userInfoRedirectBtn:
			intent.setClass(activity, PadLoginActivity.class);
			// PadLoginActivity receives isRegistActivity 1 from this button and 2 from
			// create_account_button.
			intent.putExtra("isRegistActivity", 1);
			activity.startActivity(intent);
			break;
		case R.id.create_account_button:
			intent.setClass(activity, PadLoginActivity.class);
			intent.putExtra("isRegistActivity", 2);
			activity.startActivity(intent);
			break;
		case R.id.avatar:
			// The dialog's item list depends on whether an avatar was already changed on this
			// screen; photoPicker handles the chosen item.
			if (avatarChanged) {
				new AlertDialog.Builder(activity)
						.setTitle(getString(R.string.user_change_avatar))
						.setItems(R.array.avatar_chg_items_2, photoPicker)
						.show();
			} else {
				new AlertDialog.Builder(activity)
						.setTitle(getString(R.string.user_change_avatar))
						.setItems(R.array.avatar_chg_items, photoPicker)
						.show();
			}
			break;
		case R.id.logout:
			// Logout only proceeds through LogoutConfirmListener; the negative button goes to
			// LogoutCancelListener.
			new AlertDialog.Builder(activity).setTitle(getString(R.string.alert_title)).setMessage(getString(R.string.user_exit_hint))
					.setPositiveButton(getString(R.string.user_exit), new LogoutConfirmListener(this))
					.setNegativeButton(getString(R.string.cancel), new LogoutCancelListener(this))
					.create().show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Turns the returned Uri into a file path and accepts only files whose size is at most 1.0 MB;
	 * larger files trigger an alert and return null. The file is decoded with decodeBitmap,
	 * falling back to decodeFile. Only if one of them yields a bitmap is the path stored in
	 * photoPicker and the upload started. The bitmap returned is then decoded again from the file.
	 */
	private Bitmap decodePickedImage(Intent data) {
		Bitmap b1 = null;
		String resultPath = "";
		
		Uri selectedImage = data.getData();
		if (selectedImage != null) {
			resultPath = AppUtils.getFilePathFromUri(selectedImage, activity);
		}
		
		File mImageFile = new File(resultPath);
		Float size = Float.valueOf(ImageUtils.getFileSizeMb(resultPath));
		if (size <= 1.0) {
			b1 = ImageUtils.decodeBitmap(activity, resultPath);
			if (AppUtils.isEmpty(b1)) {
				b1 = ImageUtils.decodeFile(mImageFile);
			}
			
			if (b1 != null) {
				photoPicker.setImagePath(resultPath);
				uploadAvatar(mImageFile);
			}
			b1 = ImageUtils.decodeFile(mImageFile);
		} else {
			AppUtils.showAlertDialog(activity, getString(R.string.alert_title), getString(R.string.pic_too_large));
		}
		return b1;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap b1 = null;
		// Request 1 brings a Uri in data. Request 0 reads the file at the path photoPicker already
		// holds, with the same 1.0 MB limit, and uploads it before decoding.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				b1 = decodePickedImage(data);
				break;
			case 0:
				
				File mImageFile = new File(photoPicker.getImagePath());
				Float size = Float.valueOf(ImageUtils.getFileSizeMb(photoPicker.getImagePath()));
				if (size <= 1.0) {
					uploadAvatar(mImageFile);
					b1 = ImageUtils.decodeFile(mImageFile);
				} else {
					AppUtils.showAlertDialog(activity, getString(R.string.alert_title), getString(R.string.pic_too_large));
				}
				break;
			default:
				break;
			}
			
			if (b1 != null) {
				// The new image is scaled to the avatar view's current on-screen size, and
				// avatarChanged is set so the next avatar dialog shows the second item list.
				b1 = Bitmap.createScaledBitmap(b1, avatarView.getWidth(), avatarView.getHeight(), true);
				avatarView.setImageBitmap(b1);
				avatarChanged = true;
			}
		}
		// The base class gets every result, including cancelled ones and unknown request codes.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Starts the upload on its own thread, so the caller goes on to show the new image without
	 * waiting for the upload to finish.
	 */
	private void uploadAvatar(File mImageFile) {
		UploadAvatarRunnable runable = new UploadAvatarRunnable(this, mImageFile);
		new Thread(runable).start();
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// 设置对话框的宽度和位置
		Window dialogWindow = getWindow();
		WindowManager windowManager = getWindowManager();
		View decorView = dialogWindow.getDecorView();
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) decorView.getLayoutParams();
		lp.gravity = Gravity.RIGHT | Gravity.TOP;
		lp.x = 10; // 新位置X坐标
		lp.y = 10; // 新位置Y坐标
		lp.width = LayoutSizes.popupWidth; // 宽度
		lp.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度
		windowManager.updateViewLayout(decorView, lp);
	}
	
	@Override
	protected int getLayoutId() {
		// Layout resource the base activity uses for this screen.
		return R.layout.padsettinglayout;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registrations made in initViews and onCreate.
		unregisterReceiver(downloadReceiver);
		ActivityTracker.unregister(this);
		System.gc();
	}
}
